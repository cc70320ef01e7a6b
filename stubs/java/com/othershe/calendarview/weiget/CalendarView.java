/*
 * Stand-in for othershe's CalendarView (com.othershe.calendarview.weiget.CalendarView), written from
 * this app's calls. A month grid, Sunday first (see WeekView): one cell per day, inflated from the
 * layout given to setOnCalendarViewAdapter and filled by its adapter (day number and Chinese lunar
 * day). A tap selects the day (the cell is setSelected) and calls OnSingleChooseListener; a
 * horizontal swipe, lastMonth() and nextMonth() change the month, today() and toSpecifyDate() jump
 * to a day; each month change calls OnPagerChangeListener with {year, month, day}.
 */
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.CalendarViewAdapter;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.Calendar;

public class CalendarView extends LinearLayout {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private int[] initDate;
    private int[] selectedDate;
    private int itemLayoutId;
    private CalendarViewAdapter calendarViewAdapter;
    private OnPagerChangeListener onPagerChangeListener;
    private OnSingleChooseListener onSingleChooseListener;
    private int shownYear;
    private int shownMonth;
    private View selectedCell;

    private final int touchSlop;
    private float downX, downY;
    private boolean swiping;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The month shown first, "yyyy.M". */
    public CalendarView setInitDate(String date) {
        int[] parsed = parse(date);
        if (parsed.length >= 2) {
            initDate = new int[]{parsed[0], parsed[1]};
        }
        return this;
    }

    /** The day selected at first, "yyyy.M.d". */
    public CalendarView setSingleDate(String date) {
        int[] parsed = parse(date);
        if (parsed.length >= 3) {
            selectedDate = new int[]{parsed[0], parsed[1], parsed[2]};
        }
        return this;
    }

    /** Each day cell is inflated from layoutId and handed to the adapter. */
    public CalendarView setOnCalendarViewAdapter(int layoutId, CalendarViewAdapter adapter) {
        itemLayoutId = layoutId;
        calendarViewAdapter = adapter;
        return this;
    }

    /** Shows the first month; call after the setters above. */
    public void init() {
        int[] month = initDate != null ? initDate : selectedDate != null ? selectedDate : CalendarUtil.getCurrentDate();
        shownYear = month[0];
        shownMonth = month[1];
        buildGrid();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        onPagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        onSingleChooseListener = listener;
    }

    /** Shows this month and selects today. */
    public void today() {
        int[] today = CalendarUtil.getCurrentDate();
        toSpecifyDate(today[0], today[1], today[2]);
    }

    /** Shows the month of the day (month 1-12) and selects the day. */
    public void toSpecifyDate(int year, int month, int day) {
        selectedDate = new int[]{year, month, day};
        showMonth(year, month);
    }

    public void lastMonth() {
        if (shownMonth == 1) {
            showMonth(shownYear - 1, 12);
        } else {
            showMonth(shownYear, shownMonth - 1);
        }
    }

    public void nextMonth() {
        if (shownMonth == 12) {
            showMonth(shownYear + 1, 1);
        } else {
            showMonth(shownYear, shownMonth + 1);
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        buildGrid();
        if (changed && onPagerChangeListener != null) {
            int day = selectedDate != null && selectedDate[0] == year && selectedDate[1] == month ? selectedDate[2] : 1;
            onPagerChangeListener.onPagerChanged(new int[]{year, month, day});
        }
    }

    private void buildGrid() {
        removeAllViews();
        selectedCell = null;
        if (shownMonth < 1 || shownMonth > 12) {
            return;
        }
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int leading = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        int rows = (leading + days + 6) / 7;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < 7; c++) {
                int day = r * 7 + c - leading + 1;
                if (day < 1 || day > days) {
                    row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
                } else {
                    addCell(row, day);
                }
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addCell(LinearLayout row, int day) {
        final DateBean date = new DateBean(new int[]{shownYear, shownMonth, day});
        final View cell;
        if (itemLayoutId != 0) {
            cell = LayoutInflater.from(getContext()).inflate(itemLayoutId, row, false);
        } else {
            TextView dayTv = new TextView(getContext());
            dayTv.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            dayTv.setPadding(0, padding, 0, padding);
            cell = dayTv;
        }
        TextView[] texts = null;
        if (calendarViewAdapter != null) {
            texts = calendarViewAdapter.convertView(cell, date);
        } else if (cell instanceof TextView) {
            texts = new TextView[]{(TextView) cell};
        }
        if (texts != null && texts.length > 0 && texts[0] != null) {
            texts[0].setText(String.valueOf(day));
        }
        if (texts != null && texts.length > 1 && texts[1] != null) {
            texts[1].setText(lunarText(shownYear, shownMonth, day));
        }
        if (selectedDate != null && selectedDate[0] == shownYear && selectedDate[1] == shownMonth && selectedDate[2] == day) {
            cell.setSelected(true);
            selectedCell = cell;
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCell != null) {
                    selectedCell.setSelected(false);
                }
                cell.setSelected(true);
                selectedCell = cell;
                selectedDate = date.getSolar().clone();
                if (onSingleChooseListener != null) {
                    onSingleChooseListener.onSingleChoose(cell, date);
                }
            }
        });
        ViewGroup.LayoutParams inflated = cell.getLayoutParams();
        int height = inflated != null ? inflated.height : LayoutParams.WRAP_CONTENT;
        if (height == LayoutParams.MATCH_PARENT) {
            height = LayoutParams.WRAP_CONTENT;
        }
        row.addView(cell, new LayoutParams(0, height, 1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return swiping;
    }

    /**
     * In this stub a swipe changes the month only when the finger lifts, at least 50dp from where
     * it went down, and the grid is rebuilt with no sliding animation; the library's CalendarView
     * is a ViewPager, so its months move with the finger and settle page by page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float minSwipe = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                if (dx > minSwipe) {
                    lastMonth();
                } else if (dx < -minSwipe) {
                    nextMonth();
                }
                swiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                return true;
            default:
                return true;
        }
    }

    private static int[] parse(String date) {
        if (date == null) {
            return new int[0];
        }
        String[] parts = date.trim().split("\\.");
        int[] values = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                values[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return new int[0];
        }
        return values;
    }

    /** The Chinese lunar day of a date: the month's name on its first day, else 初一 ... 三十. */
    private static String lunarText(int year, int month, int day) {
        // Below API level 24 this stub leaves the lunar text empty, because it relies on
        // android.icu's ChineseCalendar; the library works out lunar dates with its own code on
        // every API level.
        if (Build.VERSION.SDK_INT < 24) {
            return "";
        }
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(solar.getTimeInMillis());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH);
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTHS[lunarMonth];
        } else if (lunarDay == 10) {
            return "初十";
        } else if (lunarDay == 20) {
            return "二十";
        } else if (lunarDay == 30) {
            return "三十";
        } else if (lunarDay < 10) {
            return "初" + DIGITS[lunarDay - 1];
        } else if (lunarDay < 20) {
            return "十" + DIGITS[lunarDay - 11];
        }
        return "廿" + DIGITS[lunarDay - 21];
    }
}
