/*
 * Binds eight views of the photo-upload screen to the activity's fields and clears them again.
 * ButterKnife.bind, called in the activity's onCreate after setContentView, runs bind. Each
 * field's view is looked up by id in the inflated layout and cast to the field's declared type.
 * unbind sets every one of those fields back to null.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class UploadPhotosActivity$$ViewBinder<T extends UploadPhotosActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the layout has no view with the id. The quoted field name is what
   * its error message names. castView converts the found View to the target field's type, such as
   * TextView, ImageView, EditText or GridView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.remind, "field 'remind'");
    target.remind = finder.castView(view, R.id.remind, "field 'remind'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.et_description, "field 'et_description'");
    target.et_description = finder.castView(view, R.id.et_description, "field 'et_description'");
    view = finder.findRequiredView(source, R.id.upload, "field 'upload'");
    target.upload = finder.castView(view, R.id.upload, "field 'upload'");
    view = finder.findRequiredView(source, R.id.reminder, "field 'reminder'");
    target.reminder = finder.castView(view, R.id.reminder, "field 'reminder'");
    view = finder.findRequiredView(source, R.id.upload_photos, "field 'upload_photos'");
    target.upload_photos = finder.castView(view, R.id.upload_photos, "field 'upload_photos'");
    view = finder.findRequiredView(source, R.id.add_photo, "field 'add_photo'");
    target.add_photo = finder.castView(view, R.id.add_photo, "field 'add_photo'");
  }

  /**
   * Releases the same eight references that bind set, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.remind = null;
    target.description = null;
    target.et_description = null;
    target.upload = null;
    target.reminder = null;
    target.upload_photos = null;
    target.add_photo = null;
  }
}
