/*
 * Finds the R.id.rl layout in the inflated view and stores it in the fragment's rl field, nulling
 * it again on unbind. bind must run before the fragment adds children to rl.
 */
package com.belranix.child.frgment.babyF;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class GrowthRecordFragment1$$ViewBinder<T extends GrowthRecordFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
  }

  @Override public void unbind(T target) {
    target.rl = null;
  }
}
