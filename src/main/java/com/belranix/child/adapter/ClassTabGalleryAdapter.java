/*
 * Lists a class's photo albums in an AdapterView and opens ClassGalleryActivity for the album that
 * is tapped. Items arrive page by page through addList. Each row shows a cover loaded by Universal
 * Image Loader, a month label and a photo count, through a ViewHolder kept in the row's tag. A tap
 * sends the ClassData last given to setClassData, or null if none was set, along with the tapped
 * ClassGallery.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.classteam.ClassGalleryActivity;
import com.belranix.child.model.ClassData;
import com.belranix.child.model.ClassGallery;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ClassTabGalleryAdapter extends BaseAdapter {

    ClassData classData;

    ArrayList<ClassGallery> list;

    Activity activity;

    public void setClassData(ClassData classData) {
        this.classData = classData;
    }

    public ClassTabGalleryAdapter(Activity activity) {
        this.activity = activity;
        list = new ArrayList<>();
    }

    /**
     * Page 1 replaces the current items and any other page appends. A null list is ignored and
     * triggers no refresh.
     */
    public void addList(ArrayList<ClassGallery> list, int currentPage) {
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
    public ClassGallery getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_class_gallery, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassGallery gallery = list.get(position);
        ImageLoader.getInstance().displayImage(
                gallery.getPhotoUrl(), viewHolder.photoCover,
                PhotoUtil.getHeadImageOptions());
        // Skips the first four characters of month, so "201503" shows as "03". A month shorter
        // than four characters throws.
        viewHolder.monthLabel.setText(gallery.month.substring(4));
        viewHolder.photoCount.setText("(" + gallery.count + ")");

        // The listener is set again on every bind, so a recycled row opens the item at its new
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassGallery data = getItem(position);
                Intent intent = new Intent();
                intent.setClass(activity, ClassGalleryActivity.class);
                intent.putExtra("ClassData", classData);
                intent.putExtra("ClassGallery", data);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {

        @Bind(R.id.photoCover)
        ImageView photoCover;

        @Bind(R.id.monthLabel)
        TextView monthLabel;

        @Bind(R.id.photoCount)
        TextView photoCount;

        /**
         * Fields are bound first because the sizing below reads photoCover. The cover is a third
         * of the screen width less Utils.dip2px(activity, 24), and its height is two thirds of
         * that width. With 1080 pixels and 72 for the inset, the width is (1080 - 72) / 3 = 336
         * and the height is 224.
         */
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            DisplayMetrics dm = Utils.getDisplayMetrics(activity);
            ViewGroup.LayoutParams layoutParams = photoCover.getLayoutParams();
            layoutParams.width = (int) ((dm.widthPixels - Utils.dip2px(activity, 24)) / 3.0);
            layoutParams.height = (int) (layoutParams.width / 3.0 * 2);
            photoCover.setLayoutParams(layoutParams);
        }
    }

}
