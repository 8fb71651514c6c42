/*
 * Binds the view with id list into DynamicActivity's recyclerView field and clears it on unbind; a
 * layout without that id throws at bind time.
 */
package com.belranix.child.activity.family;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class DynamicActivity$$ViewBinder<T extends DynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
