/*
 * Binds the GridView with id gallery into the activity's gallery field when the activity is bound,
 * failing if that view is missing, and clears the field again on unbind.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class SelectedPicturesActivity$$ViewBinder<T extends SelectedPicturesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = finder.<GridView>castView(view, R.id.gallery, "field 'gallery'");
  }

  @Override public void unbind(T target) {
    target.gallery = null;
  }
}
