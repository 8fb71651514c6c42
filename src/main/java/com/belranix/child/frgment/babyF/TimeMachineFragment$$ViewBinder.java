/*
 * Finds six required views in the source by resource id and casts each into the field of the same
 * name on the fragment, and unbind sets those six fields back to null. TimeMachineFragment calls
 * ButterKnife.bind in onCreateView, so these fields are set only after that call.
 */
package com.belranix.child.frgment.babyF;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class TimeMachineFragment$$ViewBinder<T extends com.belranix.child.frgment.babyF.TimeMachineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so a
    // layout that drops one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.common_layout, "field 'common_layout'");
    target.common_layout = finder.castView(view, R.id.common_layout, "field 'common_layout'");
    view = finder.findRequiredView(source, R.id.add_child, "field 'add_child'");
    target.add_child = finder.castView(view, R.id.add_child, "field 'add_child'");
    view = finder.findRequiredView(source, R.id.add_family, "field 'add_family'");
    target.add_family = finder.castView(view, R.id.add_family, "field 'add_family'");
    view = finder.findRequiredView(source, R.id.time_line, "field 'time_line'");
    target.time_line = finder.castView(view, R.id.time_line, "field 'time_line'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.list1, "field 'list1'");
    target.list1 = finder.castView(view, R.id.list1, "field 'list1'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the fragment stop holding views whose layout has been torn
    // down.
    target.common_layout = null;
    target.add_child = null;
    target.add_family = null;
    target.time_line = null;
    target.list = null;
    target.list1 = null;
  }
}
