/*
 * Butter Knife binder for JoinClassCodeActivity. bind finds the required code input and join_class
 * button by id and stores them in the code and button fields. unbind nulls both fields, so the
 * activity drops its view references.
 */
package com.belranix.child.activity.classteam;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class JoinClassCodeActivity$$ViewBinder<T extends com.belranix.child.activity.classteam.JoinClassCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = finder.castView(view, R.id.code, "field 'code'");
        view = finder.findRequiredView(source, R.id.join_class, "field 'button'");
        target.button = finder.castView(view, R.id.join_class, "field 'button'");
    }

    @Override
    public void unbind(T target) {
        target.code = null;
        target.button = null;
    }
}
