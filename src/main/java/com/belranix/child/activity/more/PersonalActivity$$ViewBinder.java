/*
 * Binds four views of the personal settings layout to PersonalActivity's fields: the avatar image
 * and the name, number and exit text views. bind looks up each view by id and casts it to the
 * field's type, and unbind sets all four back to null so the activity drops its view references.
 */
package com.belranix.child.activity.more;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so if the layout lacks any of these ids, bind fails at the first
    // missing one.
    view = finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.userIcon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.quack_no, "field 'quack_no'");
    target.quack_no = finder.castView(view, R.id.quack_no, "field 'quack_no'");
    view = finder.findRequiredView(source, R.id.et_exit, "field 'et_exit'");
    target.et_exit = finder.castView(view, R.id.et_exit, "field 'et_exit'");
  }

  @Override public void unbind(T target) {
    target.userIcon = null;
    target.et_name = null;
    target.quack_no = null;
    target.et_exit = null;
  }
}
