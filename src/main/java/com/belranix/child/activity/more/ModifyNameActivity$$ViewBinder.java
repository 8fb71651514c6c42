/*
 * Looks up the required R.id.name view in the source and casts it into the activity's name field;
 * findRequiredView fails and names the field if the layout lacks that id, and unbind clears the
 * reference.
 */
package com.belranix.child.activity.more;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class ModifyNameActivity$$ViewBinder<T extends ModifyNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
