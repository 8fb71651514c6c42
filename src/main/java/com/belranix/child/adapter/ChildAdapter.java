/*
 * Lists the children of one family in a RecyclerView, inflating a row per ChildInfo and filling in
 * its photo, name and age. The caller builds the adapter with a family id and then passes the data
 * to addAll, which swaps in the list and refreshes the view. Tapping a child's photo compares that
 * family id with the logged-in user's family. On a match it opens AddChildActivity with the
 * ChildInfo; otherwise it wraps the child in a Childs object and opens OtherChildDetailsActivity.
 */
package com.belranix.child.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.baby.OtherChildDetailsActivity;
import com.belranix.child.activity.family.AddChildActivity;
import com.belranix.child.activity.family.MyFamilyActivity;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.Childs;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The family whose children are shown; each photo tap compares it with the current user's
     * family id to choose the screen to open.
     */
    private int familyid;
    private ArrayList<ChildInfo> childInfos;
    private MyFamilyActivity activity;

    /**
     * Starts with an empty list so getItemCount returns 0 until addAll is called.
     */
    public ChildAdapter(MyFamilyActivity activity, int familyid) {
        this.familyid = familyid;
        this.activity = activity;
        childInfos = new ArrayList<ChildInfo>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.childIcon)
        CircleImageView childIcon;
        @Bind(R.id.childName)
        TextView childName;
        @Bind(R.id.age)
        TextView age;
        @Bind(R.id.setChild)
        TextView setChild;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Keeps the passed list object itself rather than a copy; it must not be null, since
     * getItemCount reads its size.
     */
    public void addAll(ArrayList<ChildInfo> childInfos) {
        this.childInfos = childInfos;
        notifyDataSetChanged();
    }

    public ChildInfo getActivityDetail(int position) {
        return childInfos.get(position);
    }

    @Override
    public int getItemCount() {
        return childInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_family_child_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChildInfo childInfo = childInfos.get(position);
        ViewHolder itemViewHolder = (ViewHolder) holder;
        if (childInfo != null) {
            ImageLoader.getInstance().displayImage(childInfo.headphotourl, itemViewHolder.childIcon, PhotoUtil.getHeadImageOptions());
            itemViewHolder.setChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inlineicon_open, 0);
            itemViewHolder.childName.setText(childInfo.name);
            itemViewHolder.age.setText(Utils.getNeturalAge(childInfo.birthday));
        }
        itemViewHolder.childIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the logged-in user from SuperApp when the photo is tapped, so the
                // comparison uses whoever is signed in at that moment.
                if (familyid == SuperApp.getTokenUser().user.familyid) {
                    Intent intent = new Intent(activity, AddChildActivity.class);
                    intent.putExtra("childInfo", childInfo);
                    activity.startActivity(intent);
                } else {
                    Childs child = new Childs(childInfo);
                    Intent intent = new Intent(activity, OtherChildDetailsActivity.class);
                    intent.putExtra("otherchilds", child);
                    activity.startActivity(intent);
                }
            }
        });
    }
}
