/*
 * Adapts a list of recent visitors to an avatar strip, one avatar and nickname per cell. addList
 * replaces the whole list and redraws. Cells are reused when the list passes a view in.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.child.R;
import com.belranix.child.model.AccessUsers;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Recent visitors of a child's page as an avatar strip.
 */
public class RecentVisitorsAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    /**
     * Starts empty, so the strip shows nothing until addList is called.
     */
    private ArrayList<AccessUsers> users = new ArrayList<>();

    public RecentVisitorsAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    public void addList(ArrayList<AccessUsers> users) {
        // Keeps the caller's list object rather than a copy.
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public AccessUsers getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated without a parent, so no layout parameters come from the parent
            // view.
            convertView = mInflater.inflate(R.layout.group_member_item, null);
        }
        AccessUsers user = getItem(position);
        // Each bind sets both the avatar and the nickname, so a reused cell shows no data from its
        // previous visitor.
        ImageLoader.getInstance().displayImage(user.headphotourl, (ImageView) convertView.findViewById(R.id.childIcon),
                PhotoUtil.getHeadImageOptions());
        ((TextView) convertView.findViewById(R.id.name)).setText(user.nickname);
        return convertView;
    }
}
