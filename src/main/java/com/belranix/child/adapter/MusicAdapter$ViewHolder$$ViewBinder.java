/*
 * Fills the four view fields of a MusicAdapter.ViewHolder from a row view and clears them again.
 * bind looks up each id with findRequiredView, which throws if the row lacks that view and names
 * the field in the message. castView then turns each view into the field's declared type. unbind
 * sets all four fields to null so the holder no longer refers to the row's views.
 */
package com.belranix.child.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class MusicAdapter$ViewHolder$$ViewBinder<T extends MusicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.func_play, "field 'func_play'");
    target.func_play = finder.castView(view, R.id.func_play, "field 'func_play'");
    view = finder.findRequiredView(source, R.id.func_play1, "field 'func_play1'");
    target.func_play1 = finder.castView(view, R.id.func_play1, "field 'func_play1'");
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = finder.castView(view, R.id.fl, "field 'fl'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.func_play = null;
    target.func_play1 = null;
    target.fl = null;
  }
}
