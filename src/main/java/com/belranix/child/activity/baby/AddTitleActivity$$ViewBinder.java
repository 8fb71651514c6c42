/*
 * Binds the required EditText with id title into AddTitleActivity.title and nulls it on unbind; a
 * missing view stops binding with an error naming field 'title'.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class AddTitleActivity$$ViewBinder<T extends AddTitleActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;

    }

}
