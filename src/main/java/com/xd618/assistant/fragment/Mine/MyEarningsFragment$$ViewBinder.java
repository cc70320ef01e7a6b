/*
 * Connects MyEarningsFragment's annotated view fields to views inside an inflated layout, and
 * later releases them. When the fragment calls ButterKnife.bind(this, view) in onCreateView, the
 * library finds this class by its name and calls bind, with the fragment as target and the
 * inflated view as source. ButterKnife.unbind in onDestroyView calls unbind. Each field is set by
 * a lookup by resource id followed by a cast to the field's declared type, so the layout and the
 * field types must agree.
 */
package com.xd618.assistant.fragment.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * The type parameter lets the binder assign the package-visible fields of MyEarningsFragment, or
 * of a subclass, directly; this is why those fields cannot be private.
 */
public class MyEarningsFragment$$ViewBinder<T extends com.xd618.assistant.fragment.Mine.MyEarningsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.my_earning_head_img, "field 'myEarningHeadImg'");
    target.myEarningHeadImg = finder.castView(view, R.id.my_earning_head_img, "field 'myEarningHeadImg'");
    view = finder.findRequiredView(source, R.id.my_earning_name_tv, "field 'myEarningNameTv'");
    target.myEarningNameTv = finder.castView(view, R.id.my_earning_name_tv, "field 'myEarningNameTv'");
    view = finder.findRequiredView(source, R.id.my_earning_time_tv, "field 'myEarningTimeTv'");
    target.myEarningTimeTv = finder.castView(view, R.id.my_earning_time_tv, "field 'myEarningTimeTv'");
    view = finder.findRequiredView(source, R.id.my_earning_salary_tv, "field 'myEarningSalaryTv'");
    target.myEarningSalaryTv = finder.castView(view, R.id.my_earning_salary_tv, "field 'myEarningSalaryTv'");
    view = finder.findRequiredView(source, R.id.commission_ranking_tv, "field 'commissionRankingTv'");
    target.commissionRankingTv = finder.castView(view, R.id.commission_ranking_tv, "field 'commissionRankingTv'");
    view = finder.findRequiredView(source, R.id.my_earning_deduct_tv, "field 'myEarningDeductTv'");
    target.myEarningDeductTv = finder.castView(view, R.id.my_earning_deduct_tv, "field 'myEarningDeductTv'");
    view = finder.findRequiredView(source, R.id.my_earning_deduct_linear, "field 'myEarningDeductLinear'");
    target.myEarningDeductLinear = finder.castView(view, R.id.my_earning_deduct_linear, "field 'myEarningDeductLinear'");
    view = finder.findRequiredView(source, R.id.my_earning_commission_tv, "field 'myEarningCommissionTv'");
    target.myEarningCommissionTv = finder.castView(view, R.id.my_earning_commission_tv, "field 'myEarningCommissionTv'");
    view = finder.findRequiredView(source, R.id.my_earning_commission_linear, "field 'myEarningCommissionLinear'");
    target.myEarningCommissionLinear = finder.castView(view, R.id.my_earning_commission_linear, "field 'myEarningCommissionLinear'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.earning_total_tv, "field 'earningTotalTv'");
    target.earningTotalTv = finder.castView(view, R.id.earning_total_tv, "field 'earningTotalTv'");
  }

  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.myEarningHeadImg = null;
    target.myEarningNameTv = null;
    target.myEarningTimeTv = null;
    target.myEarningSalaryTv = null;
    target.commissionRankingTv = null;
    target.myEarningDeductTv = null;
    target.myEarningDeductLinear = null;
    target.myEarningCommissionTv = null;
    target.myEarningCommissionLinear = null;
    target.recyclerView = null;
    target.earningTotalTv = null;
  }
}
