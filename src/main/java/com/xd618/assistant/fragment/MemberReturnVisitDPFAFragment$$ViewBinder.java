/*
 * Binds the views of MemberReturnVisitDPFAFragment through ButterKnife. bind looks up each of the
 * thirteen views by resource id in the source and stores it in the fragment's package-private
 * field of the same name. unbind sets the same thirteen fields back to null. The two methods must
 * cover the same field list. The fragment calls bind while creating its view and unbind in
 * onDestroyView, so its fields are non-null only between those two calls.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.xd618.assistant.R;

public class MemberReturnVisitDPFAFragment$$ViewBinder<T extends MemberReturnVisitDPFAFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * layout. castView then casts the found view to the field's declared type, such as TextView or
   * XRefreshView. A layout without one of these ids therefore stops the bind instead of leaving a
   * field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.appBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarRightTv = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.mineMemberEdit = finder.castView((View) finder.findRequiredView(source, R.id.mine_member_edit, "field 'mineMemberEdit'"), R.id.mine_member_edit, "field 'mineMemberEdit'");
    target.mineMemberSearchTv = finder.castView((View) finder.findRequiredView(source, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'"), R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.xrefreshview = finder.castView((View) finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'"), R.id.xrefreshview, "field 'xrefreshview'");
    target.noDataTv = finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
    target.noDataRelative = finder.castView((View) finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'"), R.id.no_data_relative, "field 'noDataRelative'");
    target.nextTv = finder.castView((View) finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'"), R.id.next_tv, "field 'nextTv'");
    target.searchLinear = finder.castView((View) finder.findRequiredView(source, R.id.search_linear, "field 'searchLinear'"), R.id.search_linear, "field 'searchLinear'");
    target.lineImg = finder.castView((View) finder.findRequiredView(source, R.id.line_img, "field 'lineImg'"), R.id.line_img, "field 'lineImg'");
    target.noDataImg = finder.castView((View) finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'"), R.id.no_data_img, "field 'noDataImg'");
  }

  /**
   * Clears every field that bind set, so the fragment keeps no views after its view is destroyed.
   * Code in the fragment that runs later sees null here, which is what its response callback
   * checks for.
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
