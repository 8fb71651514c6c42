/*
 * Binds the five views of one audio-list row to AudioAdapter.ViewHolder: the time text, the
 * avatar, the title, and the two play views that onBindViewHolder switches between. bind looks up
 * each one by id as a required view and casts it to the field type. unbind nulls all five fields
 * so the holder releases its views.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AudioAdapter$ViewHolder$$ViewBinder<T extends AudioAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain all five ids or bind fails at the
    // first missing one.
    view = finder.findRequiredView(source, R.id.time_line, "field 'time_line'");
    target.time_line = finder.castView(view, R.id.time_line, "field 'time_line'");
    view = finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.userIcon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.func_play, "field 'func_play'");
    target.func_play = finder.castView(view, R.id.func_play, "field 'func_play'");
    view = finder.findRequiredView(source, R.id.func_play1, "field 'func_play1'");
    target.func_play1 = finder.castView(view, R.id.func_play1, "field 'func_play1'");
  }

  @Override public void unbind(T target) {
    target.time_line = null;
    target.userIcon = null;
    target.title = null;
    target.func_play = null;
    target.func_play1 = null;
  }
}
