/*
 * Copies nine views from RegisterActivity's inflated layout into the activity's fields, and clears
 * them again. bind looks up each view by resource id and casts it to the field's declared type,
 * one field after another. unbind sets the same nine fields to null. The lookup reads the inflated
 * view tree, so binding only works once the layout is set. RegisterActivity meets this by calling
 * ButterKnife.bind right after setContentView.
 */
package com.belranix.child.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.EditLayout;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the view to exist and then casts it. The quoted field name
   * goes into the exception ButterKnife raises when an id is absent from the layout or the view
   * has another type. So a bad layout fails here, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (TextView) finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.sign_up_phone, "field 'sign_up_phone'");
    target.sign_up_phone = (EditLayout) finder.castView(view, R.id.sign_up_phone, "field 'sign_up_phone'");
    view = (View) finder.findRequiredView(source, R.id.sign_up_auth_code, "field 'sign_up_auth_code'");
    target.sign_up_auth_code = (EditLayout) finder.castView(view, R.id.sign_up_auth_code, "field 'sign_up_auth_code'");
    view = (View) finder.findRequiredView(source, R.id.btn_auth_code, "field 'btn_auth_code'");
    target.btn_auth_code = (Button) finder.castView(view, R.id.btn_auth_code, "field 'btn_auth_code'");
    view = (View) finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement'");
    target.tv_agreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    view = (View) finder.findRequiredView(source, R.id.sign_up_create_pwd, "field 'sign_up_create_pwd'");
    target.sign_up_create_pwd = (EditLayout) finder.castView(view, R.id.sign_up_create_pwd, "field 'sign_up_create_pwd'");
    view = (View) finder.findRequiredView(source, R.id.again_input_pwd, "field 'again_input_pwd'");
    target.again_input_pwd = (EditLayout) finder.castView(view, R.id.again_input_pwd, "field 'again_input_pwd'");
    view = (View) finder.findRequiredView(source, R.id.playout, "field 'playout'");
    target.playout = (LinearLayout) finder.castView(view, R.id.playout, "field 'playout'");
  }

  /**
   * After this runs, every field that bind filled reads as null, so no view may be touched through
   * the activity afterwards.
   */
  @Override public void unbind(T target) {
    target.btn_next = null;
    target.tv_title = null;
    target.sign_up_phone = null;
    target.sign_up_auth_code = null;
    target.btn_auth_code = null;
    target.tv_agreement = null;
    target.sign_up_create_pwd = null;
    target.again_input_pwd = null;
    target.playout = null;
  }
}
