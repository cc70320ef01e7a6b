/*
 * Copies the views with the listed ids from the source into the matching fields of an
 * AddMemberActivity, and later clears them. bind pairs each lookup with a cast to the field's
 * declared type. unbind sets the same thirteen fields to null so the target stops holding the
 * views. Each quoted string names its field in the failure message if the view is absent or of the
 * wrong type.
 */
package com.xd618.assistant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class AddMemberActivity$$ViewBinder<T extends com.xd618.assistant.activity.AddMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, so
    // every field is non-null once bind completes; a layout missing any of these ids breaks the
    // screen at bind time.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    // castView converts to the field's declared type, so changing a field's type in the activity
    // needs a matching view kind in the layout.
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.update_head_relative, "field 'updateHeadRelative'");
    target.updateHeadRelative = finder.castView(view, R.id.update_head_relative, "field 'updateHeadRelative'");
    view = finder.findRequiredView(source, R.id.cart_et, "field 'cartEt'");
    target.cartEt = finder.castView(view, R.id.cart_et, "field 'cartEt'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.mobile_et, "field 'mobileEt'");
    target.mobileEt = finder.castView(view, R.id.mobile_et, "field 'mobileEt'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.birthday_tv, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.recommend_et, "field 'recommendEt'");
    target.recommendEt = finder.castView(view, R.id.recommend_et, "field 'recommendEt'");
    view = finder.findRequiredView(source, R.id.remark_et, "field 'remarkEt'");
    target.remarkEt = finder.castView(view, R.id.remark_et, "field 'remarkEt'");
  }

  /**
   * Must list exactly the fields set in bind so no view reference outlives the layout.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.headImg = null;
    target.updateHeadRelative = null;
    target.cartEt = null;
    target.nameEt = null;
    target.sexTv = null;
    target.mobileEt = null;
    target.typeTv = null;
    target.birthdayTv = null;
    target.recommendEt = null;
    target.remarkEt = null;
  }
}
