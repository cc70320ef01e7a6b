/*
 * Copies the thirteen views that carry @Bind in MemberReturnVisitHDZTFragment (toolbar, search
 * bar, list, refresh wrapper, empty state and others) from the inflated layout into its fields.
 * findRequiredView makes each id mandatory in the layout. unbind clears every one of them, so
 * after ButterKnife.unbind the fragment's null check on xrefreshview can tell that the view is
 * gone.
 */
package com.xd618.assistant.fragment;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberReturnVisitHDZTFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberReturnVisitHDZTFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.appBarTitle = finder.castView(finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarRightTv = finder.castView(finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // The search box and its button; the fragment reads the search text from mineMemberEdit when
    // the button is clicked.
    target.mineMemberEdit = finder.castView(finder.findRequiredView(source, R.id.mine_member_edit, "field 'mineMemberEdit'"), R.id.mine_member_edit, "field 'mineMemberEdit'");
    target.mineMemberSearchTv = finder.castView(finder.findRequiredView(source, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'"), R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    // The refresh wrapper is the view whose null value the fragment checks before using a late
    // network response.
    target.xrefreshview = finder.castView(finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'"), R.id.xrefreshview, "field 'xrefreshview'");
    target.noDataTv = finder.castView(finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
    // The empty-state container is shown in place of xrefreshview when the accumulated list is
    // empty.
    target.noDataRelative = finder.castView(finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'"), R.id.no_data_relative, "field 'noDataRelative'");
    target.nextTv = finder.castView(finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'"), R.id.next_tv, "field 'nextTv'");
    target.searchLinear = finder.castView(finder.findRequiredView(source, R.id.search_linear, "field 'searchLinear'"), R.id.search_linear, "field 'searchLinear'");
    target.lineImg = finder.castView(finder.findRequiredView(source, R.id.line_img, "field 'lineImg'"), R.id.line_img, "field 'lineImg'");
    target.noDataImg = finder.castView(finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'"), R.id.no_data_img, "field 'noDataImg'");
  }

  /**
   * Every field bound above is reset here, so a layout change must update both methods together.
   */
  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.mineMemberEdit = null;
    target.mineMemberSearchTv = null;
    target.recyclerView = null;
    target.xrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.nextTv = null;
    target.searchLinear = null;
    target.lineImg = null;
    target.noDataImg = null;
  }
}
