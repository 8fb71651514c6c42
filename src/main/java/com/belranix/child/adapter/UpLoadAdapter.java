/*
 * Shows a list of bitmaps, one row each. Each row inflates item_notices_gallery only once and then
 * reuses the recycled view, putting the bitmap for that position into its photo ImageView. Every
 * count and row lookup reads the list that addList stored most recently.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belranix.child.R;

import java.util.ArrayList;

/**
 * The photos about to be uploaded. addList keeps the caller's list, so calling it again with the
 * same list only refreshes.
 */
public class UpLoadAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    /**
     * Starts empty, so getCount is 0 until the first addList call.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public UpLoadAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    public void addList(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Bitmap getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also used as the id, so a row's id changes when items are added before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already holds the layout, so only a brand-new row is inflated;
        // either way the row then gets the bitmap for its position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_notices_gallery, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.photo)).setImageBitmap(getItem(position));
        return convertView;
    }
}
