/*
 * Connects FamilyFragment's bound fields to the views of its inflated layout: bind looks up six
 * views by id and stores each into the matching package-private field, and unbind sets all six
 * back to null. FamilyFragment triggers bind through ButterKnife.bind in onCreateView.
 */
package com.belranix.child.frgment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class FamilyFragment$$ViewBinder<T extends FamilyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field in the quoted text when the id is
    // absent from the layout, and castView casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.common_layout, "field 'common_layout'");
    target.common_layout = finder.castView(view, R.id.common_layout, "field 'common_layout'");
    view = finder.findRequiredView(source, R.id.add_child, "field 'add_child'");
    target.add_child = finder.castView(view, R.id.add_child, "field 'add_child'");
    view = finder.findRequiredView(source, R.id.add_family, "field 'add_family'");
    target.add_family = finder.castView(view, R.id.add_family, "field 'add_family'");
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tv_dynamic'");
    target.tv_dynamic = finder.castView(view, R.id.tv_dynamic, "field 'tv_dynamic'");
    view = finder.findRequiredView(source, R.id.friends, "field 'friends'");
    target.friends = finder.castView(view, R.id.friends, "field 'friends'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * Clearing all six fields drops the fragment's references to the old view tree.
   */
  @Override
  public void unbind(T target) {
    target.common_layout = null;
    target.add_child = null;
    target.add_family = null;
    target.tv_dynamic = null;
    target.friends = null;
    target.list = null;
  }
}
