/*
 * Wires the two views of the role invitation screen into an InvitationRoleActivity. bind looks up
 * each required view by id in the source and casts it into the matching target field. unbind sets
 * both fields back to null, so the two calls must run as a pair.
 */
package com.belranix.child.activity.family;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class InvitationRoleActivity$$ViewBinder<T extends InvitationRoleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up before it is cast, and the description string names the field if the
   * lookup finds no view with that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
  }

  @Override public void unbind(T target) {
    target.mobile = null;
    target.tv_send = null;
  }
}
