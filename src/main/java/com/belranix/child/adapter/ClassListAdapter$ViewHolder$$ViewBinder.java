/*
 * Binds ClassListAdapter.ViewHolder's child icon, class cover, class name and class description
 * from the row view, casting each to its field type; unbind sets all four back to null.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassListAdapter$ViewHolder$$ViewBinder<T extends ClassListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    // The layout ids use underscores (class_cover, class_name, class_desc), while the quoted
    // descriptions name the camelCase Java fields; a missing-view error reports those field names.
    view = finder.findRequiredView(source, R.id.class_cover, "field 'classCover'");
    target.classCover = finder.castView(view, R.id.class_cover, "field 'classCover'");
    view = finder.findRequiredView(source, R.id.class_name, "field 'className'");
    target.className = finder.castView(view, R.id.class_name, "field 'className'");
    view = finder.findRequiredView(source, R.id.class_desc, "field 'classDesc'");
    target.classDesc = finder.castView(view, R.id.class_desc, "field 'classDesc'");
  }

  @Override public void unbind(T target) {
    target.childIcon = null;
    target.classCover = null;
    target.className = null;
    target.classDesc = null;
  }
}
