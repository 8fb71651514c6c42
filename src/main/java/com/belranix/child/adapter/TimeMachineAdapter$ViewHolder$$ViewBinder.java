/*
 * Attaches the ten view fields of a timeline row holder to the views in a row layout, and detaches
 * them again. bind() finds each view by its resource id in the source, casts it to the field's
 * declared type and stores it on the target holder. unbind() clears the same ten fields, so the
 * holder no longer holds the row's views.
 */
package com.belranix.child.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.FullGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TimeMachineAdapter$ViewHolder$$ViewBinder<T extends com.belranix.child.adapter.TimeMachineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so ButterKnife throws if an id is absent from the inflated
   * layout. castView throws if the view found is not of the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view variable is reused for every lookup; only the typed field assignment
    // keeps the result.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.<LinearLayout>castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.<TextView>castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.time_line, "field 'time_line'");
    target.time_line = finder.<TextView>castView(view, R.id.time_line, "field 'time_line'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.<LinearLayout>castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
    target.userIcon = finder.<CircleImageView>castView(view, R.id.userIcon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_conet, "field 'text_conet'");
    target.text_conet = finder.<TextView>castView(view, R.id.text_conet, "field 'text_conet'");
    view = finder.findRequiredView(source, R.id.inlineicon_like, "field 'inlineicon_like'");
    target.inlineicon_like = finder.<TextView>castView(view, R.id.inlineicon_like, "field 'inlineicon_like'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'image_view'");
    target.image_view = finder.<FullGridView>castView(view, R.id.image_view, "field 'image_view'");
    view = finder.findRequiredView(source, R.id.all_photos, "field 'all_photos'");
    target.all_photos = finder.<TextView>castView(view, R.id.all_photos, "field 'all_photos'");
  }

  /**
   * Clears exactly the fields that bind() sets. After this call the holder must be bound again
   * before its views are used.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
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
