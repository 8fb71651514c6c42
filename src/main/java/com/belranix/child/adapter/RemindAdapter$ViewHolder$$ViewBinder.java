/*
 * Binds the single childIcon field of a RemindAdapter.ViewHolder: bind finds the view by id,
 * throwing if it is absent, and casts it; unbind sets it to null.
 */
package com.belranix.child.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class RemindAdapter$ViewHolder$$ViewBinder<T extends RemindAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
  }

  @Override public void unbind(T target) {
    target.childIcon = null;
  }
}
