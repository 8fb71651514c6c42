/*
 * Connects a DiaryAdapter row holder to its four views: bind finds time_line, userIcon, diary and
 * name in the source and casts each one to the holder's field type, and unbind sets all four back
 * to null.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DiaryAdapter$ViewHolder$$ViewBinder<T extends DiaryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_line, "field 'time_line'");
    target.time_line = finder.castView(view, R.id.time_line, "field 'time_line'");
    view = finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
    // castView turns the found view into the field's type, here CircleImageView, so a layout with
    // another view type under userIcon fails at this cast.
    target.userIcon = finder.castView(view, R.id.userIcon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.diary, "field 'diary'");
    target.diary = finder.castView(view, R.id.diary, "field 'diary'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.time_line = null;
    target.userIcon = null;
    target.diary = null;
    target.name = null;
  }
}
