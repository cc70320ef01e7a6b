/*
 * Connects MyVisitFragment's view fields to the views of an inflated layout, and detaches them
 * again. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and stores it on the target. The return_rl view also gets a click listener that
 * calls the fragment's onViewClicked. unbind sets the same nineteen fields back to null, so the
 * fragment's asynchronous code has to check a field for null before using a view once unbind has
 * run.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.xd618.assistant.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyVisitFragment$$ViewBinder<T extends MyVisitFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and its description string names the
   * field in the message. castView converts the result to the field's type, so R.id.toolbar
   * becomes a Toolbar and R.id.recycler_view1 becomes a SwipeMenuRecyclerView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.appBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.visitAllTv = finder.castView((View) finder.findRequiredView(source, R.id.visit_all_tv, "field 'visitAllTv'"), R.id.visit_all_tv, "field 'visitAllTv'");
    target.visitTypeRelative = finder.castView((View) finder.findRequiredView(source, R.id.visit_type_relative, "field 'visitTypeRelative'"), R.id.visit_type_relative, "field 'visitTypeRelative'");
    target.dhfTv = finder.castView((View) finder.findRequiredView(source, R.id.dhf_tv, "field 'dhfTv'"), R.id.dhf_tv, "field 'dhfTv'");
    target.dhfLinear = finder.castView((View) finder.findRequiredView(source, R.id.dhf_linear, "field 'dhfLinear'"), R.id.dhf_linear, "field 'dhfLinear'");
    target.yhfTv = finder.castView((View) finder.findRequiredView(source, R.id.yhf_tv, "field 'yhfTv'"), R.id.yhf_tv, "field 'yhfTv'");
    target.yhfLinear = finder.castView((View) finder.findRequiredView(source, R.id.yhf_linear, "field 'yhfLinear'"), R.id.yhf_linear, "field 'yhfLinear'");
    target.recyclerView1 = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view1, "field 'recyclerView1'"), R.id.recycler_view1, "field 'recyclerView1'");
    target.xrefreshview1 = finder.castView((View) finder.findRequiredView(source, R.id.xrefreshview1, "field 'xrefreshview1'"), R.id.xrefreshview1, "field 'xrefreshview1'");
    target.recyclerView2 = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view2, "field 'recyclerView2'"), R.id.recycler_view2, "field 'recyclerView2'");
    target.xrefreshview2 = finder.castView((View) finder.findRequiredView(source, R.id.xrefreshview2, "field 'xrefreshview2'"), R.id.xrefreshview2, "field 'xrefreshview2'");
    target.noDataTv = finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
    target.noDataRelative = finder.castView((View) finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'"), R.id.no_data_relative, "field 'noDataRelative'");
    target.appBarRightTv = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.myVisitImg = finder.castView((View) finder.findRequiredView(source, R.id.my_visit_img, "field 'myVisitImg'"), R.id.my_visit_img, "field 'myVisitImg'");
    target.noDataImg = finder.castView((View) finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'"), R.id.no_data_img, "field 'noDataImg'");
    target.returnTv = finder.castView((View) finder.findRequiredView(source, R.id.return_tv, "field 'returnTv'"), R.id.return_tv, "field 'returnTv'");
    // return_rl is looked up once into a local. The same View then serves both as the field value
    // and as the click source, which is why its description mentions both the field and the
    // method.
    View view;
    view = (View) finder.findRequiredView(source, R.id.return_rl, "field 'returnRl' and method 'onViewClicked'");
    target.returnRl = finder.castView(view, R.id.return_rl, "field 'returnRl'");
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself.
    // Rapid taps on return_rl therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * ButterKnife.unbind in onDestroyView calls this. The fragment's callbacks test returnTv,
   * xrefreshview1, xrefreshview2 and yhfTv for these nulls to detect a view that is gone.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.toolbar = null;
    target.visitAllTv = null;
    target.visitTypeRelative = null;
    target.dhfTv = null;
    target.dhfLinear = null;
    target.yhfTv = null;
    target.yhfLinear = null;
    target.recyclerView1 = null;
    target.xrefreshview1 = null;
    target.recyclerView2 = null;
    target.xrefreshview2 = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.appBarRightTv = null;
    target.myVisitImg = null;
    target.noDataImg = null;
    target.returnTv = null;
    target.returnRl = null;
  }
}
