/*
 * Looks up each view the member list fragment needs by id, casts it to the type of the matching
 * field and stores it on the fragment, then clears those fields again in unbind. findRequiredView
 * fails with the quoted field description when an id is absent, so every id listed here must exist
 * in the inflated layout. The return_rl view also gets a click listener that forwards to the
 * fragment's onViewClicked.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd618.assistant.R;

public class MemberHomeFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Eleven fields are assigned. The single local view is reused for each lookup, so the listener
   * for return_rl has to be attached right after that view is found and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tip_tv, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
    view = finder.findRequiredView(source, R.id.return_rl, "field 'returnRl' and method 'onViewClicked'");
    target.returnRl = finder.castView(view, R.id.return_rl, "field 'returnRl'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on return_rl
    // does not toggle the batch mode twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.return_tv, "field 'returnTv'");
    target.returnTv = finder.castView(view, R.id.return_tv, "field 'returnTv'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no view references after its layout is
   * gone. Callbacks that check xrefreshview for null rely on this.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.toolbar = null;
    target.appBarRightTv = null;
    target.xrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.tipTv = null;
    target.recyclerView = null;
    target.noDataImg = null;
    target.returnRl = null;
    target.returnTv = null;
  }
}
