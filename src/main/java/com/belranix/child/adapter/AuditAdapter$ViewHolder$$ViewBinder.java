/*
 * Binds the four views of an audit row to AuditAdapter.ViewHolder: the child avatar, the name
 * text, and the refuse and agree buttons. bind requires each id and casts the found view to the
 * field's type. unbind sets every field back to null.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuditAdapter$ViewHolder$$ViewBinder<T extends AuditAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the row layout lacks any of these ids, bind fails at the first missing one.
    view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.refuse, "field 'refuse'");
    target.refuse = finder.castView(view, R.id.refuse, "field 'refuse'");
    view = finder.findRequiredView(source, R.id.agreed, "field 'agreed'");
    target.agreed = finder.castView(view, R.id.agreed, "field 'agreed'");
  }

  @Override public void unbind(T target) {
    target.childIcon = null;
    target.name = null;
    target.refuse = null;
    target.agreed = null;
  }
}
