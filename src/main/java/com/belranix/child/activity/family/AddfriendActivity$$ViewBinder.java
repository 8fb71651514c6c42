/*
 * Binds the four views of AddfriendActivity (the title text, the QR image, the user-code link and
 * the invite link) by id into its fields, and nulls all four on unbind.
 */
package com.belranix.child.activity.family;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class AddfriendActivity$$ViewBinder<T extends AddfriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the layout lacks the id and names the field in the message, so a
    // layout that drops one of these views fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.scanner, "field 'scanner'");
    target.scanner = finder.castView(view, R.id.scanner, "field 'scanner'");
    view = finder.findRequiredView(source, R.id.quack_no, "field 'quack_no'");
    target.quack_no = finder.castView(view, R.id.quack_no, "field 'quack_no'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.scanner = null;
    target.quack_no = null;
    target.tv_send = null;
  }
}
