/*
 * Binds the three views of a RemindFamilyAdapter row holder to its fields: bind finds childIcon,
 * name and familyName by id in the source view and casts them, and unbind sets them back to null.
 */
package com.belranix.child.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class RemindFamilyAdapter$ViewHolder$$ViewBinder<T extends com.belranix.child.adapter.RemindFamilyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if an id is missing, so the row layout must contain all three views.
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.familyName, "field 'familyName'");
    target.familyName = finder.castView(view, R.id.familyName, "field 'familyName'");
  }

  @Override public void unbind(T target) {
    target.childIcon = null;
    target.name = null;
    target.familyName = null;
  }
}
