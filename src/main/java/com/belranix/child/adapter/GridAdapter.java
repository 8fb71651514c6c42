/*
 * Feeds a photo grid in which each row is a list of one to four TimeRecords, stored in a map keyed
 * by row position. getView inflates a new row layout on every call, picking it by the row's photo
 * count, then loads each photo through Universal Image Loader's shared instance with the big-image
 * options from PhotoUtil. Each photo gets a click listener that starts PictureMessageActivity with
 * the same ChildTime and positionTag plus that photo's data as the path. Rows are read with the
 * adapter position as the map key, so keys are expected to run from 0 up to the map size minus
 * one.
 */
package com.belranix.child.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belranix.child.R;
import com.belranix.child.activity.baby.PictureMessageActivity;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class GridAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final Context mContext;

    /**
     * Row index to the photos of that row; getCount is the map size and getView reads the row with
     * the position as key, so a gap in the keys gives a null row.
     */
    private Map<Integer, List<TimeRecord>> dates;
    private ChildTime childTime;
    /**
     * Sent unchanged with every click as the postion extra; stays -1 when the three-argument
     * constructor is used.
     */
    private int positionTag = -1;

    public GridAdapter(Context context, Map<Integer, List<TimeRecord>> date, ChildTime childTime) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        dates = date;
        this.childTime = childTime;
    }

    /**
     * Same as the other constructor but also sets the position forwarded to
     * PictureMessageActivity.
     */
    public GridAdapter(Context context, Map<Integer, List<TimeRecord>> date, ChildTime childTime, int positionTag) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        dates = date;
        this.childTime = childTime;
        this.positionTag = positionTag;
    }

    /**
     * Replaces the whole map reference, not its contents, and redraws; the caller's map is read
     * directly, so later changes to it show up on the next redraw.
     */
    public void addList(Map<Integer, List<TimeRecord>> date) {
        dates = date;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row list stored under key position, or null when the map has no such key.
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder and, for row sizes one to four, a freshly inflated view are made on every
        // call; a recycled convertView is replaced rather than reused, so no old images or
        // listeners carry over.
        ViewHolder holder = new ViewHolder();

        // Layout is chosen by the number of photos in this row
        if (dates.get(position).size() == 4) {
            // Four photos map to photo_grid_item3, three to item2, two to item1 and one to the
            // unsuffixed layout, so each suffix is one less than the count.
            convertView = mInflater.inflate(R.layout.photo_grid_item3, null);
        } else if (dates.get(position).size() == 3) {
            convertView = mInflater.inflate(R.layout.photo_grid_item2, null);
        } else if (dates.get(position).size() == 2) {
            convertView = mInflater.inflate(R.layout.photo_grid_item1, null);
        } else if (dates.get(position).size() == 1) {
            convertView = mInflater.inflate(R.layout.photo_grid_item, null);
        }
        // Layouts for shorter rows may lack the higher slot ids, leaving those holder fields null;
        // the code below only touches the first n slots for a row of n photos.
        holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        holder.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
        holder.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
        holder.iv_image3 = (ImageView) convertView.findViewById(R.id.iv_image3);
        // Array index i is the slot for timeRecord.get(i), which the per-size blocks rely on.
        holder.imageViews = new ImageView[]{holder.iv_image, holder.iv_image1, holder.iv_image2, holder.iv_image3};

        convertView.setTag(holder);
        // Captured by the click listeners below, which read the photo data at click time rather
        // than at bind time.
        List<TimeRecord> timeRecord = dates.get(position);

        // Exactly one of the four size checks can match; a row of any other size gets no images or
        // listeners.
        if (timeRecord.size() == 1) {
            ImageLoader.getInstance().displayImage(timeRecord.get(0).data, holder.imageViews[0], PhotoUtil.getBigImageOptions());
            holder.imageViews[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The receiver must read the keys as spelled here, including timerecords for
                    // the ChildTime and postion for positionTag.
                    Intent intent = new Intent(mContext, PictureMessageActivity.class);
                    intent.putExtra("timerecords", GridAdapter.this.childTime);
                    intent.putExtra("postion", GridAdapter.this.positionTag);
                    intent.putExtra("path", timeRecord.get(0).data);
                    mContext.startActivity(intent);
                }
            });
        }

        // Two photos: slots 0 and 1, each opening the viewer with its own path.
        if (timeRecord.size() == 2) {
            ImageLoader.getInstance().displayImage(timeRecord.get(0).data, holder.imageViews[0], PhotoUtil.getBigImageOptions());
            holder.imageViews[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PictureMessageActivity.class);
                    intent.putExtra("timerecords", GridAdapter.this.childTime);
                    intent.putExtra("postion", GridAdapter.this.positionTag);
                    intent.putExtra("path", timeRecord.get(0).data);
                    mContext.startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(timeRecord.get(1).data, holder.imageViews[1], PhotoUtil.getBigImageOptions());
            holder.imageViews[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PictureMessageActivity.class);
                    intent.putExtra("timerecords", GridAdapter.this.childTime);
                    intent.putExtra("postion", GridAdapter.this.positionTag);
                    intent.putExtra("path", timeRecord.get(1).data);
                    mContext.startActivity(intent);
                }
            });
        }
        // Three photos: slots 0 to 2, with the same listener shape as the smaller rows.
        if (timeRecord.size() == 3) {
            ImageLoader.getInstance().displayImage(timeRecord.get(0).data, holder.imageViews[0], PhotoUtil.getBigImageOptions());
            holder.imageViews[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PictureMessageActivity.class);
                    intent.putExtra("timerecords", GridAdapter.this.childTime);
                    intent.putExtra("postion", GridAdapter.this.positionTag);
                    intent.putExtra("path", timeRecord.get(0).data);
                    mContext.startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(timeRecord.get(1).data, holder.imageViews[1], PhotoUtil.getBigImageOptions());
            holder.imageViews[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PictureMessageActivity.class);
                    intent.putExtra("timerecords", GridAdapter.this.childTime);
                    intent.putExtra("postion", GridAdapter.this.positionTag);
                    intent.putExtra("path", timeRecord.get(1).data);
                    mContext.startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(timeRecord.get(2).data, holder.imageViews[2], PhotoUtil.getBigImageOptions());
            holder.imageViews[2].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PictureMessageActivity.class);
                    intent.putExtra("timerecords", GridAdapter.this.childTime);
                    // Extras are put in a different order here than in the other listeners, which
                    // has no effect since an Intent stores them by key.
                    intent.putExtra("path", timeRecord.get(2).data);
                    intent.putExtra("postion", GridAdapter.this.positionTag);
                    mContext.startActivity(intent);
                }
            });
        }
        // Four photos fill every slot of the array; for example, tapping slot 3 sends
        // timeRecord.get(3).data as the path.
        if (timeRecord.size() == 4) {
            ImageLoader.getInstance().displayImage(timeRecord.get(0).data, holder.imageViews[0], PhotoUtil.getBigImageOptions());
            holder.imageViews[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PictureMessageActivity.class);
                    intent.putExtra("timerecords", GridAdapter.this.childTime);
                    intent.putExtra("postion", GridAdapter.this.positionTag);
                    intent.putExtra("path", timeRecord.get(0).data);
                    mContext.startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(timeRecord.get(1).data, holder.imageViews[1], PhotoUtil.getBigImageOptions());
            holder.imageViews[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PictureMessageActivity.class);
                    intent.putExtra("timerecords", GridAdapter.this.childTime);
                    intent.putExtra("path", timeRecord.get(1).data);
                    intent.putExtra("postion", GridAdapter.this.positionTag);
                    mContext.startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(timeRecord.get(2).data, holder.imageViews[2], PhotoUtil.getBigImageOptions());
            holder.imageViews[2].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PictureMessageActivity.class);
                    intent.putExtra("timerecords", GridAdapter.this.childTime);
                    intent.putExtra("postion", GridAdapter.this.positionTag);
                    intent.putExtra("path", timeRecord.get(2).data);
                    mContext.startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(timeRecord.get(3).data, holder.imageViews[3], PhotoUtil.getBigImageOptions());
            holder.imageViews[3].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PictureMessageActivity.class);
                    intent.putExtra("timerecords", GridAdapter.this.childTime);
                    intent.putExtra("postion", GridAdapter.this.positionTag);
                    intent.putExtra("path", timeRecord.get(3).data);
                    mContext.startActivity(intent);
                }
            });
        }

        // Returns the new view with the holder attached as its tag.
        return convertView;
    }

    /**
     * Plain field holder for one row's four image slots, filled by findViewById in getView rather
     * than by ButterKnife, and rebuilt on every getView call.
     */
    class ViewHolder {
        ImageView iv_image;
        ImageView iv_image1;
        ImageView iv_image2;
        ImageView iv_image3;
        /**
         * Same views as the four fields, in slot order, so a slot can be indexed by photo number.
         */
        ImageView[] imageViews;

    }

}
