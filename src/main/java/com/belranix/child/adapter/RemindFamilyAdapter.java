/*
 * Fills a RecyclerView with people who can be reminded, each either a family member or a child,
 * showing a name, a round avatar and a check icon when that person's flag is set. Member rows
 * belong to family groups, and the first row of each group shows a header whose text is looked up
 * by family id in the family list. addAll fills both lists and refreshes the view; until it is
 * called the list is empty, because only the people list sets the row count.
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
import com.belranix.child.model.RemindPeople;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RemindFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<FamilyInfo> familyInfos;//家庭信息
    /**
     * Rows come from this list, one per entry; familyInfos is read only to name group headers.
     */
    private ArrayList<RemindPeople> remindPeoples;//@人信息

    public RemindFamilyAdapter(Activity activity) {
        this.activity = activity;
        familyInfos = new ArrayList<>();
        remindPeoples = new ArrayList<>();

    }

    /**
     * Replaces the people list with results2 and appends results to the family list, then redraws
     * every row.
     */
    public void addAll(ArrayList<FamilyInfo> results, ArrayList<RemindPeople> results2) {
        remindPeoples.clear();
        familyInfos.addAll(results);
        remindPeoples.addAll(results2);
        notifyDataSetChanged();

    }

    /**
     * Returns the family at that index of the family list, which is not the family of the row at
     * that position.
     */
    public FamilyInfo getActivityDetail(int position) {
        return familyInfos.get(position);
    }

    @Override
    public int getItemCount() {
        return remindPeoples.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so RecyclerView only
        // reuses a holder for the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fragment_remind_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.familyName)
        TextView familyName;
        @Bind(R.id.childIcon)
        CircleImageView childIcon;
        @Bind(R.id.name)
        TextView name;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // An entry with memberInfo is a family member; when memberInfo is null the entry is
        // treated as a child and childInfo is read instead.
        final RemindPeople remindPeople = remindPeoples.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // family id whose header is shown above this item; null when it continues the previous family
        String name = null;
        if (remindPeople.memberInfo != null) {
            if (position == 0) {
                name = "" + remindPeople.memberInfo.familyid;
            } else {
                String familyId = "" + remindPeople.memberInfo.familyid;
                String previousFamilyId = "";
                // A previous child entry leaves previousFamilyId empty, so the header is shown.
                // Example: family ids 5, 5, 7 show headers at positions 0 and 2.
                if (remindPeoples.get(position - 1).memberInfo != null)
                    previousFamilyId = "" + remindPeoples.get(position - 1).memberInfo.familyid;
                if (!familyId.equals(previousFamilyId)) {
                    name = "" + remindPeople.memberInfo.familyid;
                }
            }
            viewHolder.name.setText(remindPeople.memberInfo.membername);
            ImageLoader.getInstance().displayImage(remindPeople.memberInfo.headphotourl, viewHolder.childIcon, PhotoUtil.getHeadImageOptions());
            // Clearing the compound drawables in the else branch stops a rebound holder from
            // keeping a stale check icon.
            if (remindPeoples.get(position).memberInfo.flag)
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inlineicon_check, 0);
            else
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (remindPeoples.get(position).childInfo.flag)
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inlineicon_check, 0);
            else
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.name.setText(remindPeople.childInfo.name);
            ImageLoader.getInstance().displayImage(remindPeople.childInfo.headphotourl, viewHolder.childIcon, PhotoUtil.getHeadImageOptions());
        }


        // A header appears only if its family id is in familyInfos; otherwise it is hidden.
        viewHolder.familyName.setVisibility(View.GONE);
        // When several families share the id, the last match sets the text. Example: name "7" with
        // families 5 and 7 shows family 7's familyname.
        for (FamilyInfo fi : familyInfos) {
            if (name == null)
                viewHolder.familyName.setVisibility(View.GONE);
            else if (name.equals("" + fi.familyid)) {
                viewHolder.familyName.setVisibility(View.VISIBLE);
                viewHolder.familyName.setText(fi.familyname);
            }
        }
    }


}
