/*
 * Wires the two tappable text views of the SMS invitation screen into a MsgInviteActivity. bind
 * finds each required view by id and casts it into its field. unbind clears both fields again.
 */
package com.belranix.child.activity.family;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class MsgInviteActivity$$ViewBinder<T extends MsgInviteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast, and the description string names the field if no view
   * has that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enter_mobile, "field 'enter_mobile'");
    target.enter_mobile = finder.castView(view, R.id.enter_mobile, "field 'enter_mobile'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
  }

  @Override public void unbind(T target) {
    target.enter_mobile = null;
    target.mobile = null;
  }
}
