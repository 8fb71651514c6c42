/*
 * Attaches the thirteen annotated view fields of an InformationFragment to views in an inflated
 * layout, and later clears them. bind looks up each view id with findRequiredView, which fails
 * with an error that uses the given field description if the id is absent. It then uses castView
 * to convert the view to the field's declared type. unbind sets the same fields back to null so
 * the fragment no longer holds those views after its layout is gone.
 */
package com.belranix.child.frgment.babyF;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds and unbinds for any InformationFragment subtype T, so the fields it writes must stay
 * visible to this package rather than private.
 */
public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the root view handed to ButterKnife.bind; each lookup is pairwise: find the
   * view by id, then cast and store it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.childName, "field 'childName'");
    target.childName = finder.castView(view, R.id.childName, "field 'childName'");
    view = finder.findRequiredView(source, R.id.tv_database, "field 'tv_database'");
    target.tv_database = finder.castView(view, R.id.tv_database, "field 'tv_database'");
    view = finder.findRequiredView(source, R.id.all_photos, "field 'all_photos'");
    target.all_photos = finder.castView(view, R.id.all_photos, "field 'all_photos'");
    view = finder.findRequiredView(source, R.id.all_audio, "field 'all_audio'");
    target.all_audio = finder.castView(view, R.id.all_audio, "field 'all_audio'");
    view = finder.findRequiredView(source, R.id.all_diaries, "field 'all_diaries'");
    target.all_diaries = finder.castView(view, R.id.all_diaries, "field 'all_diaries'");
    view = finder.findRequiredView(source, R.id.all_data, "field 'all_data'");
    target.all_data = finder.castView(view, R.id.all_data, "field 'all_data'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
    target.tv_height = finder.castView(view, R.id.tv_height, "field 'tv_height'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
    target.tv_weight = finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
    view = finder.findRequiredView(source, R.id.tv_bmi, "field 'tv_bmi'");
    target.tv_bmi = finder.castView(view, R.id.tv_bmi, "field 'tv_bmi'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    // The generic castView infers HorizontalListView from the field type, so a layout view of
    // another class fails here.
    view = finder.findRequiredView(source, R.id.friend_group, "field 'friend_group'");
    target.friend_group = finder.castView(view, R.id.friend_group, "field 'friend_group'");
  }

  /**
   * Clears every field set in bind, in the same order; a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.childIcon = null;
    target.childName = null;
    target.tv_database = null;
    target.all_photos = null;
    target.all_audio = null;
    target.all_diaries = null;
    target.all_data = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_bmi = null;
    target.tv_time = null;
    target.age = null;
    target.friend_group = null;
  }
}
