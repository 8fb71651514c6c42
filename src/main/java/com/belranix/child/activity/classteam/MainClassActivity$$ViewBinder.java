/*
 * Butter Knife binder for MainClassActivity. bind looks up four required views by id, the
 * sticky-header pager, its tab strip, the cover image and the quick-action layout, and casts each
 * into its matching field. unbind sets all four fields to null.
 */
package com.belranix.child.activity.classteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.stickheader.StickHeaderViewPager;
import com.belranix.stickheader.tab.SlidingTabLayout;

public class MainClassActivity$$ViewBinder<T extends com.belranix.child.activity.classteam.MainClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shvp_content, "field 'shvp_content'");
        target.shvp_content = finder.castView(view, R.id.shvp_content, "field 'shvp_content'");
        view = finder.findRequiredView(source, R.id.stl_stick, "field 'stl_stick'");
        target.stl_stick = finder.castView(view, R.id.stl_stick, "field 'stl_stick'");
        // The class_cover id binds to the classCover field: ids and field names need not match,
        // and the quoted string only labels errors.
        view = finder.findRequiredView(source, R.id.class_cover, "field 'classCover'");
        target.classCover = finder.castView(view, R.id.class_cover, "field 'classCover'");
        view = finder.findRequiredView(source, R.id.quickLayout, "field 'quickLayout'");
        target.quickLayout = finder.castView(view, R.id.quickLayout, "field 'quickLayout'");
    }

    @Override
    public void unbind(T target) {
        target.shvp_content = null;
        target.stl_stick = null;
        target.classCover = null;
        target.quickLayout = null;
    }
}
