/*
 * Copies views from an inflated layout into the ReservationsFragment's fields, and clears those
 * fields again. bind looks up each of twelve ids in the source through the finder, casts the
 * result to the field's declared type and assigns it. unbind sets the same twelve fields back to
 * null. The fragment binds right after inflating its layout and unbinds in onDestroyView, so the
 * fields are only usable between those two points.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class ReservationsFragment$$ViewBinder<T extends com.xd618.assistant.fragment.ReservationsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so an id missing from the source layout makes findRequiredView fail,
   * and the quoted description names the field in that failure. The single view variable is reused
   * for each pair of find and cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.reservations_number_tv, "field 'reservationsNumberTv'");
    target.reservationsNumberTv = finder.castView(view, R.id.reservations_number_tv, "field 'reservationsNumberTv'");
    view = finder.findRequiredView(source, R.id.reservations_type_relative, "field 'reservationsTypeRelative'");
    target.reservationsTypeRelative = finder.castView(view, R.id.reservations_type_relative, "field 'reservationsTypeRelative'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.reservations_type_tv, "field 'reservationsTypeTv'");
    target.reservationsTypeTv = finder.castView(view, R.id.reservations_type_tv, "field 'reservationsTypeTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.my_reservations_img, "field 'myReservationsImg'");
    target.myReservationsImg = finder.castView(view, R.id.my_reservations_img, "field 'myReservationsImg'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
  }

  /**
   * Nulling each field lets the fragment drop its view references once the view is destroyed. The
   * fragment's asynchronous callbacks check xrefreshview for null to detect this state.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.reservationsNumberTv = null;
    target.reservationsTypeRelative = null;
    target.xrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.reservationsTypeTv = null;
    target.recyclerView = null;
    target.myReservationsImg = null;
    target.noDataImg = null;
  }
}
