/*
 * Connects a fragment's view fields to the views of its inflated layout, and later lets go of
 * them. bind looks up fourteen views by resource id inside the given source, casts each one to its
 * field's declared type and stores it on the target. unbind sets the same fourteen fields back to
 * null. bind must run after the layout exists and before any field is used, and unbind pairs with
 * it once that view is torn down.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberReturnVisitGoodsFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberReturnVisitGoodsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup. The quoted text names the target field
   * and is only used in the failure message when a required id is absent from the source. In that
   * case binding stops with an exception rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field is required, so the layout must contain all fourteen ids. castView turns the
    // found View into the field's type, for example the toolbar view into a Toolbar.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.mine_member_edit, "field 'mineMemberEdit'");
    target.mineMemberEdit = finder.castView(view, R.id.mine_member_edit, "field 'mineMemberEdit'");
    view = finder.findRequiredView(source, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    target.mineMemberSearchTv = finder.castView(view, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.search_img, "field 'searchImg'");
    target.searchImg = finder.castView(view, R.id.search_img, "field 'searchImg'");
    view = finder.findRequiredView(source, R.id.select_style_tv, "field 'selectStyleTv'");
    target.selectStyleTv = finder.castView(view, R.id.select_style_tv, "field 'selectStyleTv'");
    view = finder.findRequiredView(source, R.id.sure_tv, "field 'sureTv'");
    target.sureTv = finder.castView(view, R.id.sure_tv, "field 'sureTv'");
    view = finder.findRequiredView(source, R.id.line_img, "field 'lineImg'");
    target.lineImg = finder.castView(view, R.id.line_img, "field 'lineImg'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
  }

  /**
   * Clearing the fields drops the fragment's references to the destroyed view hierarchy so it can
   * be collected. Any use of these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.mineMemberEdit = null;
    target.mineMemberSearchTv = null;
    target.recyclerView = null;
    target.xrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.searchImg = null;
    target.selectStyleTv = null;
    target.sureTv = null;
    target.lineImg = null;
    target.noDataImg = null;
  }
}
