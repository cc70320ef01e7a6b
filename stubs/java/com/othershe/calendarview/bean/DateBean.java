/*
 * Stand-in for othershe's CalendarView day bean (com.othershe.calendarview.bean.DateBean), written
 * from this app's calls: one day of the month grid, {year, month (1-12), day}.
 */
package com.othershe.calendarview.bean;

public class DateBean {
    private final int[] solar;

    public DateBean(int[] solar) {
        this.solar = solar;
    }

    /** {year, month (1-12), day of month}. */
    public int[] getSolar() {
        return solar;
    }
}
