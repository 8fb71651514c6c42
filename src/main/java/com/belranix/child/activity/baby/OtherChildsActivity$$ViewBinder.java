/*
 * Connects the activity's list field to the layout view with id list when bound, and sets that
 * field back to null when unbound.
 */
package com.belranix.child.activity.baby;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class OtherChildsActivity$$ViewBinder<T extends OtherChildsActivity> implements ButterKnife.ViewBinder<T> {
    @java.lang.Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with an error naming field 'list' if the layout has no view with that id.
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
    }

    @java.lang.Override
    public void unbind(T target) {
        target.list = null;
    }
}
