/*
 * Binds the fragment's view fields to the views in its inflated layout. bind looks up each of the
 * thirteen layout ids in source and assigns the cast view to the matching field of target, and
 * unbind sets those same thirteen fields back to null. The fragment calls ButterKnife.bind after
 * inflating its layout and ButterKnife.unbind in onDestroyView, so the fields are set only while
 * the fragment's view exists.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class ReceptionShopOrderCZKFragment$$ViewBinder<T extends ReceptionShopOrderCZKFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails binding with
   * the quoted field description. castView then casts the view to the type that the target field
   * declares.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.noDataTv = finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
    target.noDataRelative = finder.castView((View) finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'"), R.id.no_data_relative, "field 'noDataRelative'");
    target.appBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarRightTv = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.needPayTv = finder.castView((View) finder.findRequiredView(source, R.id.need_pay_tv, "field 'needPayTv'"), R.id.need_pay_tv, "field 'needPayTv'");
    target.alreadyPayTv = finder.castView((View) finder.findRequiredView(source, R.id.already_pay_tv, "field 'alreadyPayTv'"), R.id.already_pay_tv, "field 'alreadyPayTv'");
    target.reUseTv = finder.castView((View) finder.findRequiredView(source, R.id.re_use_tv, "field 'reUseTv'"), R.id.re_use_tv, "field 'reUseTv'");
    target.useTv = finder.castView((View) finder.findRequiredView(source, R.id.use_tv, "field 'useTv'"), R.id.use_tv, "field 'useTv'");
    target.topLinear = finder.castView((View) finder.findRequiredView(source, R.id.top_linear, "field 'topLinear'"), R.id.top_linear, "field 'topLinear'");
    target.noDataImg = finder.castView((View) finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'"), R.id.no_data_img, "field 'noDataImg'");
    target.bottomLinear = finder.castView((View) finder.findRequiredView(source, R.id.bottom_linear, "field 'bottomLinear'"), R.id.bottom_linear, "field 'bottomLinear'");
  }

  /**
   * Clearing every bound field lets asynchronous callbacks in the fragment tell that the view is
   * gone by testing a field for null.
   */
  public void unbind(T target) {
    target.recyclerView = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.needPayTv = null;
    target.alreadyPayTv = null;
    target.reUseTv = null;
    target.useTv = null;
    target.topLinear = null;
    target.noDataImg = null;
    target.bottomLinear = null;
  }
}
