/*
 * Butter Knife binder for JoinClassTeamActivity. bind resolves three required views, the child
 * list and the two text views used as the code and scan actions, and casts each into its field.
 * unbind nulls the same three fields.
 */
package com.belranix.child.activity.classteam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.FullListView;

public class JoinClassTeamActivity$$ViewBinder<T extends com.belranix.child.activity.classteam.JoinClassTeamActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing id throws an error whose message includes the quoted field name.
        view = finder.findRequiredView(source, R.id.fullListView, "field 'fullListView'");
        target.fullListView = finder.castView(view, R.id.fullListView, "field 'fullListView'");
        view = finder.findRequiredView(source, R.id.joinCode, "field 'joinCode'");
        target.joinCode = finder.castView(view, R.id.joinCode, "field 'joinCode'");
        view = finder.findRequiredView(source, R.id.scanner, "field 'scanner'");
        target.scanner = finder.castView(view, R.id.scanner, "field 'scanner'");
    }

    @Override
    public void unbind(T target) {
        target.fullListView = null;
        target.joinCode = null;
        target.scanner = null;
    }
}
