/*
 * Shows class notices in an AdapterView. Each row carries the poster's avatar loaded with Glide,
 * their nickname, the notice text and a grid of the notice's pictures. Items arrive by page
 * through addList. getView filters the notice's records down to pictures, picks a column count
 * from how many there are, and hands them to a new NoticesGalleryAdapter. Tapping a picture opens
 * PictureMessageActivity with the notice and that picture's data.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.baby.PictureMessageActivity;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.ClassNotice;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.model.User;
import com.belranix.child.view.FullGridView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ClassTabNoticesAdapter extends BaseAdapter {

    Activity activity;

    ArrayList<ClassNotice> list;

    public ClassTabNoticesAdapter(Activity activity) {
        this.activity = activity;
        list = new ArrayList<>();
    }

    /**
     * Page 1 replaces the items and other pages append. A null list changes nothing and triggers
     * no refresh.
     */
    public void addList(ArrayList<ClassNotice> list, int currentPage) {
        if (list != null) {
            if (currentPage == 1) {
                this.list.clear();
            }
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ClassNotice getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. The holder is created once per inflated row and kept in its tag, so
        // every field a notice can change has to be set again on each call.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_class_notices, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ClassNotice notice = list.get(position);
        // userInfo must be present, because its nickname and headphotourl are read without a null
        // check.
        final User user = notice.userInfo;
        viewHolder.content.setText(notice.words);
        viewHolder.teacherName.setText(user.nickname);
        Glide.with(activity).load(user.headphotourl).into(viewHolder.childIcon);
        //gallery
        if (notice.timeRecordList != null) {
            // Only records with recordType 1 are kept for the grid. Types 2 to 5 reach empty
            // branches and any other type matches no branch, so all of them are left out.
            ArrayList<TimeRecord> imageRecords = new ArrayList<>();
            for (TimeRecord timeRecord : notice.timeRecordList) {
                if (timeRecord.recordType == 1) {
                    imageRecords.add(timeRecord);
                } else if (timeRecord.recordType == 2
                        || timeRecord.recordType == 3
                        || timeRecord.recordType == 4) {
                } else if (timeRecord.recordType == 5) {

                }
            }

            NoticesGalleryAdapter adapter = new NoticesGalleryAdapter(activity, imageRecords);
            int count = imageRecords.size();
            // One picture gets one column, and two or four get two, forming a 1x2 or 2x2 block.
            // Any other count, including 0, 3 or five and up, gets three.
            if (count == 1) {
                viewHolder.gallery.setNumColumns(1);
            } else if (count == 2 || count == 4) {
                viewHolder.gallery.setNumColumns(2);
            } else {
                viewHolder.gallery.setNumColumns(3);
            }
            viewHolder.gallery.setAdapter(adapter);
            // Reads the tapped record back from the grid's adapter and pairs it with the notice
            // captured for this row, converted by toChildTime, when opening
            // PictureMessageActivity.
            viewHolder.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TimeRecord record = (TimeRecord) parent.getAdapter().getItem(position);
                    ChildTime childTime = notice.toChildTime();
                    PictureMessageActivity.openActivity(activity, childTime, record.data);
                }
            });
        } else {
            // A recycled row drops the pictures of the notice it showed before.
            viewHolder.gallery.setAdapter(null);
        }
        return convertView;
    }

    public class ViewHolder {

        @Bind(R.id.childIcon)
        CircleImageView childIcon;

        @Bind(R.id.teacherName)
        TextView teacherName;

        @Bind(R.id.content)
        TextView content;

        @Bind(R.id.gallery)
        FullGridView gallery;

        @Bind(R.id.duration)
        TextView duration;
        @Bind(R.id.layout_voice_notice)
        LinearLayout layout_voice_notice;


        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
