/*
 * Binds and clears the grid_view field of a SelectPopupWindow: bind looks up the required
 * R.id.grid_view in the source and casts it to GridView, unbind sets the field back to null.
 */
package com.belranix.child.view;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class SelectPopupWindow$$ViewBinder<T extends SelectPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.grid_view, "field 'grid_view'");
    target.grid_view = (GridView) finder.castView(view, R.id.grid_view, "field 'grid_view'");
  }

  @Override public void unbind(T target) {
    target.grid_view = null;
  }
}
