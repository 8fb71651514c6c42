/*
 * Binds the scanner, number and auth-code text views of the join-family screen to the activity's
 * fields by id and nulls them on unbind.
 */
package com.belranix.child.activity.family;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class AddFamilyActivity$$ViewBinder<T extends com.belranix.child.activity.family.AddFamilyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the quoted field if that id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.btn_scanner, "field 'btn_scanner'");
    target.btn_scanner = finder.castView(view, R.id.btn_scanner, "field 'btn_scanner'");
    view = finder.findRequiredView(source, R.id.quack_no, "field 'quack_no'");
    target.quack_no = finder.castView(view, R.id.quack_no, "field 'quack_no'");
    view = finder.findRequiredView(source, R.id.btn_auth_code, "field 'btn_auth_code'");
    target.btn_auth_code = finder.castView(view, R.id.btn_auth_code, "field 'btn_auth_code'");
  }

  @Override
  public void unbind(T target) {
    target.btn_scanner = null;
    target.quack_no = null;
    target.btn_auth_code = null;
  }
}
