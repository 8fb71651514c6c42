/*
 * Fills the five view fields of an OtherChildAdapter.ViewHolder from a row and clears them. bind
 * finds each id with findRequiredView, which throws if the row lacks that view and names the field
 * in its message. castView turns each view into the field's declared type. unbind sets all five
 * fields to null so the holder no longer refers to the row's views.
 */
package com.belranix.child.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class OtherChildAdapter$ViewHolder$$ViewBinder<T extends OtherChildAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.setChild, "field 'setChild'");
    target.setChild = finder.castView(view, R.id.setChild, "field 'setChild'");
    view = finder.findRequiredView(source, R.id.childName, "field 'childName'");
    target.childName = finder.castView(view, R.id.childName, "field 'childName'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.next_birthaday_days, "field 'next_birthaday_days'");
    target.next_birthaday_days = finder.castView(view, R.id.next_birthaday_days, "field 'next_birthaday_days'");
  }

  /**
   * Sets every field bound above to null, so no view reference outlives the binding.
   */
  @Override public void unbind(T target) {
    target.childIcon = null;
    target.setChild = null;
    target.childName = null;
    target.age = null;
    target.next_birthaday_days = null;
  }
}
