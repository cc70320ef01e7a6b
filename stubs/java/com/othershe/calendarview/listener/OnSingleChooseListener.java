/*
 * Stand-in for othershe's CalendarView day listener (com.othershe.calendarview.listener.OnSingleChooseListener),
 * written from this app's calls: the user tapped a day cell.
 */
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}
