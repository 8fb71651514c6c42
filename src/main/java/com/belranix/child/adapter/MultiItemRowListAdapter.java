/*
 * Wraps a ListAdapter so that each ListView row holds several of its items side by side. The row
 * count is the item count divided by itemsPerRow, rounded up. Each row is a new horizontal
 * LinearLayout of equal-width cells built from the wrapped adapter's views, with spacing between
 * cells. Data-change observers are registered on the wrapped adapter, so its notifications refresh
 * the rows. Rows report themselves as disabled, so the ListView treats them as not clickable.
 */
package com.belranix.child.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Shows itemsPerRow items of the wrapped adapter in each row of a ListView.
 */
public class MultiItemRowListAdapter implements WrapperListAdapter {

    private final Context context;

    private final ListAdapter adapter;

    private final int itemsPerRow;

    private final int cellSpacing;

    public MultiItemRowListAdapter(Context context, ListAdapter adapter, int itemsPerRow, int cellSpacing) {
        this.context = context;
        this.adapter = adapter;
        this.itemsPerRow = itemsPerRow;
        this.cellSpacing = cellSpacing;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public int getCount() {
        // Rounds up. For example, 7 items with 3 per row gives (7 + 2) / 3 = 3 rows, and 0 items
        // gives 0 rows.
        return (adapter.getCount() + itemsPerRow - 1) / itemsPerRow;
    }

    @Override
    public Object getItem(int position) {
        // A row is represented by its first item. Row 2 with 3 per row returns item 6.
        return adapter.getItem(position * itemsPerRow);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is ignored, so neither the rows nor the
        // wrapped adapter's views are recycled.
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < itemsPerRow; i++) {
            // Index of this cell in the wrapped adapter. For example, row 1, cell 2 with 3 per row
            // is item 5.
            int index = position * itemsPerRow + i;
            // A width of 0 with weight 1 makes all cells in a row share its width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // Only cells after the first get a left margin, so the row starts flush at its edge.
            params.setMargins(i == 0 ? 0 : cellSpacing, 0, 0, 0);
            // An empty View fills the unused cells of the last row, so its items stay the same
            // width as those in full rows.
            View cell = index < adapter.getCount() ? adapter.getView(index, null, row) : new View(context);
            row.addView(cell, params);
        }
        return row;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row is disabled, so the ListView does not handle row taps. Taps must be handled by the
     * cell views themselves.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Forwarding the observer means notifyDataSetChanged on the wrapped adapter reaches the
        // ListView directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
