/*
 * Connects the fields of AddNotesFragment to the views of its inflated layout and clears them
 * again. bind looks up each view by resource id and lets ButterKnife fail if a required view is
 * missing. It casts the view into the matching field of the target and attaches debounced click
 * listeners to four of those views. unbind nulls the same fields, so the fragment drops its view
 * references. The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, so every field used here is valid only between those two calls.
 */
package com.xd618.assistant.fragment.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd618.assistant.R;

public class AddNotesFragment$$ViewBinder<T extends com.xd618.assistant.fragment.Mine.AddNotesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source and puts the quoted description
    // into the error message. castView then casts the view to the field's declared type, here
    // TextView for appBarTitle.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.note_type_tv, "field 'noteTypeTv'");
    target.noteTypeTv = finder.castView(view, R.id.note_type_tv, "field 'noteTypeTv'");
    // The description names both the field and onViewClicked because this view backs two bindings.
    // The listener below goes on the view just found, not on a second lookup.
    view = finder.findRequiredView(source, R.id.rl_note_type, "field 'rlNoteType' and method 'onViewClicked'");
    target.rlNoteType = finder.castView(view, R.id.rl_note_type, "field 'rlNoteType'");
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to
    // onViewClicked(View). That method chooses its action from the clicked view's id, so the same
    // listener shape serves rl_note_type, rl_note_time and rl_click_select.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.note_time_tv, "field 'noteTimeTv'");
    target.noteTimeTv = finder.castView(view, R.id.note_time_tv, "field 'noteTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_note_time, "field 'rlNoteTime' and method 'onViewClicked'");
    target.rlNoteTime = finder.castView(view, R.id.rl_note_time, "field 'rlNoteTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notes_type_content, "field 'notesTypeContent'");
    target.notesTypeContent = finder.castView(view, R.id.notes_type_content, "field 'notesTypeContent'");
    view = finder.findRequiredView(source, R.id.notes_picture_rv, "field 'notesPictureRv'");
    target.notesPictureRv = finder.castView(view, R.id.notes_picture_rv, "field 'notesPictureRv'");
    view = finder.findRequiredView(source, R.id.add_note_edt, "field 'addNoteEdt'");
    target.addNoteEdt = finder.castView(view, R.id.add_note_edt, "field 'addNoteEdt'");
    view = finder.findRequiredView(source, R.id.add_booking_member_head_img, "field 'addBookingMemberHeadImg'");
    target.addBookingMemberHeadImg = finder.castView(view, R.id.add_booking_member_head_img, "field 'addBookingMemberHeadImg'");
    view = finder.findRequiredView(source, R.id.select_member_tv, "field 'selectMemberTv'");
    target.selectMemberTv = finder.castView(view, R.id.select_member_tv, "field 'selectMemberTv'");
    view = finder.findRequiredView(source, R.id.booking_member_name_tv, "field 'bookingMemberNameTv'");
    target.bookingMemberNameTv = finder.castView(view, R.id.booking_member_name_tv, "field 'bookingMemberNameTv'");
    view = finder.findRequiredView(source, R.id.booking_member_tip_tv, "field 'bookingMemberTipTv'");
    target.bookingMemberTipTv = finder.castView(view, R.id.booking_member_tip_tv, "field 'bookingMemberTipTv'");
    view = finder.findRequiredView(source, R.id.booking_member_info_tv, "field 'bookingMemberInfoTv'");
    target.bookingMemberInfoTv = finder.castView(view, R.id.booking_member_info_tv, "field 'bookingMemberInfoTv'");
    view = finder.findRequiredView(source, R.id.rl_click_select, "field 'rlClickSelect' and method 'onViewClicked'");
    target.rlClickSelect = finder.castView(view, R.id.rl_click_select, "field 'rlClickSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_listview, "field 'idListview'");
    target.idListview = finder.castView(view, R.id.id_listview, "field 'idListview'");
    view = finder.findRequiredView(source, R.id.id_recorder_button, "field 'idRecorderButton'");
    target.idRecorderButton = finder.castView(view, R.id.id_recorder_button, "field 'idRecorderButton'");
    // add_note_ll is wired to the no-argument onViewClicked overload, so the clicked view p0 is
    // not passed on. That overload only closes the keyboard.
    view = finder.findRequiredView(source, R.id.add_note_ll, "field 'addNoteLl' and method 'onViewClicked'");
    target.addNoteLl = finder.castView(view, R.id.add_note_ll, "field 'addNoteLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_linear, "field 'bottomLinear'");
    target.bottomLinear = finder.castView(view, R.id.bottom_linear, "field 'bottomLinear'");
    view = finder.findRequiredView(source, R.id.edt_count, "field 'edtCount'");
    target.edtCount = finder.castView(view, R.id.edt_count, "field 'edtCount'");
  }

  /**
   * Nulls exactly the set of fields that bind filled. The click listeners set in bind are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.noteTypeTv = null;
    target.rlNoteType = null;
    target.noteTimeTv = null;
    target.rlNoteTime = null;
    target.notesTypeContent = null;
    target.notesPictureRv = null;
    target.addNoteEdt = null;
    target.addBookingMemberHeadImg = null;
    target.selectMemberTv = null;
    target.bookingMemberNameTv = null;
    target.bookingMemberTipTv = null;
    target.bookingMemberInfoTv = null;
    target.rlClickSelect = null;
    target.idListview = null;
    target.idRecorderButton = null;
    target.addNoteLl = null;
    target.bottomLinear = null;
    target.edtCount = null;
  }
}
