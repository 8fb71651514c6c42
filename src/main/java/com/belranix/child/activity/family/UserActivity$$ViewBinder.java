/*
 * Attaches each view field of a UserActivity to its view in the laid-out hierarchy, and later
 * releases those fields. bind looks up eleven ids in the given source through ButterKnife's Finder
 * and casts each view to the field's declared type. unbind sets the same eleven fields back to
 * null. The activity must not touch the fields before bind runs, and they are null again once
 * unbind has run.
 */
package com.belranix.child.activity.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view by id and then casts it into the field. findRequiredView
   * throws if the id is absent from source, and the quoted field name goes into that error
   * message, so a layout missing any of these ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.userIcon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.appellation, "field 'appellation'");
    target.appellation = finder.castView(view, R.id.appellation, "field 'appellation'");
    view = finder.findRequiredView(source, R.id.selectin, "field 'selectin'");
    target.selectin = finder.castView(view, R.id.selectin, "field 'selectin'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.bind, "field 'bind'");
    target.bind = finder.castView(view, R.id.bind, "field 'bind'");
    view = finder.findRequiredView(source, R.id.permissions_switch, "field 'permissions_switch'");
    target.permissions_switch = finder.castView(view, R.id.permissions_switch, "field 'permissions_switch'");
    view = finder.findRequiredView(source, R.id.permissions_switch1, "field 'permissions_switch1'");
    target.permissions_switch1 = finder.castView(view, R.id.permissions_switch1, "field 'permissions_switch1'");
    view = finder.findRequiredView(source, R.id.join, "field 'join'");
    target.join = finder.castView(view, R.id.join, "field 'join'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the target holds no references to the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.name = null;
    target.contact = null;
    target.appellation = null;
    target.selectin = null;
    target.ll = null;
    target.ll1 = null;
    target.bind = null;
    target.permissions_switch = null;
    target.permissions_switch1 = null;
    target.join = null;
  }
}
