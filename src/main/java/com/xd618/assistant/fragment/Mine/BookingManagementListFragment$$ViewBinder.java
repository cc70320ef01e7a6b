/*
 * Finds the five views that BookingManagementListFragment needs in a bound view hierarchy, casts
 * them and stores them in its fields, then clears those fields again on unbind. Each lookup uses
 * findRequiredView, so a layout that lacks any of these ids fails at bind time rather than leaving
 * a field null.
 */
package com.xd618.assistant.fragment.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class BookingManagementListFragment$$ViewBinder<T extends BookingManagementListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.booking_list_rv, "field 'bookingListRv'");
    target.bookingListRv = finder.castView(view, R.id.booking_list_rv, "field 'bookingListRv'");
    view = finder.findRequiredView(source, R.id.book_xrefreshview, "field 'bookXrefreshview'");
    target.bookXrefreshview = finder.castView(view, R.id.book_xrefreshview, "field 'bookXrefreshview'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound reference so the fragment keeps no views after its view is torn down; the
    // fragment's async callbacks test bookXrefreshview for null to detect this state.
    target.bookingListRv = null;
    target.bookXrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.noDataImg = null;
  }
}
