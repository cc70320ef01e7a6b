/*
 * Connects each annotated view field of the fragment to its view in the inflated layout, and later
 * releases them. The fields are looked up by resource id and cast to their declared types, then
 * assigned directly, which is why the fragment keeps them package-private rather than private.
 * bind must run before any field is used, and unbind nulls the same 18 fields so nothing keeps the
 * old view tree alive.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

// Generated code from Butter Knife. Do not modify!
public class MineFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, the view is found by id in source (the fragment's root view) and cast to the
   * field's type. Butter Knife's required lookup fails with an error naming the field in the
   * description string if the id is absent. A wrong view type fails at the cast. So a layout
   * change that drops or retypes any of these ids breaks binding at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in error messages. It must stay in step with the field
    // it names.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.gridView_gv, "field 'gridViewGv'");
    target.gridViewGv = finder.castView(view, R.id.gridView_gv, "field 'gridViewGv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.linear_1, "field 'linear1'");
    target.linear1 = finder.castView(view, R.id.linear_1, "field 'linear1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.linear_2, "field 'linear2'");
    target.linear2 = finder.castView(view, R.id.linear_2, "field 'linear2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.linear_3, "field 'linear3'");
    target.linear3 = finder.castView(view, R.id.linear_3, "field 'linear3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv_4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.linear_4, "field 'linear4'");
    target.linear4 = finder.castView(view, R.id.linear_4, "field 'linear4'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bg_relative, "field 'bgRelative'");
    target.bgRelative = finder.castView(view, R.id.bg_relative, "field 'bgRelative'");
    view = finder.findRequiredView(source, R.id.bg_linear, "field 'bgLinear'");
    target.bgLinear = finder.castView(view, R.id.bg_linear, "field 'bgLinear'");
  }

  /**
   * Nulls every field that bind set, in the same order. Code that runs after this, such as a late
   * network callback, sees null views and must check for them.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.nameTv = null;
    target.gridViewGv = null;
    target.phoneTv = null;
    target.tv1 = null;
    target.linear1 = null;
    target.tv2 = null;
    target.linear2 = null;
    target.tv3 = null;
    target.linear3 = null;
    target.tv4 = null;
    target.linear4 = null;
    target.scrollView = null;
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.bgRelative = null;
    target.bgLinear = null;
  }
}
