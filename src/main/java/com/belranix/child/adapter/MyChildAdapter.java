/*
 * Backs a list of family members, each cell showing a round avatar and a flag marker. addList
 * adopts a new list and appends one Childs object; entries whose child is null get the default
 * avatar. setChildsIsFlag marks the chosen entry. getView reuses views through a ViewHolder stored
 * in each view's tag.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.Childs;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyChildAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Activity activity;
    private ArrayList<Childs> dates;
    /**
     * Created once, so every addList call appends this same object.
     */
    private Childs childs = new Childs();

    static class ViewHolder {
        @Bind(R.id.childIcon)
        CircleImageView childIcon;
        @Bind(R.id.iv_flag)
        ImageView iv_flag;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.iv)
        TextView iv;
        @Bind(R.id.friend_name)
        TextView friend_name;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    public MyChildAdapter(Activity activity) {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
        dates = new ArrayList<>();
    }

    /*替换数据，并在末尾追加一个空成员，显示默认头像*/
    public void addList(ArrayList<Childs> date) {
        // The caller's list is adopted, not copied, and the extra entry is added to it, so the
        // caller's list grows by one; a null argument throws here.
        this.dates = date;
        dates.add(childs);
        notifyDataSetChanged();
    }

    /**
     * Appends after whatever is already there, so the entry added by addList is no longer last.
     */
    public void addAll(ArrayList<Childs> date) {
        this.dates.addAll(date);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dates.size();
    }


    @Override
    public Childs getItem(int position) {
        return dates.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /*设置标志成员*/
    public void setChildsIsFlag(int position) {
        Childs childs = getItem(position);
        for (int i = 0; i < dates.size(); i++) {
            dates.get(i).isFlag = false;
        }
        childs.isFlag = true;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_member_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Childs childs = getItem(position);

        if (childs.child != null) {
            ImageLoader.getInstance().displayImage(childs.child.getHeadPhotoUrl(), holder.childIcon, PhotoUtil.getHeadImageOptions());
        } else {
            // An entry without a child shows the noavatar_more image instead of a loaded photo.
            holder.childIcon.setVisibility(View.VISIBLE);
            holder.childIcon.setImageResource(R.drawable.noavatar_more);
        }

        // iv_flag is set only for entries with a child; for any other entry the marker keeps the
        // visibility from the layout or from the entry this recycled view showed before.
        if (childs.child != null) {
            if (childs.isFlag)
                holder.iv_flag.setVisibility(View.VISIBLE);
            else
                holder.iv_flag.setVisibility(View.GONE);
        }
        return convertView;


    }


}
