/*
 * Binds the holder's photo field to the R.id.photo view found in the given source, failing if that
 * view is missing, and sets the field back to null on unbind.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class FilePicAdapter$ViewHolder$$ViewBinder<T extends FilePicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
  }

  @Override public void unbind(T target) {
    target.photo = null;
  }
}
