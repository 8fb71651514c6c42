/*
 * Connects the fields of an EditorActivity instance to its layout's views and releases them again.
 * bind looks up each of the ten ids from the source through the finder and writes the cast view
 * into the same-named package-visible field of the target; unbind nulls those ten fields. The
 * field types, such as TextView for iv_return and EditText for photoup_commline, decide the cast,
 * so the layout's views must be of compatible classes.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class EditorActivity$$ViewBinder<T extends EditorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, and the quoted field name goes along with both the lookup and the
   * cast, so a missing view or a view of the wrong class is reported with the field it was meant
   * for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = (TextView) finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.remind, "field 'remind'");
    target.remind = (ImageView) finder.castView(view, R.id.remind, "field 'remind'");
    view = finder.findRequiredView(source, R.id.del_photo, "field 'del_photo'");
    target.del_photo = (ImageView) finder.castView(view, R.id.del_photo, "field 'del_photo'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (ImageView) finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.photoup_commline, "field 'photoup_commline'");
    target.photoup_commline = (EditText) finder.castView(view, R.id.photoup_commline, "field 'photoup_commline'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (ImageView) finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.upload, "field 'upload'");
    target.upload = (ImageView) finder.castView(view, R.id.upload, "field 'upload'");
    view = finder.findRequiredView(source, R.id.reminder, "field 'reminder'");
    target.reminder = (TextView) finder.castView(view, R.id.reminder, "field 'reminder'");
    view = finder.findRequiredView(source, R.id.upload_photos, "field 'upload_photos'");
    target.upload_photos = (GridView) finder.castView(view, R.id.upload_photos, "field 'upload_photos'");
    view = finder.findRequiredView(source, R.id.add_photo, "field 'add_photo'");
    target.add_photo = (TextView) finder.castView(view, R.id.add_photo, "field 'add_photo'");
  }

  /**
   * After this the activity holds no view references; its fields must be bound again before use.
   */
  @Override public void unbind(T target) {
    target.iv_return = null;
    target.remind = null;
    target.del_photo = null;
    target.description = null;
    target.photoup_commline = null;
    target.photo = null;
    target.upload = null;
    target.reminder = null;
    target.upload_photos = null;
    target.add_photo = null;
  }
}
