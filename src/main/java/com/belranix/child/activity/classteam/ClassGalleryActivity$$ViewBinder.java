/*
 * Butter Knife binder that assigns the required list view to the activity's recyclerView field on
 * bind and clears that field on unbind.
 */
package com.belranix.child.activity.classteam;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ClassGalleryActivity$$ViewBinder<T extends com.belranix.child.activity.classteam.ClassGalleryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field instead of returning null when the
        // id is absent.
        view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
