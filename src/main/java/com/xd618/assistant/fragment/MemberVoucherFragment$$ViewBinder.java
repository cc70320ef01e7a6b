/*
 * Fills MemberVoucherFragment's eight @Bind fields from its inflated layout, and nulls them all
 * again on unbind. The fields are the app bar title and right text, the toolbar, the two tab
 * labels and their clickable rows, and the frame that holds the child list fragments.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberVoucherFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberVoucherFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, naming the field, if its id is missing, so the layout must hold all eight
    // ids for bind to finish.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.yhq_tv, "field 'yhqTv'");
    target.yhqTv = finder.castView(view, R.id.yhq_tv, "field 'yhqTv'");
    view = finder.findRequiredView(source, R.id.yhq_linear, "field 'yhqLinear'");
    target.yhqLinear = finder.castView(view, R.id.yhq_linear, "field 'yhqLinear'");
    view = finder.findRequiredView(source, R.id.dzq_tv, "field 'dzqTv'");
    target.dzqTv = finder.castView(view, R.id.dzq_tv, "field 'dzqTv'");
    view = finder.findRequiredView(source, R.id.dzq_linear, "field 'dzqLinear'");
    target.dzqLinear = finder.castView(view, R.id.dzq_linear, "field 'dzqLinear'");
    // The frame bound here is the container that the parent later loads its two child list
    // fragments into.
    view = finder.findRequiredView(source, R.id.fl_tab_container, "field 'flTabContainer'");
    target.flTabContainer = finder.castView(view, R.id.fl_tab_container, "field 'flTabContainer'");
  }

  /**
   * After unbind, yhqTv is null. The fragment's network callback checks this to tell that its view
   * is already gone.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.yhqTv = null;
    target.yhqLinear = null;
    target.dzqTv = null;
    target.dzqLinear = null;
    target.flTabContainer = null;
  }
}
