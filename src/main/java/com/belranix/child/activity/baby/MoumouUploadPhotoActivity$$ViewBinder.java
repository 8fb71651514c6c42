/*
 * Binds MoumouUploadPhotoActivity's image_view grid. bind finds the required R.id.image_view view
 * in the source and casts it into the target field, and unbind sets that field back to null.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class MoumouUploadPhotoActivity$$ViewBinder<T extends MoumouUploadPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'image_view'");
    target.image_view = finder.castView(view, R.id.image_view, "field 'image_view'");
  }

  @Override public void unbind(T target) {
    target.image_view = null;
  }
}
