/*
 * Copies the six views of a notice row into the fields of a ClassTabNoticesAdapter.ViewHolder and
 * clears them on unbind. Each lookup goes through the ButterKnife finder, which throws when a
 * required id is absent. castView then gives each view the field's declared type, such as
 * CircleImageView for childIcon and FullGridView for gallery.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.FullGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassTabNoticesAdapter$ViewHolder$$ViewBinder<T extends ClassTabNoticesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must exist in the row passed as source, and binding stops with an exception at the
   * first one that is missing.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.layout_voice_notice, "field 'layout_voice_notice'");
    target.layout_voice_notice = finder.castView(view, R.id.layout_voice_notice, "field 'layout_voice_notice'");
  }

  /**
   * Nulls all six fields that bind set, so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.childIcon = null;
    target.teacherName = null;
    target.content = null;
    target.gallery = null;
    target.duration = null;
    target.layout_voice_notice = null;
  }
}
