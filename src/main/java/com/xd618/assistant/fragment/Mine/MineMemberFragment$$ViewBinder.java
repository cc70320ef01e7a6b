/*
 * Connects MineMemberFragment's layout to its fields. bind looks up each of fourteen views by
 * resource id in source, casts it to the field's type, stores it on the target, and gives seven of
 * them a click listener that forwards to target.onViewClicked. unbind clears the same fourteen
 * fields. bind must run before any code reads these fields. After unbind, the fragment's network
 * callbacks find xrefreshview null and return early.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.xd618.assistant.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * T is the fragment or a subclass, so these assignments can reach its package-visible fields
 * directly.
 */
public class MineMemberFragment$$ViewBinder<T extends com.xd618.assistant.fragment.Mine.MineMemberFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs each lookup in order. A missing id or a view of the wrong type stops binding at that
   * point, with the description string naming the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored on the target before the
    // next lookup.
    View view;
    // The description strings serve only to name the field, and the method if any, when the lookup
    // or cast fails.
    view = (View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = (TextView) finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    // This description names the method as well, because this view also gets the click listener
    // below.
    view = (View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv' and method 'onViewClicked'");
    target.appBarRightTv = (TextView) finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    // A debouncing listener drops a second rapid click, so one tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar gets no click listener; its navigation is set up by the fragment itself.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The search box is clickable too; onViewClicked uses that click to make it focusable again
    // after hide() turned focus off.
    view = (View) finder.findRequiredView(source, R.id.mine_member_edit, "field 'mineMemberEdit' and method 'onViewClicked'");
    target.mineMemberEdit = (EditText) finder.castView(view, R.id.mine_member_edit, "field 'mineMemberEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_member_search_tv, "field 'mineMemberSearchTv' and method 'onViewClicked'");
    target.mineMemberSearchTv = (TextView) finder.castView(view, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.change_sort, "field 'changeSort' and method 'onViewClicked'");
    target.changeSort = (ImageView) finder.castView(view, R.id.change_sort, "field 'changeSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.member_group, "field 'memberGroup' and method 'onViewClicked'");
    target.memberGroup = (Button) finder.castView(view, R.id.member_group, "field 'memberGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.trait_analysis, "field 'traitAnalysis' and method 'onViewClicked'");
    target.traitAnalysis = (Button) finder.castView(view, R.id.trait_analysis, "field 'traitAnalysis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.importance_member, "field 'importanceMember' and method 'onViewClicked'");
    target.importanceMember = (Button) finder.castView(view, R.id.importance_member, "field 'importanceMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five views are only stored, with no listeners: the refresh container, the list
    // and the three parts of the empty-data panel.
    view = (View) finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = (XRefreshView) finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = (View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = (TextView) finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = (View) finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = (RelativeLayout) finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = (ImageView) finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no views after its view is destroyed.
   * Code that runs later must check for null.
   */
  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.mineMemberEdit = null;
    target.mineMemberSearchTv = null;
    target.changeSort = null;
    target.memberGroup = null;
    target.traitAnalysis = null;
    target.importanceMember = null;
    target.xrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.recyclerView = null;
    target.noDataImg = null;
  }
}
