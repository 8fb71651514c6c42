/*
 * Binds ClassNoticesAdapter.ViewHolder's five views by id from the row view: icon, teacher name,
 * content text, picture grid and duration label. Each is cast to its field type, with the grid a
 * FullGridView. unbind sets all five back to null so the holder keeps no view references.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.FullGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassNoticesAdapter$ViewHolder$$ViewBinder<T extends ClassNoticesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is missing, so the row layout
    // must contain all five views.
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.teacherName, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacherName, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.gallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
  }

  @Override public void unbind(T target) {
    target.childIcon = null;
    target.teacherName = null;
    target.content = null;
    target.gallery = null;
    target.duration = null;
  }
}
