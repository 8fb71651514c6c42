/*
 * Butter Knife binder for FamilyStaffActivity. bind looks up three required views by id, the child
 * icon, the name text and the list, and casts each into its field. unbind sets all three fields
 * back to null.
 */
package com.belranix.child.activity.classteam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FamilyStaffActivity$$ViewBinder<T extends com.belranix.child.activity.classteam.FamilyStaffActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup fails with an error naming the quoted field if the id is missing, so the
        // layout must contain all three views.
        view = finder.findRequiredView(source, R.id.childIcon, "field 'childIcon'");
        target.childIcon = finder.castView(view, R.id.childIcon, "field 'childIcon'");
        view = finder.findRequiredView(source, R.id.stallName, "field 'stallName'");
        target.stallName = finder.castView(view, R.id.stallName, "field 'stallName'");
        view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.childIcon = null;
        target.stallName = null;
        target.recyclerView = null;
    }
}
