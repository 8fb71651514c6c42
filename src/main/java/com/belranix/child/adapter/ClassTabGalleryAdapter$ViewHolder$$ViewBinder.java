/*
 * Copies the three views of a gallery row into the fields of a ClassTabGalleryAdapter.ViewHolder
 * and clears them again. bind fetches each id from the source through the ButterKnife finder,
 * which throws when a required view is missing, then casts the view to the field's type.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class ClassTabGalleryAdapter$ViewHolder$$ViewBinder<T extends ClassTabGalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoCover, "field 'photoCover'");
    target.photoCover = finder.castView(view, R.id.photoCover, "field 'photoCover'");
    view = finder.findRequiredView(source, R.id.monthLabel, "field 'monthLabel'");
    target.monthLabel = finder.castView(view, R.id.monthLabel, "field 'monthLabel'");
    view = finder.findRequiredView(source, R.id.photoCount, "field 'photoCount'");
    target.photoCount = finder.castView(view, R.id.photoCount, "field 'photoCount'");
  }

  /**
   * Nulls the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.photoCover = null;
    target.monthLabel = null;
    target.photoCount = null;
  }
}
