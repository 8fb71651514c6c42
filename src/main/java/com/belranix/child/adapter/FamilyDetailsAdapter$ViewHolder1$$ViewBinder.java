/*
 * Attaches the twenty-seven views of FamilyDetailsAdapter.ViewHolder1 to its fields, and detaches
 * them again. bind runs when ViewHolder1's constructor calls ButterKnife.bind, before that
 * constructor sets the child list's layout manager, so list_child is already filled at that point.
 * Each id is fetched with findRequiredView and cast to the field's declared type. unbind then
 * nulls every field that bind set.
 */
package com.belranix.child.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.child.R;

public class FamilyDetailsAdapter$ViewHolder1$$ViewBinder<T extends FamilyDetailsAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first requires the view with that id inside source, then casts it to the
   * field's type. The quoted text names the field, so a missing or wrongly typed view is reported
   * against that field. The order follows ViewHolder1's field order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // list_child must be set here because ViewHolder1's constructor gives it a layout manager
    // right after bind returns.
    view = finder.findRequiredView(source, R.id.list_child, "field 'list_child'");
    target.list_child = finder.castView(view, R.id.list_child, "field 'list_child'");
    // Each role block has four views: a LinearLayout container, the avatar, the label whose text
    // addAndSet sends as appellation, and the label that shows the member's name.
    view = finder.findRequiredView(source, R.id.dad_ll, "field 'dad_ll'");
    target.dad_ll = finder.castView(view, R.id.dad_ll, "field 'dad_ll'");
    view = finder.findRequiredView(source, R.id.dadIcon, "field 'dadIcon'");
    target.dadIcon = finder.castView(view, R.id.dadIcon, "field 'dadIcon'");
    view = finder.findRequiredView(source, R.id.dad_name, "field 'dad_name'");
    target.dad_name = finder.castView(view, R.id.dad_name, "field 'dad_name'");
    view = finder.findRequiredView(source, R.id.d_niceName, "field 'd_niceName'");
    target.d_niceName = finder.castView(view, R.id.d_niceName, "field 'd_niceName'");
    view = finder.findRequiredView(source, R.id.mom_ll, "field 'mom_ll'");
    target.mom_ll = finder.castView(view, R.id.mom_ll, "field 'mom_ll'");
    view = finder.findRequiredView(source, R.id.momIcon, "field 'momIcon'");
    target.momIcon = finder.castView(view, R.id.momIcon, "field 'momIcon'");
    view = finder.findRequiredView(source, R.id.mom_name, "field 'mom_name'");
    target.mom_name = finder.castView(view, R.id.mom_name, "field 'mom_name'");
    view = finder.findRequiredView(source, R.id.m_niceName, "field 'm_niceName'");
    target.m_niceName = finder.castView(view, R.id.m_niceName, "field 'm_niceName'");
    // grandpa_name and grandpaName differ only in case. The first is the label read by addAndSet,
    // and the second is the name label that the adapter fills and may hide.
    view = finder.findRequiredView(source, R.id.grandpa_ll, "field 'grandpa_ll'");
    target.grandpa_ll = finder.castView(view, R.id.grandpa_ll, "field 'grandpa_ll'");
    view = finder.findRequiredView(source, R.id.grandpaIcon, "field 'grandpaIcon'");
    target.grandpaIcon = finder.castView(view, R.id.grandpaIcon, "field 'grandpaIcon'");
    view = finder.findRequiredView(source, R.id.grandpa_name, "field 'grandpa_name'");
    target.grandpa_name = finder.castView(view, R.id.grandpa_name, "field 'grandpa_name'");
    view = finder.findRequiredView(source, R.id.grandpaName, "field 'grandpaName'");
    target.grandpaName = finder.castView(view, R.id.grandpaName, "field 'grandpaName'");
    view = finder.findRequiredView(source, R.id.grandma_ll, "field 'grandma_ll'");
    target.grandma_ll = finder.castView(view, R.id.grandma_ll, "field 'grandma_ll'");
    view = finder.findRequiredView(source, R.id.grandmaIcon, "field 'grandmaIcon'");
    target.grandmaIcon = finder.castView(view, R.id.grandmaIcon, "field 'grandmaIcon'");
    view = finder.findRequiredView(source, R.id.grandma_name, "field 'grandma_name'");
    target.grandma_name = finder.castView(view, R.id.grandma_name, "field 'grandma_name'");
    view = finder.findRequiredView(source, R.id.grandmaName, "field 'grandmaName'");
    target.grandmaName = finder.castView(view, R.id.grandmaName, "field 'grandmaName'");
    // The ids ending in 1 belong to the second pair of grandparents, which the adapter fills from
    // member roles 5 and 6.
    view = finder.findRequiredView(source, R.id.grandpa_ll1, "field 'grandpa_ll1'");
    target.grandpa_ll1 = finder.castView(view, R.id.grandpa_ll1, "field 'grandpa_ll1'");
    view = finder.findRequiredView(source, R.id.grandpaIcon1, "field 'grandpaIcon1'");
    target.grandpaIcon1 = finder.castView(view, R.id.grandpaIcon1, "field 'grandpaIcon1'");
    view = finder.findRequiredView(source, R.id.grandpa_name1, "field 'grandpa_name1'");
    target.grandpa_name1 = finder.castView(view, R.id.grandpa_name1, "field 'grandpa_name1'");
    view = finder.findRequiredView(source, R.id.grandpaName1, "field 'grandpaName1'");
    target.grandpaName1 = finder.castView(view, R.id.grandpaName1, "field 'grandpaName1'");
    view = finder.findRequiredView(source, R.id.grandma_ll1, "field 'grandma_ll1'");
    target.grandma_ll1 = finder.castView(view, R.id.grandma_ll1, "field 'grandma_ll1'");
    view = finder.findRequiredView(source, R.id.grandmaIcon1, "field 'grandmaIcon1'");
    target.grandmaIcon1 = finder.castView(view, R.id.grandmaIcon1, "field 'grandmaIcon1'");
    view = finder.findRequiredView(source, R.id.grandma_name1, "field 'grandma_name1'");
    target.grandma_name1 = finder.castView(view, R.id.grandma_name1, "field 'grandma_name1'");
    view = finder.findRequiredView(source, R.id.grandmaName1, "field 'grandmaName1'");
    target.grandmaName1 = finder.castView(view, R.id.grandmaName1, "field 'grandmaName1'");
    // These two horizontal lists receive the relatives (role 7) and the friends (role 8) in
    // onBindViewHolder.
    view = finder.findRequiredView(source, R.id.family_group, "field 'family_group'");
    target.family_group = finder.castView(view, R.id.family_group, "field 'family_group'");
    view = finder.findRequiredView(source, R.id.friend_group, "field 'friend_group'");
    target.friend_group = finder.castView(view, R.id.friend_group, "field 'friend_group'");
  }

  /**
   * Nulls all twenty-seven fields that bind set, in the same order. Any field read after this is
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.list_child = null;
    target.dad_ll = null;
    target.dadIcon = null;
    target.dad_name = null;
    target.d_niceName = null;
    target.mom_ll = null;
    target.momIcon = null;
    target.mom_name = null;
    target.m_niceName = null;
    target.grandpa_ll = null;
    target.grandpaIcon = null;
    target.grandpa_name = null;
    target.grandpaName = null;
    target.grandma_ll = null;
    target.grandmaIcon = null;
    target.grandma_name = null;
    target.grandmaName = null;
    target.grandpa_ll1 = null;
    target.grandpaIcon1 = null;
    target.grandpa_name1 = null;
    target.grandpaName1 = null;
    target.grandma_ll1 = null;
    target.grandmaIcon1 = null;
    target.grandma_name1 = null;
    target.grandmaName1 = null;
    target.family_group = null;
    target.friend_group = null;
  }
}
