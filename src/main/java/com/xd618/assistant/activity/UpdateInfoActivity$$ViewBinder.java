/*
 * Connects the views of the profile-editing screen to the activity's fields and disconnects them
 * again. bind runs once the layout exists and fills all eleven fields from the given source.
 * unbind clears the same eleven fields, so the two methods must stay in step whenever a field is
 * added or removed.
 */
package com.xd618.assistant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * T is bounded by UpdateInfoActivity so that the package-visible view fields it writes can be
 * reached from this class in the same package.
 */
public class UpdateInfoActivity$$ViewBinder<T extends UpdateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup. Every pair of lines finds a required view by
    // id and then casts it to the field's declared type. The quoted text names the field in the
    // failure message if that id is absent from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.update_head_relative, "field 'updateHeadRelative'");
    target.updateHeadRelative = finder.castView(view, R.id.update_head_relative, "field 'updateHeadRelative'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.mobile_et, "field 'mobileEt'");
    target.mobileEt = finder.castView(view, R.id.mobile_et, "field 'mobileEt'");
    view = finder.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.birthday_tv, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.remark_et, "field 'remarkEt'");
    target.remarkEt = finder.castView(view, R.id.remark_et, "field 'remarkEt'");
    view = finder.findRequiredView(source, R.id.intro_et, "field 'introEt'");
    target.introEt = finder.castView(view, R.id.intro_et, "field 'introEt'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected after unbinding. Any field read after
    // this point is null.
    target.appBarTitle = null;
    target.toolbar = null;
    target.headImg = null;
    target.updateHeadRelative = null;
    target.nameEt = null;
    target.sexTv = null;
    target.mobileEt = null;
    target.birthdayTv = null;
    target.remarkEt = null;
    target.introEt = null;
    target.appBarRightTv = null;
  }
}
