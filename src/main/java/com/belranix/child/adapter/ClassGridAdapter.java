/*
 * Shows one row per ChildTime, each a date label above a grid of that entry's time records.
 * addList appends batches and refreshes the view. Binding builds a fresh GalleryListAdapter for
 * the row's records and a click listener. The listener opens PictureMessageActivity with all of
 * the row's records, the tapped record's data and the row date.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.baby.PictureMessageActivity;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.TimeUtils;
import com.belranix.child.view.FullGridView;

import java.util.ArrayList;

public class ClassGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ChildTime> list;
    Activity activity;

    public ClassGridAdapter(Activity activity) {
        list = new ArrayList<>();
        this.activity = activity;
    }

    public void addList(ArrayList<ChildTime> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ChildTime getData(int pos) {
        return list.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener created below can read this row's entry when it
        // fires.
        final ChildTime gallery = this.list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A new adapter is made on every bind, so a recycled row never shows the records of the
        // entry it held before.
        final GalleryListAdapter adapter = new GalleryListAdapter(activity, gallery.getRecords());
        viewHolder.gallery.setAdapter(adapter);
        viewHolder.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<TimeRecord> records = new ArrayList<>();
                for (TimeRecord temp : gallery.getRecords()) {
                    records.add(temp);
                }
                // Takes the tapped record from the grid's own adapter, then passes a fresh copy of
                // the row's records, the record's data, the row date and an empty last argument.
                final TimeRecord record = (TimeRecord) parent.getAdapter().getItem(position);
                PictureMessageActivity.openActivity(activity, records, record.data, gallery.date, "");
            }
        });
        viewHolder.dateLabel.setText(TimeUtils.getTimeAgo(gallery.date));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.gallery)
        FullGridView gallery;
        @Bind(R.id.dateLabel)
        TextView dateLabel;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
