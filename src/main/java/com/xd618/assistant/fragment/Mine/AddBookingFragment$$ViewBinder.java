/*
 * Connects an AddBookingFragment to the views of its inflated layout. bind looks up each view by
 * resource id in the given source, casts it and stores it in the matching field of the target. The
 * three row layouts for booking type, booking time and member selection also get a click listener
 * that calls the fragment's onViewClicked. unbind sets the same fifteen fields back to null, so
 * the fragment keeps no view references once its view is gone.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd618.assistant.R;

/**
 * Its type bound T lets one binder fill the fields of AddBookingFragment or of any subclass.
 */
public class AddBookingFragment$$ViewBinder<T extends AddBookingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is looked up with findRequiredView, so a layout without one of these ids makes
   * bind fail at once, naming the field in the quoted description, rather than leaving a null
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.appBarTitle = finder.castView(finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarRightTv = finder.castView(finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.bookingMemberImg2 = finder.castView(finder.findRequiredView(source, R.id.booking_member_img2, "field 'bookingMemberImg2'"), R.id.booking_member_img2, "field 'bookingMemberImg2'");
    target.addBookingMemberHeadImg = finder.castView(finder.findRequiredView(source, R.id.add_booking_member_head_img, "field 'addBookingMemberHeadImg'"), R.id.add_booking_member_head_img, "field 'addBookingMemberHeadImg'");
    target.bookingTypeTv = finder.castView(finder.findRequiredView(source, R.id.booking_type_tv, "field 'bookingTypeTv'"), R.id.booking_type_tv, "field 'bookingTypeTv'");
    // The three clickable rows each need the same view twice, once for the cast into the field and
    // once for the listener, so a single local is reused for all three.
    View view;
    view = finder.findRequiredView(source, R.id.rl_booking_type, "field 'rlBookingType' and method 'onViewClicked'");
    target.rlBookingType = finder.castView(view, R.id.rl_booking_type, "field 'rlBookingType'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on a
    // row opens its picker or screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three rows call the same target method, which tells them apart by the id of the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    target.bookingTimeTv = finder.castView(finder.findRequiredView(source, R.id.booking_time_tv, "field 'bookingTimeTv'"), R.id.booking_time_tv, "field 'bookingTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_booking_time, "field 'rlBookingTime' and method 'onViewClicked'");
    target.rlBookingTime = finder.castView(view, R.id.rl_booking_time, "field 'rlBookingTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_click_select, "field 'rlClickSelect' and method 'onViewClicked'");
    target.rlClickSelect = finder.castView(view, R.id.rl_click_select, "field 'rlClickSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectMemberTv = finder.castView(finder.findRequiredView(source, R.id.select_member_tv, "field 'selectMemberTv'"), R.id.select_member_tv, "field 'selectMemberTv'");
    target.addBookingEdt = finder.castView(finder.findRequiredView(source, R.id.add_booking_edt, "field 'addBookingEdt'"), R.id.add_booking_edt, "field 'addBookingEdt'");
    target.bookingMemberNameTv = finder.castView(finder.findRequiredView(source, R.id.booking_member_name_tv, "field 'bookingMemberNameTv'"), R.id.booking_member_name_tv, "field 'bookingMemberNameTv'");
    target.bookingMemberTipTv = finder.castView(finder.findRequiredView(source, R.id.booking_member_tip_tv, "field 'bookingMemberTipTv'"), R.id.booking_member_tip_tv, "field 'bookingMemberTipTv'");
    target.bookingMemberInfoTv = finder.castView(finder.findRequiredView(source, R.id.booking_member_info_tv, "field 'bookingMemberInfoTv'"), R.id.booking_member_info_tv, "field 'bookingMemberInfoTv'");
  }

  /**
   * Only the fields are cleared here. The click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(final T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.bookingMemberImg2 = null;
    target.addBookingMemberHeadImg = null;
    target.bookingTypeTv = null;
    target.rlBookingType = null;
    target.bookingTimeTv = null;
    target.rlBookingTime = null;
    target.rlClickSelect = null;
    target.selectMemberTv = null;
    target.addBookingEdt = null;
    target.bookingMemberNameTv = null;
    target.bookingMemberTipTv = null;
    target.bookingMemberInfoTv = null;
  }
}
