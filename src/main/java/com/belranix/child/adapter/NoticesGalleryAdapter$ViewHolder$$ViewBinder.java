/*
 * Binds the single photo field of a NoticesGalleryAdapter.ViewHolder: bind finds the view by id,
 * throwing if it is absent, and casts it; unbind sets it to null.
 */
package com.belranix.child.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class NoticesGalleryAdapter$ViewHolder$$ViewBinder<T extends NoticesGalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
  }

  @Override public void unbind(T target) {
    target.photo = null;
  }
}
