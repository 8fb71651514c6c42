/*
 * Adapts a list of text options to RecyclerView cells, each showing one string. addAll adds to the
 * adapter's own list and redraws.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.child.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row for each relationship that can be chosen.
 */
public class SelectinAdapter extends RecyclerView.Adapter<SelectinAdapter.ViewHolder> {

    private final LayoutInflater mInflater;

    /**
     * The adapter's own list. Strings passed to addAll are copied into it, so later changes to the
     * caller's list have no effect.
     */
    private final List<String> strings = new ArrayList<>();

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
        }
    }

    public SelectinAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Appends rather than replaces, so calling it twice shows both batches, including any
     * duplicates.
     */
    public void addAll(List<String> strings) {
        this.strings.addAll(strings);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text.setText(strings.get(position));
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }
}
