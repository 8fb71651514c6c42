/*
 * Connects ChildAdapter.ViewHolder to its row layout: bind finds each of the four views by id in
 * the source, casts it to the field's declared type and stores it on the holder, and unbind sets
 * the same four fields back to null so the holder stops referencing them.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChildAdapter$ViewHolder$$ViewBinder<T extends ChildAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If an id is missing from the row, findRequiredView fails with an error that carries the
    // quoted field description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.childName, "field 'childName'");
    target.childName = finder.castView(view, R.id.childName, "field 'childName'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.setChild, "field 'setChild'");
    target.setChild = finder.castView(view, R.id.setChild, "field 'setChild'");
  }

  @Override public void unbind(T target) {
    target.childIcon = null;
    target.childName = null;
    target.age = null;
    target.setChild = null;
  }
}
