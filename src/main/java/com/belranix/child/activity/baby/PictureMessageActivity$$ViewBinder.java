/*
 * Binds the activity's seven annotated view fields to views found by id in a given source, and
 * clears the same fields again on unbind. Bind looks each id up with the finder's required lookup
 * and then casts the view to the field's declared type, so the quoted text passed alongside names
 * the field being filled.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.MyViewPager;

/**
 * The type parameter lets the same binder fill the activity or any subclass of it, since only the
 * inherited fields are touched.
 */
public class PictureMessageActivity$$ViewBinder<T extends PictureMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair is a lookup of the view by id followed by a cast to the field's type, so a
        // view of the wrong type fails at the cast.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.tv_like, "field 'tv_like'");
        target.tv_like = finder.castView(view, R.id.tv_like, "field 'tv_like'");
        view = finder.findRequiredView(source, R.id.page, "field 'page'");
        target.page = finder.castView(view, R.id.page, "field 'page'");
        view = finder.findRequiredView(source, R.id.more, "field 'more'");
        target.more = finder.castView(view, R.id.more, "field 'more'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.et_liuyan, "field 'et_liuyan'");
        target.et_liuyan = finder.castView(view, R.id.et_liuyan, "field 'et_liuyan'");
        view = finder.findRequiredView(source, R.id.iv_fabiao, "field 'iv_fabiao'");
        target.iv_fabiao = finder.castView(view, R.id.iv_fabiao, "field 'iv_fabiao'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the same seven fields that bind filled means the target keeps no view references
        // once it is unbound.
        target.iv_back = null;
        target.tv_like = null;
        target.page = null;
        target.more = null;
        target.pager = null;
        target.et_liuyan = null;
        target.iv_fabiao = null;
    }
}
