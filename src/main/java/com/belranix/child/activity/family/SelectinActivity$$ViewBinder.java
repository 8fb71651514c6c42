/*
 * Wires the role choice list into a SelectinActivity. bind finds the required view by id and casts
 * it into the list field, and unbind clears that field.
 */
package com.belranix.child.activity.family;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SelectinActivity$$ViewBinder<T extends SelectinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string names the field if no view with that id is found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
