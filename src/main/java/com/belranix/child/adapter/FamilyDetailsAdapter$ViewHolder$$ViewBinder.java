/*
 * Binds the three views of FamilyDetailsAdapter.ViewHolder to its fields by id, and clears them
 * again. bind requires each id in source and casts the view to the field's type. unbind nulls the
 * same three fields, so the holder no longer refers to its views.
 */
package com.belranix.child.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class FamilyDetailsAdapter$ViewHolder$$ViewBinder<T extends FamilyDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.childName, "field 'childName'");
    target.childName = finder.castView(view, R.id.childName, "field 'childName'");
    view = finder.findRequiredView(source, R.id.setChild, "field 'setChild'");
    target.setChild = finder.castView(view, R.id.setChild, "field 'setChild'");
  }

  @Override public void unbind(T target) {
    target.childIcon = null;
    target.childName = null;
    target.setChild = null;
  }
}
