/*
 * Attaches the fragment's twenty view fields to their layout views and later clears them again.
 * bind looks up each view by resource ID inside the inflated source and casts it to the field's
 * declared type. unbind sets every one of those same fields back to null. Neither method does
 * anything beyond these field assignments. ButterKnife.bind and ButterKnife.unbind in
 * ReceptionAddShopFragment are what call into this binder.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * The type bound T is the fragment itself, so the binder can write the fragment's package-private
 * view fields directly.
 */
public class ReceptionAddShopFragment$$ViewBinder<T extends com.xd618.assistant.fragment.ReceptionAddShopFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first looks the view up with findRequiredView, so a missing ID fails there
   * with an error naming the field. castView then converts the view to the field's type, where the
   * quoted description again names the field if the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order of the lookups does not matter, because each view is found independently by its
    // resource ID.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.search_img, "field 'searchImg'");
    target.searchImg = finder.castView(view, R.id.search_img, "field 'searchImg'");
    view = finder.findRequiredView(source, R.id.mine_member_edit, "field 'mineMemberEdit'");
    target.mineMemberEdit = finder.castView(view, R.id.mine_member_edit, "field 'mineMemberEdit'");
    view = finder.findRequiredView(source, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    target.mineMemberSearchTv = finder.castView(view, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.un_number_tv, "field 'unNumberTv'");
    target.unNumberTv = finder.castView(view, R.id.un_number_tv, "field 'unNumberTv'");
    view = finder.findRequiredView(source, R.id.cart_relative, "field 'cartRelative'");
    target.cartRelative = finder.castView(view, R.id.cart_relative, "field 'cartRelative'");
    view = finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'");
    target.totalMoneyTv = finder.castView(view, R.id.total_money_tv, "field 'totalMoneyTv'");
    view = finder.findRequiredView(source, R.id.order_tv, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.order_tv, "field 'orderTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.change_tv, "field 'changeTv'");
    target.changeTv = finder.castView(view, R.id.change_tv, "field 'changeTv'");
    view = finder.findRequiredView(source, R.id.recycler_view_bottom, "field 'recyclerViewBottom'");
    target.recyclerViewBottom = finder.castView(view, R.id.recycler_view_bottom, "field 'recyclerViewBottom'");
    view = finder.findRequiredView(source, R.id.recommend_linear, "field 'recommendLinear'");
    target.recommendLinear = finder.castView(view, R.id.recommend_linear, "field 'recommendLinear'");
    view = finder.findRequiredView(source, R.id.top_linear, "field 'topLinear'");
    target.topLinear = finder.castView(view, R.id.top_linear, "field 'topLinear'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
    view = finder.findRequiredView(source, R.id.bottom_linear, "field 'bottomLinear'");
    target.bottomLinear = finder.castView(view, R.id.bottom_linear, "field 'bottomLinear'");
  }

  /**
   * Covers exactly the fields assigned in bind, one for one. After it runs, the fragment's view
   * references are null, which is why its network callbacks check fields such as xrefreshview and
   * unNumberTv for null before touching views.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.searchImg = null;
    target.mineMemberEdit = null;
    target.mineMemberSearchTv = null;
    target.xrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.unNumberTv = null;
    target.cartRelative = null;
    target.totalMoneyTv = null;
    target.orderTv = null;
    target.recyclerView = null;
    target.changeTv = null;
    target.recyclerViewBottom = null;
    target.recommendLinear = null;
    target.topLinear = null;
    target.noDataImg = null;
    target.bottomLinear = null;
  }
}
