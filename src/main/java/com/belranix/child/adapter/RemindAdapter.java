/*
 * Shows the avatars of the people in a reminder list. Each entry's image comes from its childInfo
 * head photo when childInfo is set, and otherwise from its memberInfo head photo. addList swaps in
 * a caller's list and addAll appends to the current one; both refresh the view. Views are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.RemindPeople;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RemindAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Activity activity;
    private ArrayList<RemindPeople> dates;

    static class ViewHolder {
        @Bind(R.id.childIcon)
        CircleImageView childIcon;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    public RemindAdapter(Activity activity) {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
        dates = new ArrayList<>();
    }

    /**
     * Adopts the caller's list without copying, so later addAll calls also add to that caller's
     * list; a null list makes getCount throw.
     */
    public void addList(ArrayList<RemindPeople> date) {
        this.dates = date;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is current and refreshes.
     */
    public void addAll(ArrayList<RemindPeople> date) {
        this.dates.addAll(date);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dates.size();
    }


    @Override
    public RemindPeople getItem(int position) {
        return dates.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an entry when the list changes.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.remind_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RemindPeople remindPeople = dates.get(position);

        // childInfo takes precedence; when it is null, memberInfo must be set, or reading its head
        // photo throws a NullPointerException.
        if (remindPeople.childInfo != null) {
            ImageLoader.getInstance().displayImage(remindPeople.childInfo.headphotourl, holder.childIcon, PhotoUtil.getHeadImageOptions());
        } else {
            ImageLoader.getInstance().displayImage(remindPeople.memberInfo.headphotourl, holder.childIcon, PhotoUtil.getHeadImageOptions());
        }

        return convertView;
    }


}
