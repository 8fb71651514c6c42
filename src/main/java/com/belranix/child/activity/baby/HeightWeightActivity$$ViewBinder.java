/*
 * Binds HeightWeightActivity's two input fields and two output labels. bind finds each required
 * view by id in the source and casts it into the matching target field, in the order height,
 * weight, body state, BMI. unbind nulls all four fields, so the activity no longer holds those
 * views.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class HeightWeightActivity$$ViewBinder<T extends HeightWeightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.height_value, "field 'height_value'");
    target.height_value = finder.castView(view, R.id.height_value, "field 'height_value'");
    view = finder.findRequiredView(source, R.id.weight_value, "field 'weight_value'");
    target.weight_value = finder.castView(view, R.id.weight_value, "field 'weight_value'");
    view = finder.findRequiredView(source, R.id.showBodyState, "field 'showBodyState'");
    target.showBodyState = finder.castView(view, R.id.showBodyState, "field 'showBodyState'");
    view = finder.findRequiredView(source, R.id.tv_bmi, "field 'tv_bmi'");
    target.tv_bmi = finder.castView(view, R.id.tv_bmi, "field 'tv_bmi'");
  }

  @Override public void unbind(T target) {
    target.height_value = null;
    target.weight_value = null;
    target.showBodyState = null;
    target.tv_bmi = null;
  }
}
