/*
 * Copies the views of a fragment's inflated layout into its fields, and clears those fields again
 * when the layout goes away. bind looks up each of the twenty views by resource id in the source,
 * checks that the view is present, casts it to the field's type and then stores it on the target.
 * unbind sets the same twenty fields back to null. ButterKnife.bind must run before the fields are
 * read, and ButterKnife.unbind runs once the view is torn down, so a null field tells later
 * callbacks that the view is gone.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * Sits in the fragment's own package, so it can write the fragment's package-private view fields
 * directly.
 */
public class ReservationsServiceDetailFragment$$ViewBinder<T extends com.xd618.assistant.fragment.ReservationsServiceDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view and then stores it. A missing id, or a view of the wrong
   * type, throws at once with the field named in the message, so a layout that lacks any of these
   * views fails here rather than later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for every lookup; only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.visit_head_img, "field 'visitHeadImg'");
    target.visitHeadImg = finder.castView(view, R.id.visit_head_img, "field 'visitHeadImg'");
    view = finder.findRequiredView(source, R.id.visit_name_tv, "field 'visitNameTv'");
    target.visitNameTv = finder.castView(view, R.id.visit_name_tv, "field 'visitNameTv'");
    view = finder.findRequiredView(source, R.id.visit_tip_tv, "field 'visitTipTv'");
    target.visitTipTv = finder.castView(view, R.id.visit_tip_tv, "field 'visitTipTv'");
    view = finder.findRequiredView(source, R.id.visit_info_tv, "field 'visitInfoTv'");
    target.visitInfoTv = finder.castView(view, R.id.visit_info_tv, "field 'visitInfoTv'");
    view = finder.findRequiredView(source, R.id.visit_info_tv_1, "field 'visitInfoTv1'");
    target.visitInfoTv1 = finder.castView(view, R.id.visit_info_tv_1, "field 'visitInfoTv1'");
    view = finder.findRequiredView(source, R.id.member_info_relative, "field 'memberInfoRelative'");
    target.memberInfoRelative = finder.castView(view, R.id.member_info_relative, "field 'memberInfoRelative'");
    view = finder.findRequiredView(source, R.id.tag_linear, "field 'tagLinear'");
    target.tagLinear = finder.castView(view, R.id.tag_linear, "field 'tagLinear'");
    view = finder.findRequiredView(source, R.id.tag_linear_img, "field 'tagLinearImg'");
    target.tagLinearImg = finder.castView(view, R.id.tag_linear_img, "field 'tagLinearImg'");
    view = finder.findRequiredView(source, R.id.tag_img, "field 'tagImg'");
    target.tagImg = finder.castView(view, R.id.tag_img, "field 'tagImg'");
    view = finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.tag_tv, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv_4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv_5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.stop_tv, "field 'stopTv'");
    target.stopTv = finder.castView(view, R.id.stop_tv, "field 'stopTv'");
    view = finder.findRequiredView(source, R.id.accept_tv, "field 'acceptTv'");
    target.acceptTv = finder.castView(view, R.id.accept_tv, "field 'acceptTv'");
  }

  /**
   * Drops every view reference so the fragment no longer holds the old view hierarchy. Any field
   * read after this is null, which the fragment's detail-request callback checks on visitHeadImg.
   */
  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.toolbar = null;
    target.appBarRightTv = null;
    target.visitHeadImg = null;
    target.visitNameTv = null;
    target.visitTipTv = null;
    target.visitInfoTv = null;
    target.visitInfoTv1 = null;
    target.memberInfoRelative = null;
    target.tagLinear = null;
    target.tagLinearImg = null;
    target.tagImg = null;
    target.tagTv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.stopTv = null;
    target.acceptTv = null;
  }
}
