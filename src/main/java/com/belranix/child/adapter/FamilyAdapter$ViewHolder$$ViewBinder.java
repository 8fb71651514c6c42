/*
 * Connects a FamilyAdapter row holder to its views: bind finds the child avatar, the two relative
 * avatars and the family name in the source, and unbind sets all four fields back to null.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FamilyAdapter$ViewHolder$$ViewBinder<T extends FamilyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    // The two relative slots have separate ids. FamilyAdapter fills relativesIcon1 for member role
    // 1 and relativesIcon2 for member role 2.
    view = finder.findRequiredView(source, R.id.relativesIcon1, "field 'relativesIcon1'");
    target.relativesIcon1 = finder.castView(view, R.id.relativesIcon1, "field 'relativesIcon1'");
    view = finder.findRequiredView(source, R.id.relativesIcon2, "field 'relativesIcon2'");
    target.relativesIcon2 = finder.castView(view, R.id.relativesIcon2, "field 'relativesIcon2'");
    view = finder.findRequiredView(source, R.id.familyName, "field 'familyName'");
    target.familyName = finder.castView(view, R.id.familyName, "field 'familyName'");
  }

  /**
   * Clearing the fields releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.childIcon = null;
    target.relativesIcon1 = null;
    target.relativesIcon2 = null;
    target.familyName = null;
  }
}
