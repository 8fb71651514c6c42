/*
 * Looks up the four login-screen views by resource id, stores them in the target activity's
 * fields, and sets those fields back to null on unbind.
 */
package com.belranix.child.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.EditLayout;

public class LoginActivity$$ViewBinder<T extends com.belranix.child.activity.main.LoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is not in the
        // inflated layout, so every id bound here must exist there.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
        target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
        target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
        view = finder.findRequiredView(source, R.id.tv_find_pwd, "field 'tv_find_pwd'");
        target.tv_find_pwd = finder.castView(view, R.id.tv_find_pwd, "field 'tv_find_pwd'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the view references, so the activity finds null here after
        // unbind.
        target.et_phone = null;
        target.et_pwd = null;
        target.tv_login = null;
        target.tv_find_pwd = null;
    }
}
