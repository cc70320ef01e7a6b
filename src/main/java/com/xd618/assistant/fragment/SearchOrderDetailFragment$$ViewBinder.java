/*
 * Connects SearchOrderDetailFragment's layout to its view fields and its click handler. bind finds
 * each view by resource id in the source, casts it to the field's type and stores it on the
 * target. It also attaches debounced click listeners to the two clickable views, so both lead into
 * onViewClicked. unbind clears the same 27 fields, so the fragment holds no views once its view
 * hierarchy is torn down; ButterKnife.bind and ButterKnife.unbind in the fragment call these two
 * methods in that order.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd618.assistant.R;

/**
 * The type parameter lets one binder serve SearchOrderDetailFragment or any subclass, since it
 * writes only fields that class declares and calls only its onViewClicked.
 */
public class SearchOrderDetailFragment$$ViewBinder<T extends SearchOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and each pair of statements overwrites it, so a
    // listener must be attached before the following lookup replaces the view.
    View view;
    // findRequiredView throws, naming the quoted field, if the id is missing from the inflated
    // layout, so every listed id must exist in the layout. castView then casts to the field's
    // declared type, e.g. TextView for appBarTitle, and a mismatched view type fails here.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    // The description names both the field and the click method because this view is needed for
    // both.
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv' and method 'onViewClicked'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so a fast
    // double tap does not push the return screen twice. The target is final so the anonymous
    // listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, and onViewClicked tells the two sources apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.number_tv, "field 'numberTv'");
    target.numberTv = finder.castView(view, R.id.number_tv, "field 'numberTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.total_number_tv, "field 'totalNumberTv'");
    target.totalNumberTv = finder.castView(view, R.id.total_number_tv, "field 'totalNumberTv'");
    view = finder.findRequiredView(source, R.id.total_number_relative, "field 'totalNumberRelative'");
    target.totalNumberRelative = finder.castView(view, R.id.total_number_relative, "field 'totalNumberRelative'");
    view = finder.findRequiredView(source, R.id.total_price_tv, "field 'totalPriceTv'");
    target.totalPriceTv = finder.castView(view, R.id.total_price_tv, "field 'totalPriceTv'");
    view = finder.findRequiredView(source, R.id.total_price_relative, "field 'totalPriceRelative'");
    target.totalPriceRelative = finder.castView(view, R.id.total_price_relative, "field 'totalPriceRelative'");
    view = finder.findRequiredView(source, R.id.total_dzq_tv, "field 'totalDzqTv'");
    target.totalDzqTv = finder.castView(view, R.id.total_dzq_tv, "field 'totalDzqTv'");
    view = finder.findRequiredView(source, R.id.total_dzq_relative, "field 'totalDzqRelative'");
    target.totalDzqRelative = finder.castView(view, R.id.total_dzq_relative, "field 'totalDzqRelative'");
    view = finder.findRequiredView(source, R.id.total_yhq_tv, "field 'totalYhqTv'");
    target.totalYhqTv = finder.castView(view, R.id.total_yhq_tv, "field 'totalYhqTv'");
    view = finder.findRequiredView(source, R.id.total_yhq_relative, "field 'totalYhqRelative'");
    target.totalYhqRelative = finder.castView(view, R.id.total_yhq_relative, "field 'totalYhqRelative'");
    view = finder.findRequiredView(source, R.id.total_hb_tv, "field 'totalHbTv'");
    target.totalHbTv = finder.castView(view, R.id.total_hb_tv, "field 'totalHbTv'");
    view = finder.findRequiredView(source, R.id.total_hb_relative, "field 'totalHbRelative'");
    target.totalHbRelative = finder.castView(view, R.id.total_hb_relative, "field 'totalHbRelative'");
    view = finder.findRequiredView(source, R.id.total_jf_tv, "field 'totalJfTv'");
    target.totalJfTv = finder.castView(view, R.id.total_jf_tv, "field 'totalJfTv'");
    view = finder.findRequiredView(source, R.id.total_jf_relative, "field 'totalJfRelative'");
    target.totalJfRelative = finder.castView(view, R.id.total_jf_relative, "field 'totalJfRelative'");
    view = finder.findRequiredView(source, R.id.total_ml_tv, "field 'totalMlTv'");
    target.totalMlTv = finder.castView(view, R.id.total_ml_tv, "field 'totalMlTv'");
    view = finder.findRequiredView(source, R.id.total_ml_relative, "field 'totalMlRelative'");
    target.totalMlRelative = finder.castView(view, R.id.total_ml_relative, "field 'totalMlRelative'");
    view = finder.findRequiredView(source, R.id.total_czk_tv, "field 'totalCzkTv'");
    target.totalCzkTv = finder.castView(view, R.id.total_czk_tv, "field 'totalCzkTv'");
    view = finder.findRequiredView(source, R.id.total_czk_relative, "field 'totalCzkRelative'");
    target.totalCzkRelative = finder.castView(view, R.id.total_czk_relative, "field 'totalCzkRelative'");
    view = finder.findRequiredView(source, R.id.total_sck_tv, "field 'totalSckTv'");
    target.totalSckTv = finder.castView(view, R.id.total_sck_tv, "field 'totalSckTv'");
    view = finder.findRequiredView(source, R.id.total_sck_relative, "field 'totalSckRelative'");
    target.totalSckRelative = finder.castView(view, R.id.total_sck_relative, "field 'totalSckRelative'");
    view = finder.findRequiredView(source, R.id.pay_price_tv, "field 'payPriceTv'");
    target.payPriceTv = finder.castView(view, R.id.pay_price_tv, "field 'payPriceTv'");
    // This is the second clickable view; it shares onViewClicked with the toolbar text and is
    // wired the same way.
    view = finder.findRequiredView(source, R.id.operation_tv, "field 'operationTv' and method 'onViewClicked'");
    target.operationTv = finder.castView(view, R.id.operation_tv, "field 'operationTv'");
    // A separate listener instance per view; the shared handler still receives the exact view that
    // was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_linear, "field 'bottomLinear'");
    target.bottomLinear = finder.castView(view, R.id.bottom_linear, "field 'bottomLinear'");
  }

  /**
   * Nulls every field that bind set, in the same order. The fragment's network callbacks test
   * numberTv for null to learn that this has already run.
   */
  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.numberTv = null;
    target.timeTv = null;
    target.recyclerView = null;
    target.totalNumberTv = null;
    target.totalNumberRelative = null;
    target.totalPriceTv = null;
    target.totalPriceRelative = null;
    target.totalDzqTv = null;
    target.totalDzqRelative = null;
    target.totalYhqTv = null;
    target.totalYhqRelative = null;
    target.totalHbTv = null;
    target.totalHbRelative = null;
    target.totalJfTv = null;
    target.totalJfRelative = null;
    target.totalMlTv = null;
    target.totalMlRelative = null;
    target.totalCzkTv = null;
    target.totalCzkRelative = null;
    target.totalSckTv = null;
    target.totalSckRelative = null;
    target.payPriceTv = null;
    target.operationTv = null;
    target.bottomLinear = null;
  }
}
