/*
 * Connects DayRemindFragment's view fields to views in its inflated layout. bind looks up each of
 * the seven ids through the finder, casts the view to the field's declared type and assigns it.
 * unbind sets the same seven fields back to null. The fragment drives both calls through
 * ButterKnife.bind and ButterKnife.unbind, so bind must run before any field is read.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class DayRemindFragment$$ViewBinder<T extends DayRemindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so binding stops there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.notes_rv, "field 'notesRv'");
    target.notesRv = finder.castView(view, R.id.notes_rv, "field 'notesRv'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops references to the destroyed view hierarchy, and lets the
    // fragment's callback test noDataRelative for null afterwards.
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.notesRv = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.noDataImg = null;
  }
}
