/*
 * Looks up three views by id in the given source and assigns them to the target's photo, name and
 * call fields; unbind clears those fields again.
 */
package com.belranix.child.activity.classteam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherStaffActivity$$ViewBinder<T extends com.belranix.child.activity.classteam.TeacherStaffActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the quoted field when the id is absent, so
    // binding stops at the first view the layout lacks.
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.stallName, "field 'stallName'");
    target.stallName = finder.castView(view, R.id.stallName, "field 'stallName'");
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
  }

  @Override
  public void unbind(T target) {
    target.childIcon = null;
    target.stallName = null;
    target.call = null;
  }
}
