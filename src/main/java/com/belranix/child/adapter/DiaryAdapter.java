/*
 * Lists diary TimeRecord entries in a RecyclerView. Each row shows the diary text, a formatted
 * time, the author's avatar and a name line with the nickname colored. addList appends a page and
 * redraws every row, and getData returns the record at a position. Avatars load through the shared
 * ImageLoader with PhotoUtil's head-image options.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.graphics.Color;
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

public class DiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<TimeRecord> list = new ArrayList<>();
    Activity activity;

    public DiaryAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addList(ArrayList<TimeRecord> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public TimeRecord getData(int pos){
        return list.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diary_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TimeRecord timeRecord = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry leaves the recycled row showing whatever an earlier record put in it.
        if(timeRecord!=null){
            viewHolder.diary.setText(timeRecord.data);
            viewHolder.time_line.setText(TimeUtils.getEndMD(timeRecord.recordTime));
            // Assumes each record carries userinfo. The avatar load runs asynchronously, so the
            // row can appear before its image.
            ImageLoader.getInstance().displayImage(timeRecord.userinfo.headphotourl,viewHolder.userIcon , PhotoUtil.getHeadImageOptions());

            // Two spaces separate the nickname from the fixed diary suffix. For nickname Ann the
            // text is Ann followed by that suffix, and only characters 0 to 3 are colored.
            SpannableString spannable = new SpannableString(timeRecord.userinfo.nickname+"  写的日记");
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#60CAE8"));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
            // edge of the nickname range.
            spannable.setSpan(blueSpan,0, timeRecord.userinfo.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.name.setText(spannable);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.time_line)
        TextView time_line;
        @Bind(R.id.userIcon)
        CircleImageView userIcon;
        @Bind(R.id.diary)
        TextView diary;
        @Bind(R.id.name)
        TextView name;


        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
