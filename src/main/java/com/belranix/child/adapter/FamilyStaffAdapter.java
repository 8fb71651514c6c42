/*
 * Adapts a family's members to RecyclerView cells, each showing an avatar and a caption of the
 * member's role followed by the name. addList swaps in a new list and redraws everything. getInfo
 * gives callers the member at a given position, for example to handle a tap.
 */
package com.belranix.child.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.child.R;
import com.belranix.child.model.MemberInfo;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The members of a classmate's family, each with its role and name.
 */
public class FamilyStaffAdapter extends RecyclerView.Adapter<FamilyStaffAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until addList is called.
     */
    private ArrayList<MemberInfo> memberInfos = new ArrayList<>();

    /**
     * Looks up the icon and name views once per cell, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView childIcon;
        TextView name;

        ViewHolder(View view) {
            super(view);
            childIcon = (ImageView) view.findViewById(R.id.childIcon);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    public void addList(ArrayList<MemberInfo> memberInfos) {
        // The adapter keeps the caller's list object rather than a copy.
        this.memberInfos = memberInfos;
        notifyDataSetChanged();
    }

    public MemberInfo getInfo(int position) {
        return memberInfos.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemberInfo memberInfo = getInfo(position);
        ImageLoader.getInstance().displayImage(memberInfo.getHeadphotourl(), holder.childIcon, PhotoUtil.getHeadImageOptions());
        // The caption is role, then a space, then the member name, for example "role name".
        holder.name.setText(memberInfo.getRole() + " " + memberInfo.membername);
    }

    @Override
    public int getItemCount() {
        return memberInfos.size();
    }
}
