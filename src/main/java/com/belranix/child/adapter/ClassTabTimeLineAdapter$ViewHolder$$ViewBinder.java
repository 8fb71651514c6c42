/*
 * Copies the nine views of a timeline row into a ClassTabTimeLineAdapter.ViewHolder and clears
 * them on unbind. bind looks up each id in the source through the ButterKnife finder, which throws
 * when a required view is missing. castView then converts the view to the field's type, for
 * example GridView for image_view and CircleImageView for userIcon.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassTabTimeLineAdapter$ViewHolder$$ViewBinder<T extends ClassTabTimeLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All nine ids must be present in the source row. The first absent one stops binding with an
   * exception, and the fields after it stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.time_line, "field 'time_line'");
    target.time_line = finder.castView(view, R.id.time_line, "field 'time_line'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.userIcon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_conet, "field 'text_conet'");
    target.text_conet = finder.castView(view, R.id.text_conet, "field 'text_conet'");
    view = finder.findRequiredView(source, R.id.inlineicon_like, "field 'inlineicon_like'");
    target.inlineicon_like = finder.castView(view, R.id.inlineicon_like, "field 'inlineicon_like'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'image_view'");
    target.image_view = finder.castView(view, R.id.image_view, "field 'image_view'");
    view = finder.findRequiredView(source, R.id.all_photos, "field 'all_photos'");
    target.all_photos = finder.castView(view, R.id.all_photos, "field 'all_photos'");
  }

  /**
   * Nulls the same nine fields, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.tv = null;
    target.time_line = null;
    target.photo = null;
    target.userIcon = null;
    target.title = null;
    target.text_conet = null;
    target.inlineicon_like = null;
    target.image_view = null;
    target.all_photos = null;
  }
}
