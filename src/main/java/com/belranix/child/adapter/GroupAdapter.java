/*
 * Adapts a family's relatives or friends to an avatar strip that ends in an "add" tile. addList
 * appends an empty MemberInfo to the list it receives, and getView treats the last position as
 * that tile, drawing a plus icon and the text 添加 instead of member data. Every count and position
 * therefore includes the extra tile.
 */
package com.belranix.child.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.child.R;
import com.belranix.child.activity.family.MyFamilyActivity;
import com.belranix.child.model.MemberInfo;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Relatives or friends of a family as an avatar strip. After addList, the last entry is the
 * placeholder "add" tile.
 */
public class GroupAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    /**
     * Before the first addList, the list is empty and no add tile is shown.
     */
    private ArrayList<MemberInfo> memberInfos = new ArrayList<>();

    public GroupAdapter(MyFamilyActivity activity, int familyid) {
        mInflater = LayoutInflater.from(activity);
    }

    /*替换数据，并在末尾追加一个空成员，显示默认头像*/
    public void addList(ArrayList<MemberInfo> memberInfos) {
        this.memberInfos = memberInfos;
        // The placeholder is appended to the caller's own list, so the caller sees one extra
        // entry. Calling addList twice with the same list adds two placeholders.
        memberInfos.add(new MemberInfo());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return memberInfos.size();
    }

    @Override
    public MemberInfo getItem(int position) {
        return memberInfos.get(position);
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
        MemberInfo memberInfo = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.childIcon);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // The last position is always drawn as the add tile, whatever the entry holds. Real
        // members are positions 0 to size minus 2.
        if (position == memberInfos.size() - 1) {
            icon.setImageResource(R.drawable.navicon_plus);
            name.setText("添加");
        } else {
            ImageLoader.getInstance().displayImage(memberInfo.getHeadphotourl(), icon, PhotoUtil.getHeadImageOptions());
            name.setText(memberInfo.membername);
        }
        return convertView;
    }
}
