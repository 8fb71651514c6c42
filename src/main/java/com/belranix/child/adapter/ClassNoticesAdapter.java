/*
 * Shows class notices in a RecyclerView, each row with the poster's nickname, the notice text and
 * a grid of its pictures. addList appends batches and refreshes the view. Binding filters the
 * notice's time records down to type 1 and wraps them in a new NoticesGalleryAdapter. It then
 * picks a column count from how many records remain.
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
import com.belranix.child.model.ClassNotice;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.model.User;
import com.belranix.child.view.FullGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ClassNoticesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ClassNotice> list;
    Activity activity;

    public ClassNoticesAdapter(Activity activity) {
        this.activity = activity;
        list = new ArrayList<>();
    }

    /**
     * Appends to what is already shown; a null batch is ignored and causes no refresh.
     */
    public void addList(ArrayList<ClassNotice> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ClassNotice getData(int pos) {
        return list.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_notices, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ClassNotice notice = list.get(position);
        // The notice must carry userInfo, since its nickname is read without a null check.
        User user = notice.userInfo;
        viewHolder.content.setText(notice.words);
        viewHolder.teacherName.setText(user.nickname);
        if (notice.timeRecordList != null) {
            // This local list shadows the adapter's list field for the rest of the branch, so the
            // size below counts filtered records, not notices.
            ArrayList<TimeRecord> list = new ArrayList<>();
            for (TimeRecord timeRecord : notice.timeRecordList) {
                // only records of type 1 are shown in the gallery
                if (timeRecord.recordType == 1) {
                    list.add(timeRecord);
                } else if (timeRecord.recordType == 2) {
                } else if (timeRecord.recordType == 3) {
                } else if (timeRecord.recordType == 4) {
                } else if (timeRecord.recordType == 5) {
                }
            }
            NoticesGalleryAdapter adapter = new NoticesGalleryAdapter(activity, list);
            // One record gives one column. Two or four give two, so four form a 2x2 block. Any
            // other count, including 0, 3 and 5 or more, gives three.
            int size = list.size();
            if (size == 1) {
                viewHolder.gallery.setNumColumns(1);
            } else if (size == 2 || size == 4) {
                viewHolder.gallery.setNumColumns(2);
            } else {
                viewHolder.gallery.setNumColumns(3);
            }
            viewHolder.gallery.setAdapter(adapter);
        } else {
            // A recycled row drops the pictures of the notice it showed before.
            viewHolder.gallery.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
