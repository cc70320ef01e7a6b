/*
 * Stand-in for othershe's CalendarView month listener (com.othershe.calendarview.listener.OnPagerChangeListener),
 * written from this app's calls: the shown month changed to {year, month (1-12), day}.
 */
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
