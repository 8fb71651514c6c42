/*
 * Adapts photo records to grid cells and tracks which positions are marked as chosen. Each cell
 * loads its photo from the record's data and shows the flag view only when its position is marked.
 * The set stores positions rather than records, so a mark stays on its place in the grid even if
 * the records move.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belranix.child.R;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A grid of photo records; chiceState marks or unmarks one as chosen.
 */
public class GalleryListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    /**
     * The caller's list object itself. Reordering that list outside the adapter reorders the grid
     * on the next redraw.
     */
    private final ArrayList<TimeRecord> records;

    /**
     * Marked positions. The set holds each position at most once.
     */
    private final Set<Integer> chosen = new HashSet<>();

    public GalleryListAdapter(Activity activity, ArrayList<TimeRecord> records) {
        mInflater = LayoutInflater.from(activity);
        this.records = records;
    }

    /**
     * Toggles a position: if remove finds it, the mark is cleared; otherwise it is added. Calling
     * this twice with 3 leaves 3 unmarked.
     */
    public void chiceState(int position) {
        if (!chosen.remove(position)) {
            chosen.add(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public TimeRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gallery_list, parent, false);
        }
        ImageLoader.getInstance().displayImage(getItem(position).data, (ImageView) convertView.findViewById(R.id.photo),
                PhotoUtil.getHeadImageOptions());
        // The flag is hidden whenever a position is not marked, so a reused cell does not keep an
        // old mark.
        convertView.findViewById(R.id.iv_flag).setVisibility(chosen.contains(position) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
