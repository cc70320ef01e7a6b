/*
 * Binds twelve views from the ReservationsServiceFragment layout to that fragment's fields, and
 * clears them again later. bind looks up each id in source through the Finder and casts the view
 * to the field's type. unbind sets the same twelve fields back to null, so the fragment keeps no
 * views once its view is gone.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class ReservationsServiceFragment$$ViewBinder<T extends com.xd618.assistant.fragment.ReservationsServiceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called from ButterKnife.bind(this, contentView) in the fragment's onCreateView, so source is
   * the layout that was just inflated. The text argument in each call names the field, and
   * ButterKnife uses it in the error it raises when a required view is missing or has the wrong
   * type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.appBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.reservationsNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.reservations_number_tv, "field 'reservationsNumberTv'"), R.id.reservations_number_tv, "field 'reservationsNumberTv'");
    target.reservationsTypeRelative = finder.castView((View) finder.findRequiredView(source, R.id.reservations_type_relative, "field 'reservationsTypeRelative'"), R.id.reservations_type_relative, "field 'reservationsTypeRelative'");
    target.xrefreshview = finder.castView((View) finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'"), R.id.xrefreshview, "field 'xrefreshview'");
    target.noDataTv = finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
    target.noDataRelative = finder.castView((View) finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'"), R.id.no_data_relative, "field 'noDataRelative'");
    target.reservationsTypeTv = finder.castView((View) finder.findRequiredView(source, R.id.reservations_type_tv, "field 'reservationsTypeTv'"), R.id.reservations_type_tv, "field 'reservationsTypeTv'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.appBarRightTv = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.myReservationsImg = finder.castView((View) finder.findRequiredView(source, R.id.my_reservations_img, "field 'myReservationsImg'"), R.id.my_reservations_img, "field 'myReservationsImg'");
    target.noDataImg = finder.castView((View) finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'"), R.id.no_data_img, "field 'noDataImg'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView. Every field assigned in bind is reset here, so
   * a field added to bind must also be cleared here, or the fragment keeps holding the old view.
   */
  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.toolbar = null;
    target.reservationsNumberTv = null;
    target.reservationsTypeRelative = null;
    target.xrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.reservationsTypeTv = null;
    target.recyclerView = null;
    target.appBarRightTv = null;
    target.myReservationsImg = null;
    target.noDataImg = null;
  }
}
