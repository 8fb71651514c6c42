/*
 * Fills ClassGalleryAdapter.ViewHolder's cover image, month label and photo count from the row
 * view by id, casting each view to its field type; unbind clears all three fields so the holder
 * keeps no views afterwards.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class ClassGalleryAdapter$ViewHolder$$ViewBinder<T extends ClassGalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name in its error.
    view = finder.findRequiredView(source, R.id.photoCover, "field 'photoCover'");
    target.photoCover = finder.castView(view, R.id.photoCover, "field 'photoCover'");
    view = finder.findRequiredView(source, R.id.monthLabel, "field 'monthLabel'");
    target.monthLabel = finder.castView(view, R.id.monthLabel, "field 'monthLabel'");
    view = finder.findRequiredView(source, R.id.photoCount, "field 'photoCount'");
    target.photoCount = finder.castView(view, R.id.photoCount, "field 'photoCount'");
  }

  @Override public void unbind(T target) {
    target.photoCover = null;
    target.monthLabel = null;
    target.photoCount = null;
  }
}
