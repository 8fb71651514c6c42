/*
 * Binds the main screen's avatar, title text, title-bar image and upload tip views onto the
 * target's fields by id, and clears them on unbind.
 */
package com.belranix.child.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity$$ViewBinder<T extends com.belranix.child.activity.main.MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted description when the id is absent. castView then
        // converts the view to the field's declared type, so userIcon's layout view must be a
        // CircleImageView.
        view = finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
        target.userIcon = finder.castView(view, R.id.userIcon, "field 'userIcon'");
        view = finder.findRequiredView(source, R.id.bar_title, "field 'bar_title'");
        target.bar_title = finder.castView(view, R.id.bar_title, "field 'bar_title'");
        view = finder.findRequiredView(source, R.id.barImage, "field 'barImage'");
        target.barImage = finder.castView(view, R.id.barImage, "field 'barImage'");
        view = finder.findRequiredView(source, R.id.upload_tips, "field 'upload_tips'");
        target.upload_tips = finder.castView(view, R.id.upload_tips, "field 'upload_tips'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, so event handlers that touch upload_tips, bar_title
        // or userIcon would find no view.
        target.userIcon = null;
        target.bar_title = null;
        target.barImage = null;
        target.upload_tips = null;
    }
}
