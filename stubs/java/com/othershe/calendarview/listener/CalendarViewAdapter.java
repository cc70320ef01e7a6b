/*
 * Stand-in for othershe's CalendarView cell adapter (com.othershe.calendarview.listener.CalendarViewAdapter),
 * written from this app's calls. Called for each day cell inflated from the layout given to
 * setOnCalendarViewAdapter; returns the cell's TextViews: [0] gets the day number, [1] (if there)
 * the Chinese lunar day.
 */
package com.othershe.calendarview.listener;

import android.view.View;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;

public interface CalendarViewAdapter {
    TextView[] convertView(View convertView, DateBean date);
}
