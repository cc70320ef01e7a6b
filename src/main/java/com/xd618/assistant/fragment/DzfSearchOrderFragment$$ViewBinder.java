/*
 * Binds eleven views of the fragment layout into the target's fields by resource id, and routes
 * clicks on four of them to the target's single onViewClicked(View) handler. bind must run after
 * the layout is inflated, and unbind clears the same fields again so that nothing keeps the views
 * reachable after the view is destroyed.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd618.assistant.R;

/**
 * Typed on T so the binder also works for subclasses; every assignment writes straight into the
 * target's package-visible fields.
 */
public class DzfSearchOrderFragment$$ViewBinder<T extends DzfSearchOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind if the id is absent from the layout, so each listed view
    // must exist in the inflated layout; the quoted text only labels that error.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv' and method 'onViewClicked'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    // A debouncing listener ignores a rapid repeat click, so one tap reaches onViewClicked once;
    // the handler tells the four views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.search_img, "field 'searchImg' and method 'onViewClicked'");
    target.searchImg = finder.castView(view, R.id.search_img, "field 'searchImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_member_edit, "field 'mineMemberEdit' and method 'onViewClicked'");
    target.mineMemberEdit = finder.castView(view, R.id.mine_member_edit, "field 'mineMemberEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_member_search_tv, "field 'mineMemberSearchTv' and method 'onViewClicked'");
    target.mineMemberSearchTv = finder.castView(view, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
  }

  /**
   * Nulls exactly the eleven fields set in bind. The fragment tests xrefreshview for null in late
   * network callbacks, which relies on this clearing.
   */
  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.searchImg = null;
    target.mineMemberEdit = null;
    target.mineMemberSearchTv = null;
    target.recyclerView = null;
    target.xrefreshview = null;
    target.noDataImg = null;
    target.noDataTv = null;
    target.noDataRelative = null;
  }
}
