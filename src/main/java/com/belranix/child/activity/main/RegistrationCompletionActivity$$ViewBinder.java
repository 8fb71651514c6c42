/*
 * Fills RegistrationCompletionActivity's three view fields (photo, name input, finish button) from
 * its inflated layout by resource id. It fails with the quoted field name if a view is missing or
 * of the wrong type, and unbind nulls the same three fields.
 */
package com.belranix.child.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.EditLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistrationCompletionActivity$$ViewBinder<T extends RegistrationCompletionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
    target.userIcon = (CircleImageView) finder.castView(view, R.id.userIcon, "field 'userIcon'");
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (EditLayout) finder.castView(view, R.id.et_name, "field 'et_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish'");
    target.tv_finish = (TextView) finder.castView(view, R.id.tv_finish, "field 'tv_finish'");
  }

  /**
   * Clears exactly the fields bind set, so later access through the activity reads null.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.et_name = null;
    target.tv_finish = null;
  }
}
