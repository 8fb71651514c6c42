/*
 * Fills the five view fields of a MyChildAdapter.ViewHolder from a row and clears them. bind finds
 * each id with findRequiredView, which throws if the row lacks that view and names the field in
 * its message. castView turns each view into the field's declared type. unbind sets all five to
 * null so the holder stops referring to the row's views.
 */
package com.belranix.child.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class MyChildAdapter$ViewHolder$$ViewBinder<T extends MyChildAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.friend_name, "field 'friend_name'");
    target.friend_name = finder.castView(view, R.id.friend_name, "field 'friend_name'");
  }

  @Override public void unbind(T target) {
    target.childIcon = null;
    target.iv_flag = null;
    target.name = null;
    target.iv = null;
    target.friend_name = null;
  }
}
