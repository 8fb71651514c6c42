/*
 * Binds the code input and join button of AddFamilyOkActivity from a layout source into its
 * fields, and clears both on unbind so the activity keeps no views after unbinding.
 */
package com.belranix.child.activity.family;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class AddFamilyOkActivity$$ViewBinder<T extends AddFamilyOkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks this id; the quoted field name labels that error.
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.Join_family, "field 'Join_family'");
    target.Join_family = finder.castView(view, R.id.Join_family, "field 'Join_family'");
  }

  @Override public void unbind(T target) {
    target.code = null;
    target.Join_family = null;
  }
}
