/*
 * Adapts the user's children to cells with an avatar, a name and a check mark. selectChild sets
 * isCheck on each child in the list, leaving at most the given one checked, and redraws. Each cell
 * shows the check mark according to its child's isCheck flag.
 */
package com.belranix.child.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.child.R;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The user's own children, one of them chosen to join a class.
 */
public class JoinClassAdapter extends BaseAdapter {

    private ArrayList<ChildInfo> childInfos = new ArrayList<>();

    public void addList(ArrayList<ChildInfo> childInfos) {
        // Keeps the caller's list, so selectChild changes isCheck on the caller's objects.
        this.childInfos = childInfos;
        notifyDataSetChanged();
    }

    /**
     * Compares by reference. Only the exact object in the list gets checked, so an equal copy, or
     * null, clears every check.
     */
    public void selectChild(ChildInfo childInfo) {
        for (ChildInfo info : childInfos) {
            info.isCheck = info == childInfo;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return childInfos.size();
    }

    @Override
    public ChildInfo getItem(int position) {
        return childInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_item, parent, false);
        }
        ChildInfo childInfo = getItem(position);
        ImageLoader.getInstance().displayImage(childInfo.getHeadPhotoUrl(), (ImageView) convertView.findViewById(R.id.childIcon),
                PhotoUtil.getHeadImageOptions());
        ((TextView) convertView.findViewById(R.id.name)).setText(childInfo.name);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_flag);
        // The flag view is switched to a check icon here, and then shown or hidden so that reused
        // cells always match isCheck.
        check.setImageResource(R.drawable.inlineicon_check);
        check.setVisibility(childInfo.isCheck ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
