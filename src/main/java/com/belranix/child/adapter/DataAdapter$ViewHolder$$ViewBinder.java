/*
 * Connects a DataAdapter row holder to its views: bind finds time_line and weight_hight in the
 * source and assigns them, and unbind sets both back to null.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class DataAdapter$ViewHolder$$ViewBinder<T extends DataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a source that lacks this id fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.time_line, "field 'time_line'");
    target.time_line = finder.castView(view, R.id.time_line, "field 'time_line'");
    view = finder.findRequiredView(source, R.id.weight_hight, "field 'weight_hight'");
    target.weight_hight = finder.castView(view, R.id.weight_hight, "field 'weight_hight'");
  }

  @Override public void unbind(T target) {
    target.time_line = null;
    target.weight_hight = null;
  }
}
