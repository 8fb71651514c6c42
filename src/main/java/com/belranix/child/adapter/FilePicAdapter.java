/*
 * Backs a view of square photo tiles, one per TimeRecord, with each record's data loaded through
 * Glide into a center-cropped bitmap. addList swaps in the caller's list and appends the adapter's
 * own empty record as a trailing tile, while addAll appends more records after whatever is already
 * present; both redraw. Views are reused through their tag, and each new holder sizes its tile to
 * a quarter of the screen width.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FilePicAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private ArrayList<TimeRecord> dates;
    private TimeRecord timeRecord;
    Activity activity;

    public FilePicAdapter(Activity activity) {

        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
        dates = new ArrayList<TimeRecord>();
        timeRecord=new TimeRecord();
    }

    // An empty record is appended as the trailing add-photo tile
    public void addList(ArrayList<TimeRecord> date){
        // The caller's list is kept by reference, so the record appended next also appears in that
        // list.
        dates=date;
        dates.add(timeRecord);
        notifyDataSetChanged();
    }
    public void addAll(ArrayList<TimeRecord> date){
        dates.addAll(date);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_notices_gallery, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        TimeRecord timeRecord = dates.get(position);

        // A non-null record, including the appended empty one, goes through Glide, whose
        // placeholder and error image are both the add-photo drawable; a null entry shows that
        // drawable directly.
        if(timeRecord!=null) {
            Glide.with(activity).load(timeRecord.data).asBitmap().centerCrop()
                    .placeholder(R.drawable.diary_addphoto).error(R.drawable.diary_addphoto).into(holder.photo);
        }else{
            holder.photo.setVisibility(View.VISIBLE);
            holder.photo.setImageResource(R.drawable.diary_addphoto);
        }
        return convertView;
    }

    class ViewHolder {
        public ViewHolder(View view){
            ButterKnife.bind(this, view);
            DisplayMetrics dm= Utils.getDisplayMetrics(activity);
            ViewGroup.LayoutParams params=photo.getLayoutParams();
            // Tile side is a quarter of the screen width, truncated: 1081 px gives 270.25 and so
            // 270, and the height copies it to keep the tile square.
            params.width= (int) (dm.widthPixels/4.0);
            params.height=params.width;
            photo.setLayoutParams(params);
        }
        @Bind(R.id.photo)
        ImageView photo;

    }




}
