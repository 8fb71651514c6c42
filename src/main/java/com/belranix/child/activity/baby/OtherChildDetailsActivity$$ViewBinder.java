/*
 * Binds the five views of OtherChildDetailsActivity: the return icon, the three tab icons for time
 * machine, growth profile and information, and the select_popup text. bind finds each required id
 * in the source and casts it into the matching target field. unbind nulls the same five fields, so
 * the activity stops holding them.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class OtherChildDetailsActivity$$ViewBinder<T extends OtherChildDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = finder.findRequiredView(source, R.id.time_machine, "field 'time_machine'");
    target.time_machine = finder.castView(view, R.id.time_machine, "field 'time_machine'");
    view = finder.findRequiredView(source, R.id.growth_profile, "field 'growth_profile'");
    target.growth_profile = finder.castView(view, R.id.growth_profile, "field 'growth_profile'");
    view = finder.findRequiredView(source, R.id.select_popup, "field 'select_popup'");
    target.select_popup = finder.castView(view, R.id.select_popup, "field 'select_popup'");
    view = finder.findRequiredView(source, R.id.information, "field 'information'");
    target.information = finder.castView(view, R.id.information, "field 'information'");
  }

  @Override public void unbind(T target) {
    target.iv_return = null;
    target.time_machine = null;
    target.growth_profile = null;
    target.select_popup = null;
    target.information = null;
  }
}
