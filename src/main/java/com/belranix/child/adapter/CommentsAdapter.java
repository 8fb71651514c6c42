/*
 * Adapts a list of comments to rows showing the author's avatar and nickname, a formatted creation
 * time and the text. addList replaces the whole list and redraws. Row views are reused when the
 * list passes one in.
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
import com.belranix.child.model.Comments;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The comments under a photo: who wrote each, when, and what.
 */
public class CommentsAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    /**
     * Starts empty, so the adapter can be attached before any comments arrive.
     */
    private ArrayList<Comments> comments = new ArrayList<>();

    public CommentsAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Keeps the caller's list object itself. Later changes made by the caller to that list show up
     * after the next redraw.
     */
    public void addList(ArrayList<Comments> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Comments getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_diary_list, parent, false);
        }
        Comments comment = getItem(position);
        // Avatar and nickname are set only when the comment carries userinfo.
        if (comment.userinfo != null) {
            ImageLoader.getInstance().displayImage(comment.userinfo.headphotourl,
                    (ImageView) convertView.findViewById(R.id.userIcon), PhotoUtil.getHeadImageOptions());
            ((TextView) convertView.findViewById(R.id.name)).setText(comment.userinfo.nickname);
        }
        ((TextView) convertView.findViewById(R.id.time_line)).setText(TimeUtils.getBirthTime(comment.createtime));
        ((TextView) convertView.findViewById(R.id.diary)).setText(comment.content);
        return convertView;
    }
}
