/*
 * Shows one family as a single RecyclerView row: avatars and names for six fixed role slots, a
 * horizontal child list, and two horizontal lists of relatives and friends. addAll stores a
 * FamilyInfo and copies its members. onBindViewHolder then walks those members, sorts each by
 * memberrole into a slot or into the relatives or friends list, and hands those lists and
 * info.childs to the nested adapters made in the constructor. Tapping a filled slot or list entry
 * opens UserActivity with that member, while an empty slot or the last list entry opens
 * AddfriendActivity. When the family shown is not the logged-in user's, empty name labels stay
 * hidden and tapping an empty slot does nothing.
 */
package com.belranix.child.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.family.AddfriendActivity;
import com.belranix.child.activity.family.MyFamilyActivity;
import com.belranix.child.activity.family.UserActivity;
import com.belranix.child.model.FamilyInfo;
import com.belranix.child.model.MemberInfo;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.view.HorizontalListView;
import com.belranix.child.view.MyLayoutManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FamilyDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Members copied in addAll, in FamilyInfo order. onBindViewHolder reads one by position and
     * iterates all of them to fill the slots.
     */
    private ArrayList<MemberInfo> members;
    /**
     * These shared adapters are reused across binds whenever a list has entries; an empty list
     * gets a fresh GroupAdapter instead.
     */
    private GroupAdapter relativeAdapter,friendAdapter;
    private ChildAdapter childAdapter;
    private MyFamilyActivity activity;
    /**
     * One member per role 1 to 6, set while binding and read by addAndSet. A later member with the
     * same role overwrites an earlier one.
     */
    private MemberInfo dad,mom,grandpa,grandma,grandpa1,grandma1;
    /**
     * The family being shown. It is compared with the logged-in user's familyid to decide whether
     * names are hidden and whether empty slots respond to taps.
     */
    private int familyid;
    /**
     * Members with role 7 and role 8, collected during binding. The click listeners use them to
     * turn a list position into a member.
     */
    private ArrayList<MemberInfo> relatives,friends;
    private FamilyInfo info;
    /**
     * Creates the working lists and the three nested adapters once, each given the same activity
     * and familyid, so later binds can reuse them.
     */
    public FamilyDetailsAdapter(MyFamilyActivity activity,int familyid){
        this.activity = activity;
        members = new ArrayList<>();
        this.familyid = familyid;
        relatives = new ArrayList<>();
        friends = new ArrayList<>();
        relativeAdapter = new GroupAdapter(activity,familyid);
        friendAdapter = new GroupAdapter(activity,familyid);
        childAdapter = new ChildAdapter(activity,familyid);
    }
    /**
     * Replaces the family shown: clears the six slots and the three lists so binding rebuilds them
     * from info, then copies info.members. Because length is read after the copy, start and count
     * are both the new member count; for example, 4 members give notifyItemRangeChanged(4, 4).
     */
    public void addAll(FamilyInfo  info){
        this.info=info;
        dad = mom = grandpa = grandma = grandpa1 = grandma1 = null;
        members.clear();
        relatives.clear();
        friends.clear();
        members.addAll(info.members);
        int length = members.size();
        notifyItemRangeChanged(length, info.members.size());
    }
    /**
     * Returns the member at position in addAll's order. ArrayList.get throws
     * IndexOutOfBoundsException when position is outside members.
     */
    public MemberInfo getActivityDetail(int position) {
        return members.get(position);
    }

    @Override
    public int getItemCount() {
        // Returns 1, so the whole family is drawn inside one ViewHolder1 at position 0.
        return 1;
    }

    /**
     * Holds a round avatar and two TextViews, which its constructor binds by id through
     * ButterKnife.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.childIcon)
        CircleImageView childIcon;
        @Bind(R.id.childName)
        TextView childName;
        @Bind(R.id.setChild)
        TextView setChild;
        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The type equals the position, which is 0 for the single row; onCreateViewHolder does not
        // read it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates without attaching, since RecyclerView attaches the view itself, and wraps it in
        // ViewHolder1 whatever viewType is.
        View layout = inflater.inflate(R.layout.fragment_family_contact_item, parent, false);
        viewHolder = new ViewHolder1(layout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // members must hold at least position + 1 entries here, or get throws. The local info
        // shadows the field, so the code below reads the FamilyInfo through this.info.
        MemberInfo info = members.get(position);
        if(viewHolder instanceof ViewHolder1){
            ViewHolder1 holder =(ViewHolder1) viewHolder;
            // For another family, all six name labels start invisible. The loop below makes
            // visible only the labels of roles that have a member, so empty slots show no name.
            if(familyid!=SuperApp.getTokenUser().user.familyid){
                holder.d_niceName.setVisibility(View.INVISIBLE);
                holder.m_niceName.setVisibility(View.INVISIBLE);
                holder.grandpaName.setVisibility(View.INVISIBLE);
                holder.grandmaName.setVisibility(View.INVISIBLE);
                holder.grandmaName1.setVisibility(View.INVISIBLE);
                holder.grandpaName1.setVisibility(View.INVISIBLE);
            }
            // Sorts each member by memberrole. Roles 1 to 6 load the avatar into that slot's
            // image, set its name label and remember the member. Roles 7 and 8 go into relatives
            // and friends, and any other role is skipped.
            for(MemberInfo m:members){
                switch (m.memberrole){
                    case 1://爸爸
                        ImageLoader.getInstance().displayImage(m.headphotourl, holder.dadIcon, PhotoUtil.getHeadImageOptions());
                        holder.d_niceName.setText(m.membername);
                        holder.d_niceName.setVisibility(View.VISIBLE);
                        dad = m;
                        break;
                    case 2://妈妈
                        ImageLoader.getInstance().displayImage(m.headphotourl,holder.momIcon, PhotoUtil.getHeadImageOptions());
                        holder.m_niceName.setText(m.membername);
                        mom = m;
                        holder.m_niceName.setVisibility(View.VISIBLE);
                        break;
                    case 3://爷爷
                        ImageLoader.getInstance().displayImage(m.headphotourl,holder.grandpaIcon, PhotoUtil.getHeadImageOptions());
                        holder.grandpaName.setText(m.membername);
                        grandpa = m;
                        holder.grandpaName.setVisibility(View.VISIBLE);
                        break;
                    case 4://奶奶
                        ImageLoader.getInstance().displayImage(m.headphotourl, holder.grandmaIcon, PhotoUtil.getHeadImageOptions());
                        holder.grandmaName.setText(m.membername);
                        grandma = m;
                        holder.grandmaName.setVisibility(View.VISIBLE);
                        break;
                    case 5://姥爷
                        ImageLoader.getInstance().displayImage(m.headphotourl,holder.grandpaIcon1, PhotoUtil.getHeadImageOptions());
                        holder.grandpaName1.setText(m.membername);
                        grandpa1 = m;
                        holder.grandpaName1.setVisibility(View.VISIBLE);
                        break;
                    case 6://姥姥
                        ImageLoader.getInstance().displayImage(m.headphotourl,holder.grandmaIcon1, PhotoUtil.getHeadImageOptions());
                        holder.grandmaName1.setText(m.membername);
                        grandma1 = m;
                        holder.grandmaName1.setVisibility(View.VISIBLE);
                        break;
                    case 7://亲戚家族
                        relatives.add(m);
                        break;
                    case 8://朋友家族
                        friends.add(m);
                        break;
                }
            }
            // Children are shown only when info.childs is non-null, and the child adapter is
            // attached after its data is loaded.
            if(this.info.childs!=null){
                childAdapter.addAll(this.info.childs);
                holder.list_child.setAdapter(childAdapter);
            }
            // An empty relatives list gets a new local GroupAdapter that shadows the field,
            // leaving the shared relativeAdapter untouched. Otherwise the shared adapter receives
            // the list. Both paths set the adapter on family_group.
            if(relatives.isEmpty()){
                GroupAdapter relativeAdapter = new GroupAdapter(activity,familyid);
                relativeAdapter.addList(relatives);
                holder.family_group.setAdapter(relativeAdapter);
            }else {
                relativeAdapter.addList(relatives);
                holder.family_group.setAdapter(relativeAdapter);
            }
            // friends and friend_group follow the same choice.
            if(friends.isEmpty()){
                GroupAdapter friendAdapter = new GroupAdapter(activity,familyid);
                friendAdapter.addList(friends);
                holder.friend_group.setAdapter(friendAdapter);
            }else {
                friendAdapter.addList(friends);
                holder.friend_group.setAdapter(friendAdapter);
            }

            //设置角色
            addAndSet(dad,holder.dadIcon,holder.dad_name,1);
            // These calls run after the loop, so each slot captures the member just found, or null
            // when the family has none for that role. The last argument is the slot's role number,
            // 1 to 6.
            addAndSet(mom,holder.momIcon,holder.mom_name,2);
            addAndSet(grandpa,holder.grandpaIcon,holder.grandpa_name,3);
            addAndSet(grandma,holder.grandmaIcon,holder.grandma_name, 4);
            addAndSet(grandpa1,holder.grandpaIcon1,holder.grandpa_name1,5);
            addAndSet(grandma1, holder.grandmaIcon1,holder.grandma_name1, 6);
            // The last position opens AddfriendActivity for role 7, and every other position opens
            // UserActivity with relatives.get(position). For example, with three relatives,
            // position 2 opens the add screen, while positions 0 and 1 open those members.
            holder.family_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                Intent intent;
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // relatives is read at click time, so the check uses the list as it stood
                    // after the latest bind.
                    if(relatives.size()-1==position){
                        intent = new Intent(activity, AddfriendActivity.class);
                        intent.putExtra("appellation", "亲戚");
                        intent.putExtra("memberrole", 7);
                    }else {
                        intent = new Intent(activity, UserActivity.class);
                        intent.putExtra("memberInfo", relatives.get(position));//更新成员
                    }
                    activity.startActivity(intent);
                }
            });
            // friends are routed the same way: the last position adds with role 8, and other
            // positions open the friend at that index.
            holder.friend_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                Intent intent;
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(friends.size()-1==position){
                        intent = new Intent(activity, AddfriendActivity.class);
                        intent.putExtra("appellation", "朋友");
                        intent.putExtra("memberrole", 8);
                    }else {
                        intent = new Intent(activity, UserActivity.class);
                        intent.putExtra("memberInfo", friends.get(position));//更新成员
                    }
                    activity.startActivity(intent);
                }
            });
        }
    }
    /**
     * Sets the click handler on one slot's avatar. memberInfo is captured when binding, so the
     * handler keeps that member even after addAll resets the slot fields, until the next bind
     * replaces the handler. A filled slot opens UserActivity. An empty slot opens
     * AddfriendActivity with the label's current text as appellation and the slot's role, but only
     * for the user's own family.
     */
    private void addAndSet(final MemberInfo  memberInfo, CircleImageView item, final TextView tv, final int memberrole){
        item.setOnClickListener(new View.OnClickListener() {
            Intent intent;

            @Override
            public void onClick(View v) {
                if (memberInfo != null) {
                    intent = new Intent(activity, UserActivity.class);
                    intent.putExtra("memberInfo",memberInfo);
                } else {
                    // The family check runs at click time against the current token user, not at
                    // bind time.
                    if (familyid != SuperApp.getTokenUser().user.familyid) {
                        return;
                    }
                    intent = new Intent(activity, AddfriendActivity.class);
                    intent.putExtra("appellation",tv.getText().toString());
                    intent.putExtra("memberrole",memberrole);
                }
                activity.startActivity(intent);
            }
        });
    }
    /**
     * Holds every view of the family row. It is an inner class, so its constructor can use the
     * adapter's activity for the child list's layout manager. ButterKnife.bind must run first so
     * that list_child is already set.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        @Bind(R.id.list_child)
        RecyclerView list_child;
        @Bind(R.id.dad_ll)
        LinearLayout dad_ll;
        @Bind(R.id.dadIcon)
        CircleImageView dadIcon;
        /**
         * dad_name's text becomes the appellation when a member is added to an empty slot.
         * d_niceName shows the member's name and may be hidden. The same split holds in each role
         * block.
         */
        @Bind(R.id.dad_name)
        TextView dad_name;
        @Bind(R.id.d_niceName)
        TextView d_niceName;

        @Bind(R.id.mom_ll)
        LinearLayout mom_ll;
        @Bind(R.id.momIcon)
        CircleImageView momIcon;
        @Bind(R.id.mom_name)
        TextView mom_name;
        @Bind(R.id.m_niceName)
        TextView m_niceName;

        @Bind(R.id.grandpa_ll)
        LinearLayout grandpa_ll;
        @Bind(R.id.grandpaIcon)
        CircleImageView grandpaIcon;
        @Bind(R.id.grandpa_name)
        TextView grandpa_name;
        @Bind(R.id.grandpaName)
        TextView grandpaName;

        @Bind(R.id.grandma_ll)
        LinearLayout grandma_ll;
        @Bind(R.id.grandmaIcon)
        CircleImageView grandmaIcon;
        @Bind(R.id.grandma_name)
        TextView grandma_name;
        @Bind(R.id.grandmaName)
        TextView grandmaName;

        /**
         * The blocks ending in 1 hold roles 5 and 6.
         */
        @Bind(R.id.grandpa_ll1)
        LinearLayout grandpa_ll1;
        @Bind(R.id.grandpaIcon1)
        CircleImageView grandpaIcon1;
        @Bind(R.id.grandpa_name1)
        TextView grandpa_name1;
        @Bind(R.id.grandpaName1)
        TextView grandpaName1;

        @Bind(R.id.grandma_ll1)
        LinearLayout grandma_ll1;
        @Bind(R.id.grandmaIcon1)
        CircleImageView grandmaIcon1;
        @Bind(R.id.grandma_name1)
        TextView grandma_name1;
        @Bind(R.id.grandmaName1)
        TextView grandmaName1;

        /**
         * Horizontal lists for relatives and friends. Their adapters and item click handlers are
         * set in onBindViewHolder.
         */
        @Bind(R.id.family_group)
        HorizontalListView family_group;
        @Bind(R.id.friend_group)
        HorizontalListView friend_group;
        public ViewHolder1(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            // The horizontal layout is set once per holder, before onBindViewHolder attaches any
            // adapter to list_child.
            MyLayoutManager linearLayoutManager = new MyLayoutManager(activity);
            linearLayoutManager.setOrientation(MyLayoutManager.HORIZONTAL);
            list_child.setLayoutManager(linearLayoutManager);
        }
    }
}
