/*
 * Connects the fields of an EditFileActivity instance to the views of its layout and later
 * releases them. bind resolves each of the seven ids from the given source through the finder and
 * stores the cast view in the matching package-visible field; unbind sets those same seven fields
 * back to null.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class EditFileActivity$$ViewBinder<T extends EditFileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through a required lookup followed by a cast to the field's declared type; the
   * quoted field name is passed along so that a missing or mismatched view can be reported by
   * name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_template, "field 'tv_template'");
    target.tv_template = (LinearLayout) finder.castView(view, R.id.tv_template, "field 'tv_template'");
    view = finder.findRequiredView(source, R.id.tv_music, "field 'tv_music'");
    target.tv_music = (TextView) finder.castView(view, R.id.tv_music, "field 'tv_music'");
    view = finder.findRequiredView(source, R.id.add_title, "field 'add_title'");
    target.add_title = (TextView) finder.castView(view, R.id.add_title, "field 'add_title'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = (TextView) finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = (GridView) finder.castView(view, R.id.gallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = (TextView) finder.castView(view, R.id.tv_date, "field 'tv_date'");
  }

  /**
   * Clearing the fields drops the activity's references to its views, so they must not be used
   * after this call until bind runs again.
   */
  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.tv_template = null;
    target.tv_music = null;
    target.add_title = null;
    target.iv_play = null;
    target.gallery = null;
    target.tv_date = null;
  }
}
