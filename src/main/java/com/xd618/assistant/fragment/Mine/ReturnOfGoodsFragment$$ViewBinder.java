/*
 * Connects the return-of-goods fragment to its inflated layout. bind looks up each required view
 * by resource id in the given source and casts it into the matching field of the target. For five
 * of those views it also attaches a click listener that forwards to the target's single
 * onViewClicked handler. unbind clears every field that bind filled, and the fragment triggers the
 * two through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd618.assistant.R;

public class ReturnOfGoodsFragment$$ViewBinder<T extends com.xd618.assistant.fragment.Mine.ReturnOfGoodsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes the whole bind
   * fail with the description string naming the field, instead of leaving a null field to surface
   * later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    // Each setOnClickListener call comes right after its own lookup, while the shared view local
    // still refers to that element; moving it below the next lookup would attach the listener to
    // the wrong view.
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv' and method 'onViewClicked'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    // The debouncing listener ignores rapid repeated clicks, then hands the clicked view to
    // onViewClicked, which tells the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.mine_member_edit, "field 'mineMemberEdit' and method 'onViewClicked'");
    target.mineMemberEdit = finder.castView(view, R.id.mine_member_edit, "field 'mineMemberEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_member_search_tv, "field 'mineMemberSearchTv' and method 'onViewClicked'");
    target.mineMemberSearchTv = finder.castView(view, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.reason_tv, "field 'reasonTv'");
    target.reasonTv = finder.castView(view, R.id.reason_tv, "field 'reasonTv'");
    view = finder.findRequiredView(source, R.id.reason_relative, "field 'reasonRelative' and method 'onViewClicked'");
    target.reasonRelative = finder.castView(view, R.id.reason_relative, "field 'reasonRelative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remark_et, "field 'remarkEt'");
    target.remarkEt = finder.castView(view, R.id.remark_et, "field 'remarkEt'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.total_number_tv, "field 'totalNumberTv'");
    target.totalNumberTv = finder.castView(view, R.id.total_number_tv, "field 'totalNumberTv'");
    view = finder.findRequiredView(source, R.id.total_price_tv, "field 'totalPriceTv'");
    target.totalPriceTv = finder.castView(view, R.id.total_price_tv, "field 'totalPriceTv'");
    view = finder.findRequiredView(source, R.id.search_img, "field 'searchImg' and method 'onViewClicked'");
    target.searchImg = finder.castView(view, R.id.search_img, "field 'searchImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same sixteen fields that bind set, so the fragment stops referencing the destroyed
   * view hierarchy; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.mineMemberEdit = null;
    target.mineMemberSearchTv = null;
    target.recyclerView = null;
    target.reasonTv = null;
    target.reasonRelative = null;
    target.remarkEt = null;
    target.scrollView = null;
    target.noDataImg = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.totalNumberTv = null;
    target.totalPriceTv = null;
    target.searchImg = null;
  }
}
