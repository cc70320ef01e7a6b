/*
 * Connects the view fields of a BookingDetailFragment to the views of an inflated layout, and
 * clears them again later. bind looks up each of the fifteen ids in the source, throws if one is
 * absent, casts the view to the field's declared type and stores it on the target. unbind sets the
 * same fifteen fields back to null. The fragment reaches bind through ButterKnife.bind in
 * onCreateView and reaches unbind through ButterKnife.unbind in onDestroyView, so the fields can
 * only be used between those two calls.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * The type parameter T lets one binder serve BookingDetailFragment or any subclass of it. The
 * binder assigns the fragment's package-private fields directly, so it must sit in the same
 * package.
 */
public class BookingDetailFragment$$ViewBinder<T extends BookingDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever was passed to ButterKnife.bind, here the root view inflated from
   * fragment_booking_detail. The quoted field text is used only in the error message when a lookup
   * or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout missing any of these ids
    // stops binding at that id and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    // castView checks the found view against the field's type, for example TextView for
    // appBarTitle, and reports the id and field name on a mismatch.
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.booking_member_img2, "field 'bookingMemberImg2'");
    target.bookingMemberImg2 = finder.castView(view, R.id.booking_member_img2, "field 'bookingMemberImg2'");
    view = finder.findRequiredView(source, R.id.booking_member_head_img, "field 'bookingMemberHeadImg'");
    target.bookingMemberHeadImg = finder.castView(view, R.id.booking_member_head_img, "field 'bookingMemberHeadImg'");
    view = finder.findRequiredView(source, R.id.booking_member_name_tv, "field 'bookingMemberNameTv'");
    target.bookingMemberNameTv = finder.castView(view, R.id.booking_member_name_tv, "field 'bookingMemberNameTv'");
    view = finder.findRequiredView(source, R.id.booking_member_tip_tv, "field 'bookingMemberTipTv'");
    target.bookingMemberTipTv = finder.castView(view, R.id.booking_member_tip_tv, "field 'bookingMemberTipTv'");
    view = finder.findRequiredView(source, R.id.booking_state, "field 'bookingState'");
    target.bookingState = finder.castView(view, R.id.booking_state, "field 'bookingState'");
    view = finder.findRequiredView(source, R.id.booking_member_info_tv, "field 'bookingMemberInfoTv'");
    target.bookingMemberInfoTv = finder.castView(view, R.id.booking_member_info_tv, "field 'bookingMemberInfoTv'");
    view = finder.findRequiredView(source, R.id.booking_state_tv, "field 'bookingStateTv'");
    target.bookingStateTv = finder.castView(view, R.id.booking_state_tv, "field 'bookingStateTv'");
    view = finder.findRequiredView(source, R.id.booking_type_tv, "field 'bookingTypeTv'");
    target.bookingTypeTv = finder.castView(view, R.id.booking_type_tv, "field 'bookingTypeTv'");
    view = finder.findRequiredView(source, R.id.goto_time_tv, "field 'gotoTimeTv'");
    target.gotoTimeTv = finder.castView(view, R.id.goto_time_tv, "field 'gotoTimeTv'");
    view = finder.findRequiredView(source, R.id.booking_remark_tv, "field 'bookingRemarkTv'");
    target.bookingRemarkTv = finder.castView(view, R.id.booking_remark_tv, "field 'bookingRemarkTv'");
    view = finder.findRequiredView(source, R.id.booking_member_tv, "field 'bookingMemberTv'");
    target.bookingMemberTv = finder.castView(view, R.id.booking_member_tv, "field 'bookingMemberTv'");
    view = finder.findRequiredView(source, R.id.booking_time_tv, "field 'bookingTimeTv'");
    target.bookingTimeTv = finder.castView(view, R.id.booking_time_tv, "field 'bookingTimeTv'");
  }

  /**
   * Nulling every field lets the destroyed view hierarchy be released while the fragment object
   * lives on. Any code that touches these fields afterwards, such as a late network callback, sees
   * null.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.bookingMemberImg2 = null;
    target.bookingMemberHeadImg = null;
    target.bookingMemberNameTv = null;
    target.bookingMemberTipTv = null;
    target.bookingState = null;
    target.bookingMemberInfoTv = null;
    target.bookingStateTv = null;
    target.bookingTypeTv = null;
    target.gotoTimeTv = null;
    target.bookingRemarkTv = null;
    target.bookingMemberTv = null;
    target.bookingTimeTv = null;
  }
}
