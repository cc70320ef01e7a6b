/*
 * Binds the views and click handlers of a DayNotesFragment to the view tree it inflated. bind
 * looks up each required view by resource id, casts it to the field's type and stores it in the
 * target's field. Both month-arrow views also route their clicks to the target's onViewClicked.
 * unbind clears the same fields, so bind must run before any field is used and unbind ends that
 * use.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.othershe.calendarview.weiget.CalendarView;
import com.othershe.calendarview.weiget.WeekView;
import com.xd618.assistant.R;

public class DayNotesFragment$$ViewBinder<T extends DayNotesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed id shows up at bind time and not as a later null field.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendar, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.last_month, "field 'lastMonth' and method 'onViewClicked'");
    target.lastMonth = finder.castView(view, R.id.last_month, "field 'lastMonth'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a rapid double tap on an arrow moves the calendar one month, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.next_month, "field 'nextMonth' and method 'onViewClicked'");
    target.nextMonth = finder.castView(view, R.id.next_month, "field 'nextMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.notes_rv, "field 'notesRv'");
    target.notesRv = finder.castView(view, R.id.notes_rv, "field 'notesRv'");
    view = finder.findRequiredView(source, R.id.notes_date_tv, "field 'notesDateTv'");
    target.notesDateTv = finder.castView(view, R.id.notes_date_tv, "field 'notesDateTv'");
    view = finder.findRequiredView(source, R.id.week_view, "field 'weekView'");
    target.weekView = finder.castView(view, R.id.week_view, "field 'weekView'");
    view = finder.findRequiredView(source, R.id.no_day_note_tv, "field 'noDayNoteTv'");
    target.noDayNoteTv = finder.castView(view, R.id.no_day_note_tv, "field 'noDayNoteTv'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is set to null here. The fragment's network callbacks check
    // noDayNoteTv for null to detect that this has happened.
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.calendarView = null;
    target.title = null;
    target.lastMonth = null;
    target.nextMonth = null;
    target.notesRv = null;
    target.notesDateTv = null;
    target.weekView = null;
    target.noDayNoteTv = null;
  }
}
