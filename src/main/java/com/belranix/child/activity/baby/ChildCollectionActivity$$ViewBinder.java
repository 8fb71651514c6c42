/*
 * Connects each view field of ChildCollectionActivity to its widget and releases them again. bind
 * looks up every id through the Finder against source, casts the view to the field's declared type
 * and stores it on the target. unbind sets the same eighteen fields back to null. ButterKnife.bind
 * on the activity reaches this class, so the fields are usable only after that call and until
 * unbind runs.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.HorizontalListView;

/**
 * T is bounded by ChildCollectionActivity so bind can assign the activity's package-private view
 * fields directly.
 */
public class ChildCollectionActivity$$ViewBinder<T extends ChildCollectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each lookup; each lookup is followed by a cast into its own
        // field.
        View view;
        // findRequiredView fails if the id is absent from source; the description string names the
        // field in that error so the missing binding can be located.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
        // castView converts the found view to the field's type, so a layout widget whose class
        // does not match the field fails here rather than later at use.
        target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
        view = finder.findRequiredView(source, R.id.myChild_group, "field 'myChild_group'");
        target.myChild_group = finder.castView(view, R.id.myChild_group, "field 'myChild_group'");
        view = finder.findRequiredView(source, R.id.childName, "field 'childName'");
        target.childName = finder.castView(view, R.id.childName, "field 'childName'");
        view = finder.findRequiredView(source, R.id.setChild, "field 'setChild'");
        target.setChild = finder.castView(view, R.id.setChild, "field 'setChild'");
        view = finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
        target.tv_height = finder.castView(view, R.id.tv_height, "field 'tv_height'");
        view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
        target.tv_weight = finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
        view = finder.findRequiredView(source, R.id.tv_bmi, "field 'tv_bmi'");
        target.tv_bmi = finder.castView(view, R.id.tv_bmi, "field 'tv_bmi'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_database, "field 'tv_database'");
        target.tv_database = finder.castView(view, R.id.tv_database, "field 'tv_database'");
        view = finder.findRequiredView(source, R.id.all_photos, "field 'all_photos'");
        target.all_photos = finder.castView(view, R.id.all_photos, "field 'all_photos'");
        view = finder.findRequiredView(source, R.id.all_audio, "field 'all_audio'");
        target.all_audio = finder.castView(view, R.id.all_audio, "field 'all_audio'");
        view = finder.findRequiredView(source, R.id.all_diaries, "field 'all_diaries'");
        target.all_diaries = finder.castView(view, R.id.all_diaries, "field 'all_diaries'");
        view = finder.findRequiredView(source, R.id.all_data, "field 'all_data'");
        target.all_data = finder.castView(view, R.id.all_data, "field 'all_data'");
        view = finder.findRequiredView(source, R.id.friend_group, "field 'friend_group'");
        target.friend_group = finder.castView(view, R.id.friend_group, "field 'friend_group'");
        view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
        target.bg = finder.castView(view, R.id.bg, "field 'bg'");
        view = finder.findRequiredView(source, R.id.year, "field 'year'");
        target.year = finder.castView(view, R.id.year, "field 'year'");
        view = finder.findRequiredView(source, R.id.next_day, "field 'next_day'");
        target.next_day = finder.castView(view, R.id.next_day, "field 'next_day'");
        view = finder.findRequiredView(source, R.id.noavatar_more, "field 'noavatar_more'");
        target.noavatar_more = finder.castView(view, R.id.noavatar_more, "field 'noavatar_more'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field releases the target's references to the views; any use of these
        // fields after unbind meets null.
        target.iv_return = null;
        target.myChild_group = null;
        target.childName = null;
        target.setChild = null;
        target.tv_height = null;
        target.tv_weight = null;
        target.tv_bmi = null;
        target.tv_time = null;
        target.tv_database = null;
        target.all_photos = null;
        target.all_audio = null;
        target.all_diaries = null;
        target.all_data = null;
        target.friend_group = null;
        target.bg = null;
        target.year = null;
        target.next_day = null;
        target.noavatar_more = null;
    }
}
