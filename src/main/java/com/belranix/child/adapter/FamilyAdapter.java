/*
 * Lists FamilyInfo entries, one row per family, each with a name, a child avatar and up to two
 * relative avatars picked by member role. addAll replaces the whole list and redraws it, and
 * getActivityDetail returns the family at a position. Avatars load through the shared ImageLoader.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.FamilyInfo;
import com.belranix.child.model.MemberInfo;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<FamilyInfo> familyInfos;
    private Activity activity;

    /**
     * Replaces the list rather than appending to it. The old rows are cleared first, so an empty
     * input leaves no rows, and a null input fails in addAll after the clear.
     */
    public void addAll(ArrayList<FamilyInfo> details) {
        familyInfos.clear();
        familyInfos.addAll(details);
        notifyDataSetChanged();
    }

    public FamilyInfo getActivityDetail(int position) {
        return familyInfos.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public FamilyAdapter(Activity activity) {
        this.activity = activity;
        this.familyInfos = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return familyInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_family_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FamilyInfo info = familyInfos.get(position);
        ViewHolder itemViewHolder = (ViewHolder) holder;
        // The user's own family shows the fixed label 我家 in place of its stored familyname.
        if(info.ismyfamily){
            itemViewHolder.familyName.setText("我家");
        }else {
            itemViewHolder.familyName.setText(info.familyname);
        }
        // Only the first child is shown, so childs, when present, must hold at least one entry.
        if(info.childs != null){
            ImageLoader.getInstance().displayImage(info.childs.get(0).headphotourl, itemViewHolder.childIcon, PhotoUtil.getHeadImageOptions());
        }
        // Members whose role is not 1 or 2 are skipped. If several members share a role, the last
        // one's photo wins because each load targets the same view.
        for(MemberInfo memberInfo: info.members){
            switch (memberInfo.memberrole){
                case 1:
                    ImageLoader.getInstance().displayImage(memberInfo.headphotourl, itemViewHolder.relativesIcon1, PhotoUtil.getHeadImageOptions());
                    break;
                case 2:
                    ImageLoader.getInstance().displayImage(memberInfo.headphotourl, itemViewHolder.relativesIcon2, PhotoUtil.getHeadImageOptions());
                    break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.childIcon)
        CircleImageView childIcon;
        @Bind(R.id.relativesIcon1)
        CircleImageView relativesIcon1;
        @Bind(R.id.relativesIcon2)
        CircleImageView relativesIcon2;
        @Bind(R.id.familyName)
        TextView familyName;
        public ViewHolder(View convertView) {
            super(convertView);

            ButterKnife.bind(this, convertView);
        }
    }
}
