/*
 * Copies the fragment's thirteen layout views from a root view into its fields, and clears those
 * fields again. bind looks up each view by id and casts it to the field's type. unbind sets every
 * field back to null, so the fragment holds no views once its view is torn down.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * The generic bound lets bind write the package-private fields of the fragment or of any subclass
 * of it.
 */
public class ReceptionShopOrderWDHBFragment$$ViewBinder<T extends ReceptionShopOrderWDHBFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is missing from the source, findRequiredView fails with an
   * error that names the field from the given description string, so a layout lacking any of these
   * ids cannot be bound. castView then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.need_pay_tv, "field 'needPayTv'");
    target.needPayTv = finder.castView(view, R.id.need_pay_tv, "field 'needPayTv'");
    view = finder.findRequiredView(source, R.id.already_pay_tv, "field 'alreadyPayTv'");
    target.alreadyPayTv = finder.castView(view, R.id.already_pay_tv, "field 'alreadyPayTv'");
    view = finder.findRequiredView(source, R.id.re_use_tv, "field 'reUseTv'");
    target.reUseTv = finder.castView(view, R.id.re_use_tv, "field 'reUseTv'");
    view = finder.findRequiredView(source, R.id.use_tv, "field 'useTv'");
    target.useTv = finder.castView(view, R.id.use_tv, "field 'useTv'");
    view = finder.findRequiredView(source, R.id.top_linear, "field 'topLinear'");
    target.topLinear = finder.castView(view, R.id.top_linear, "field 'topLinear'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
    view = finder.findRequiredView(source, R.id.bottom_linear, "field 'bottomLinear'");
    target.bottomLinear = finder.castView(view, R.id.bottom_linear, "field 'bottomLinear'");
  }

  /**
   * Nulls the same thirteen fields that bind set. The fragment calls this through
   * ButterKnife.unbind in onDestroyView, so any later code that reads a view field must check it
   * for null.
   */
  @Override public void unbind(T target) {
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
