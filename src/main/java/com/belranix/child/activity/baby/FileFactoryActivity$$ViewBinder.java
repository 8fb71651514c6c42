/*
 * Binds the gallery grid of a FileFactoryActivity. bind looks up the required R.id.gallery view in
 * the source and casts it into the target's field, and unbind clears that field again.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class FileFactoryActivity$$ViewBinder<T extends FileFactoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.gallery, "field 'gallery'");
  }

  @Override public void unbind(T target) {
    target.gallery = null;
  }
}
