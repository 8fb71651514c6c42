/*
 * Shows a growing list of TimeRecord entries as RecyclerView rows, each with a formatted time and
 * a height or weight value. Callers append pages through addList, which redraws every row, and
 * read a row's record back through getData. Rows are inflated from item_data_list, and ButterKnife
 * finds their views in the nested ViewHolder.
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
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.TimeUtils;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty and only grows, since nothing in this class removes entries.
     */
    ArrayList<TimeRecord> list = new ArrayList<>();
    Activity activity;

    public DataAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addList(ArrayList<TimeRecord> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Throws for a position outside 0 to size minus one, as ArrayList.get does.
     */
    public TimeRecord getData(int pos){
        return list.get(pos);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_data_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TimeRecord timeRecord = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        if(timeRecord!=null){
            viewHolder.time_line.setText(TimeUtils.getEndMD(timeRecord.recordTime));
            // Record type 4 is shown as height in cm and every other type as weight in kg, so data
            // 52 with type 4 reads 身高52cm.
            if(timeRecord.recordType == 4){
                viewHolder.weight_hight.setText("身高"+timeRecord.data+"cm");
            }else {
                viewHolder.weight_hight.setText("体重"+timeRecord.data+"kg");
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time_line)
        TextView time_line;
        @Bind(R.id.weight_hight)
        TextView weight_hight;

        public ViewHolder(View convertView) {
            super(convertView);

            ButterKnife.bind(this, convertView);

        }


    }
}
