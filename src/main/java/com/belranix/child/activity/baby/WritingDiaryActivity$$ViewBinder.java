/*
 * Binds the diary EditText to the activity's field in bind, failing if the layout lacks its id,
 * and sets it back to null in unbind.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class WritingDiaryActivity$$ViewBinder<T extends WritingDiaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.diary, "field 'diary'");
    target.diary = finder.castView(view, R.id.diary, "field 'diary'");
  }

  @Override public void unbind(T target) {
    target.diary = null;
  }
}
