/*
 * Places the view with id list into the activity's recyclerView field when bound and clears that
 * field on unbind; a missing view, or one that cannot be cast to SuperRecyclerView, fails the
 * bind.
 */
package com.belranix.child.activity.baby;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class BackgroundMusicActivity$$ViewBinder<T extends com.belranix.child.activity.baby.BackgroundMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = (SuperRecyclerView) finder.castView(view, R.id.list, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
