/*
 * Binds the ten views of the add-child screen to the activity's fields by id and nulls them on
 * unbind. Because each id is looked up in the source, bind has to run after the content view is
 * set, as onCreate does.
 */
package com.belranix.child.activity.family;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.view.EditLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddChildActivity$$ViewBinder<T extends com.belranix.child.activity.family.AddChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the id with findRequiredView, which fails with a message naming the quoted
    // field if the view is absent; castView then casts it to the field's declared type, such as
    // CircleImageView or EditLayout.
    view = finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.userIcon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_nick, "field 'et_nick'");
    target.et_nick = finder.castView(view, R.id.et_nick, "field 'et_nick'");
    view = finder.findRequiredView(source, R.id.et_birthday, "field 'et_birthday'");
    target.et_birthday = finder.castView(view, R.id.et_birthday, "field 'et_birthday'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.rb_boy, "field 'rb_boy'");
    target.rb_boy = finder.castView(view, R.id.rb_boy, "field 'rb_boy'");
    view = finder.findRequiredView(source, R.id.rb_girl, "field 'rb_girl'");
    target.rb_girl = finder.castView(view, R.id.rb_girl, "field 'rb_girl'");
    view = finder.findRequiredView(source, R.id.me_Call, "field 'me_Call'");
    target.me_Call = finder.castView(view, R.id.me_Call, "field 'me_Call'");
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish'");
    target.tv_finish = finder.castView(view, R.id.tv_finish, "field 'tv_finish'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to its views; the fields must not be
    // used again until bind runs.
    target.userIcon = null;
    target.et_name = null;
    target.et_nick = null;
    target.et_birthday = null;
    target.radioGroup = null;
    target.rb_boy = null;
    target.rb_girl = null;
    target.me_Call = null;
    target.call = null;
    target.tv_finish = null;
  }
}
