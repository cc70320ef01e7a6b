/*
 * Binds the reservation detail screen's views into a ReservationsDetailFragment and releases them
 * again. bind looks up each of the 21 views by its resource ID in the given source, casts it to
 * the type of the matching field and assigns it to the target. unbind sets those same 21 fields
 * back to null. The fragment calls bind while creating its view and unbind when that view is
 * destroyed, so its view fields are only non-null while the view exists. The target fields are
 * package-private, which lets this class, in the same package, assign them directly.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * The type bound T lets bind and unbind reach the fragment's fields without a cast, and the class
 * is only used with that fragment or a subclass of it.
 */
public class ReservationsDetailFragment$$ViewBinder<T extends ReservationsDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is only needed long enough to be cast and
    // stored.
    View view;
    // findRequiredView fails at once if the layout lacks the ID, and the quoted field description
    // names the missing field in that failure, so a layout without this view cannot bind halfway.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    // castView converts the found view to the field's declared type, here TextView, and uses the
    // same description if the cast fails.
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.shop_img, "field 'shopImg'");
    target.shopImg = finder.castView(view, R.id.shop_img, "field 'shopImg'");
    view = finder.findRequiredView(source, R.id.number_no_tv, "field 'numberNoTv'");
    target.numberNoTv = finder.castView(view, R.id.number_no_tv, "field 'numberNoTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.param_1_tv, "field 'param1Tv'");
    target.param1Tv = finder.castView(view, R.id.param_1_tv, "field 'param1Tv'");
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
    // This relative layout is the view the fragment later registers as its click target for
    // opening the member page.
    view = finder.findRequiredView(source, R.id.member_info_relative, "field 'memberInfoRelative'");
    target.memberInfoRelative = finder.castView(view, R.id.member_info_relative, "field 'memberInfoRelative'");
    view = finder.findRequiredView(source, R.id.tag_img, "field 'tagImg'");
    target.tagImg = finder.castView(view, R.id.tag_img, "field 'tagImg'");
    view = finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.tag_tv, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.tag_linear, "field 'tagLinear'");
    target.tagLinear = finder.castView(view, R.id.tag_linear, "field 'tagLinear'");
    view = finder.findRequiredView(source, R.id.tag_linear_img, "field 'tagLinearImg'");
    target.tagLinearImg = finder.castView(view, R.id.tag_linear_img, "field 'tagLinearImg'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    // The stop and accept views bound last are the two buttons the fragment wires to its
    // confirmation dialogs.
    view = finder.findRequiredView(source, R.id.stop_tv, "field 'stopTv'");
    target.stopTv = finder.castView(view, R.id.stop_tv, "field 'stopTv'");
    view = finder.findRequiredView(source, R.id.accept_tv, "field 'acceptTv'");
    target.acceptTv = finder.castView(view, R.id.accept_tv, "field 'acceptTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the fragment's references to the destroyed views; the fragment's
    // response handler checks one of these fields for null to detect that the view is gone.
    target.appBarTitle = null;
    target.toolbar = null;
    target.appBarRightTv = null;
    target.shopImg = null;
    target.numberNoTv = null;
    target.nameTv = null;
    target.param1Tv = null;
    target.visitHeadImg = null;
    target.visitNameTv = null;
    target.visitTipTv = null;
    target.visitInfoTv = null;
    target.visitInfoTv1 = null;
    target.memberInfoRelative = null;
    target.tagImg = null;
    target.tagTv = null;
    target.tagLinear = null;
    target.tagLinearImg = null;
    target.tv1 = null;
    target.tv2 = null;
    target.stopTv = null;
    target.acceptTv = null;
  }
}
