/*
 * Copies the three views that GrowthRecordFragment reads out of its inflated layout into the
 * fragment's fields, and nulls them again on unbind. Because the lookups are required, each of the
 * three ids must exist in the layout passed as source.
 */
package com.belranix.child.frgment.babyF;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class GrowthRecordFragment$$ViewBinder<T extends GrowthRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.production_file, "field 'production_file'");
    target.production_file = finder.castView(view, R.id.production_file, "field 'production_file'");
    view = finder.findRequiredView(source, R.id.common_layout, "field 'common_layout'");
    target.common_layout = finder.castView(view, R.id.common_layout, "field 'common_layout'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * Clearing the fields lets the view tree be released after unbind.
   */
  @Override public void unbind(T target) {
    target.production_file = null;
    target.common_layout = null;
    target.list = null;
  }
}
