/*
 * Binds ClassGridAdapter.ViewHolder's picture grid and date label by id from the row view, casting
 * each to its field type (the grid to FullGridView); unbind nulls both fields so the holder
 * releases those views.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.FullGridView;

public class ClassGridAdapter$ViewHolder$$ViewBinder<T extends ClassGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.gallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.dateLabel, "field 'dateLabel'");
    target.dateLabel = finder.castView(view, R.id.dateLabel, "field 'dateLabel'");
  }

  @Override public void unbind(T target) {
    target.gallery = null;
    target.dateLabel = null;
  }
}
