/*
 * Connects the seven view fields of a BookingManagementFragment to the views in its inflated
 * layout, and clears them again. bind finds each id in the source, throws if one is missing, casts
 * the view to the field's type and stores it. unbind nulls the same seven fields. ButterKnife.bind
 * in onCreateView and ButterKnife.unbind in onDestroyView call these, so the fields are valid only
 * in between.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class BookingManagementFragment$$ViewBinder<T extends BookingManagementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.booking_tab, "field 'bookingTab'");
    target.bookingTab = finder.castView(view, R.id.booking_tab, "field 'bookingTab'");
    // The TabLayout and ViewPager bound here are linked later in onEnterAnimationEnd, so both have
    // to be bound before that runs.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * After this, code that reaches toolbar, viewPager or bookingTab gets null, so the fragment must
   * not use them once its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.bookingTab = null;
    target.viewPager = null;
  }
}
