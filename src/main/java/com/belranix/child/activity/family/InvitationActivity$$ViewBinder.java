/*
 * Binds InvitationActivity's four text views (the SMS, WeChat and QQ invite buttons and the code
 * label) by id into its fields, and clears all four on unbind.
 */
package com.belranix.child.activity.family;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws here with the quoted field name, so after binding the activity never
    // runs with one of these fields left null.
    view = finder.findRequiredView(source, R.id.msg_invite, "field 'msg_invite'");
    target.msg_invite = finder.castView(view, R.id.msg_invite, "field 'msg_invite'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.wechat_invite, "field 'wechat_invite'");
    target.wechat_invite = finder.castView(view, R.id.wechat_invite, "field 'wechat_invite'");
    view = finder.findRequiredView(source, R.id.qq_invite, "field 'qq_invite'");
    target.qq_invite = finder.castView(view, R.id.qq_invite, "field 'qq_invite'");
  }

  @Override public void unbind(T target) {
    target.msg_invite = null;
    target.code = null;
    target.wechat_invite = null;
    target.qq_invite = null;
  }
}
