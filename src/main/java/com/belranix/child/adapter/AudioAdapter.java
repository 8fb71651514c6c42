/*
 * Shows audio records as RecyclerView rows with the recorder's avatar, the record time and a
 * coloured title. addList appends records, and setSelectItem marks one position as playing.
 * onBindViewHolder shows the looping play animation only in that row and keeps its drawable in
 * animaition. Neither addList nor setSelectItem notifies the adapter, so callers must trigger a
 * refresh for rows to redraw.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. It starts empty and only grows through addList.
     */
    ArrayList<TimeRecord> list = new ArrayList<>();
    Activity activity;

    public AudioAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null argument is ignored, and no change notification is sent.
     */
    public void addList(ArrayList<TimeRecord> l) {
        if (l != null)
            list.addAll(l);
    }

    public TimeRecord getData(int pos) {
        return list.get(pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time_line)
        TextView time_line;
        @Bind(R.id.userIcon)
        CircleImageView userIcon;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.func_play)
        TextView func_play;
        @Bind(R.id.func_play1)
        TextView func_play1;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TimeRecord timeRecord = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (timeRecord != null) {
            // TimeUtils.getBirthTime formats the record time, and the avatar loads through
            // ImageLoader with the shared head image options.
            viewHolder.time_line.setText(TimeUtils.getBirthTime(timeRecord.recordTime));
            ImageLoader.getInstance().displayImage(timeRecord.userinfo.headphotourl, viewHolder.userIcon, PhotoUtil.getHeadImageOptions());
        }

        if (timeRecord.dataDesc != null) {

            // The title reads nickname, then the fixed middle text, then the description, and the
            // nickname span is coloured #60CAE8.
            SpannableString spannableString = new SpannableString(timeRecord.userinfo.nickname + "  的录音  " + timeRecord.dataDesc);
            ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#60CAE8"));
            ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(blue, 0,
                    timeRecord.userinfo.nickname.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The red span starts one character before the end of the seven-character middle text.
            // For the nickname "Ann" that is index 3+7-1=9, the trailing space, and the span runs
            // to the end of the description.
            spannableString.setSpan(red, (timeRecord.userinfo.nickname + "  的录音  ").length() - 1,
                    (timeRecord.userinfo.nickname + "  的录音  " + timeRecord.dataDesc).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.title.setText(spannableString);

        } else {

            // With no description, the title is only the nickname and the fixed text, and the
            // nickname is in blue.
            SpannableString spannableString = new SpannableString(timeRecord.userinfo.nickname + "  的录音  ");
            ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#60CAE8"));
            spannableString.setSpan(blue, 0,
                    timeRecord.userinfo.nickname.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.title.setText(spannableString);
        }

        // Only the row at mItemIndex shows func_play with its background looping. Other rows show
        // func_play1 and set func_play to GONE. func_play's background must be an
        // AnimationDrawable or the cast fails.
        if (position == mItemIndex) {
            viewHolder.func_play1.setVisibility(View.INVISIBLE);
            viewHolder.func_play.setVisibility(View.VISIBLE);
            animaition = (AnimationDrawable) viewHolder.func_play.getBackground();
            animaition.setOneShot(false);
            animaition.start();
        } else {
            viewHolder.func_play1.setVisibility(View.VISIBLE);
            viewHolder.func_play.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Public, and it refers to the drawable most recently started for the selected row.
     */
    public AnimationDrawable animaition;

    /**
     * -1 matches no position, so no row animates until setSelectItem is called.
     */
    private int mItemIndex = -1;

    public void setSelectItem(int index) {
        mItemIndex = index;
    }
}
