/*
 * Shows gallery groups as a RecyclerView of cover images, each with a month label and a photo
 * count. addList appends batches and refreshes the whole view, so repeated calls make the list
 * grow. Each holder sizes its cover once, when it is created, to a third of the screen width less
 * a margin, in a 3:2 frame.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.ClassGallery;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ClassGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ClassGallery> list;
    Activity activity;

    public ClassGalleryAdapter(Activity activity) {
        list = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * Appends rather than replaces; a null batch is ignored and triggers no refresh.
     */
    public void addList(ArrayList<ClassGallery> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ClassGallery getData(int pos) {
        return list.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassGallery gallery = this.list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoader.getInstance().displayImage(gallery.getPhotoUrl(), viewHolder.photoCover, PhotoUtil.getHeadImageOptions());

        // Drops the first four characters of month, so "201605" shows "05"; a month shorter than
        // four characters throws StringIndexOutOfBoundsException.
        viewHolder.monthLabel.setText(gallery.month.substring(4));
        // A count of 12 shows as "(12)".
        viewHolder.photoCount.setText("(" + gallery.count + ")");
    }

    @Override
    public int getItemCount() {

        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.photoCover)
        ImageView photoCover;
        @Bind(R.id.monthLabel)
        TextView monthLabel;
        @Bind(R.id.photoCount)
        TextView photoCount;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            // Runs once per holder, not once per bind, because the size depends only on the
            // screen. For example, with widthPixels 1080 and dip2px returning 72, width = 1008 /
            // 3.0 = 336 and height = 336 / 3.0 * 2 = 224.
            DisplayMetrics dm = Utils.getDisplayMetrics(activity);
            ViewGroup.LayoutParams params = photoCover.getLayoutParams();
            params.width = (int) ((dm.widthPixels - Utils.dip2px(activity, 24)) / 3.0);
            params.height = (int) (params.width / 3.0 * 2);
            photoCover.setLayoutParams(params);
        }
    }
}
