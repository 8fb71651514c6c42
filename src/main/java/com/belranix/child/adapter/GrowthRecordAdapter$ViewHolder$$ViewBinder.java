/*
 * Looks up the views with ids tv, rl and rl1 in the given source, casts them, and stores them in
 * the matching fields of a GrowthRecordAdapter.ViewHolder; unbind drops those three references
 * again.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class GrowthRecordAdapter$ViewHolder$$ViewBinder<T extends GrowthRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails here instead of leaving
    // a field null.
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
    target.rl = null;
    target.rl1 = null;
  }
}
