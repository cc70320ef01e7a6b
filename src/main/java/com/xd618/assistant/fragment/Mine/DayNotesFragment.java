/*
 * Shows a month calendar and, under it, the notes for one chosen day, loaded from a remote
 * calendar service. Setup runs after the enter animation: the list adapter is built, then
 * initCaledarView configures the calendar. The calendar then asks for each cell's view, and every
 * cell request triggers a month query that shows a dot on cells whose day has notes. Choosing a
 * day, using the toolbar's today item, picking a date from the title's picker or receiving an
 * update event all reload the detail list. On the "098" result the detail loaders refresh the
 * token and retry the same query. chooseDate holds the day last loaded, and the add action passes
 * it on.
 */
package com.xd618.assistant.fragment.Mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.CalendarViewAdapter;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.othershe.calendarview.weiget.WeekView;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.mine.DayNotesAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MinePageBean.DayNotesDetailBean;
import com.xd618.assistant.bean.MinePageBean.HaveNotesBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.UpdateDayNotesEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DayNotesFragment extends BaseFragment {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.calendar)
    CalendarView calendarView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.last_month)
    ImageView lastMonth;
    @Bind(R.id.next_month)
    ImageView nextMonth;
    @Bind(R.id.notes_rv)
    RecyclerView notesRv;
    @Bind(R.id.notes_date_tv)
    TextView notesDateTv;
    @Bind(R.id.week_view)
    WeekView weekView;
    @Bind(R.id.no_day_note_tv)
    TextView noDayNoteTv;
    /**
     * Today's date as year, month, day, captured once when the fragment is created; the today
     * action and update events reuse it.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    private DayNotesAdapter dayNotesAdapter;
    /**
     * Shared backing list handed to the adapter; each detail response clears and refills it.
     */
    private List<DayNotesDetailBean.DataBean> dayNotesDetailBeans = new ArrayList<>();
    private TimePickerView pvTime;
    /**
     * Zero-padded label for today, built in initCaledarView, because getWeekByDateStr reads fixed
     * character positions.
     */
    private String weekDate;
    private List<String> days = new ArrayList<>();
    /**
     * Last date sent to the detail query as a zero-padded "yyyy-MM-dd" string; the add action
     * hands it to AddNotesFragment.
     */
    private String chooseDate;

    /**
     * Arguments are set to an empty Bundle; the fragment carries no input and derives everything
     * from the current date.
     */
    public static DayNotesFragment newInstance() {
        final Bundle args = new Bundle();
        final DayNotesFragment fragment = new DayNotesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes_booking, container, false);
        ButterKnife.bind(this, view);
        // Registration is paired with unregister in onDestroyView, so update events reach the
        // fragment only while its views are bound.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.case_learning));
        initToolbarToday(toolbar);
        initToolbarAddMenu(toolbar);
        initToolbarNav(toolbar);
        // The loading dialog stays up until initCaledarView dismisses it, or until a request finds
        // no token.
        showDialog(false, getString(R.string.loading));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The list never scrolls vertically itself. With nested scrolling disabled below, all of
        // its rows are laid out and any scrolling is left to the views that contain it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        notesRv.setLayoutManager(linearLayoutManager);
        // The adapter must exist before initCaledarView, because the detail callbacks it starts
        // call dayNotesAdapter.setDataRefresh.
        dayNotesAdapter = new DayNotesAdapter(_mActivity);
        notesRv.setHasFixedSize(true);
        notesRv.setNestedScrollingEnabled(false);
        notesRv.setAdapter(dayNotesAdapter);
        initCaledarView();
    }

    /**
     * 日历控件初始化
     */
    private void initCaledarView() {
        // The initial page is given as "year.month" and the preselected day as "year.month.day",
        // both unpadded. convertView then runs for each cell built from
        // R.layout.calendarview_item.
        calendarView.setInitDate(cDate[0] + "." + cDate[1]).setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2]).setOnCalendarViewAdapter(R.layout.calendarview_item, new CalendarViewAdapter() {
            @Override
            public TextView[] convertView(View convertView, DateBean date) {
                TextView tvSolar = (TextView) convertView.findViewById(R.id.solar_day);
                TextView tvLunar = (TextView) convertView.findViewById(R.id.lunar_day);
                ImageView point = (ImageView) convertView.findViewById(R.id.point_iv);
                // The month is padded for the query, so month 3 gives "年03月" here and "-03" in
                // yearMonth. yearMonth is later joined with a day to match against the cell's own
                // date.
                String time = date.getSolar()[0] + "年" + (date.getSolar()[1] < 10 ? "0" + date.getSolar()[1] : date.getSolar()[1]) + "月";
                String yearMonth = date.getSolar()[0] + "-" + (date.getSolar()[1] < 10 ? "0" + date.getSolar()[1] : date.getSolar()[1]);
                // One month query is sent for every cell, and each query only touches this cell's
                // dot.
                initHaveNotesDay(time, date, point, yearMonth);
                // On a page change the title shows the new month unpadded. The month query is then
                // repeated with the new month's strings, but still against this cell's own date
                // and dot.
                calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
                    @Override
                    public void onPagerChanged(int[] date1) {
                        title.setText(date1[0] + "年" + date1[1] + "月");
                        String time = date1[0] + "年" + (date1[1] < 10 ? "0" + date1[1] : date1[1]) + "月";
                        String yearMonth = date1[0] + "-" + (date1[1] < 10 ? "0" + date1[1] : date1[1]);
                        initHaveNotesDay(time, date, point, yearMonth);
                    }
                });
                // The solar and lunar text views are handed back to CalendarView.
                return new TextView[]{tvSolar, tvLunar};
            }
        }).init();
        // The loading dialog closes once the calendar setup is issued, not when the month queries
        // answer.
        disDialog();
        title.setText(cDate[0] + "年" + cDate[1] + "月");
        weekDate = "";
        // Month and day are padded to two digits, so month 3 and day 9 give "年03月09日". That puts
        // the month at positions 5–6 and the day at positions 8–9, where getWeekByDateStr reads
        // them.
        if (cDate[1] < 10) {
            if (cDate[2] < 10) {
                weekDate = cDate[0] + "年0" + cDate[1] + "月0" + cDate[2] + "日";
            } else {
                weekDate = cDate[0] + "年0" + cDate[1] + "月" + cDate[2] + "日";
            }
        } else {
            if (cDate[2] < 10) {
                if (cDate[1] < 10) {
                    weekDate = cDate[0] + "年0" + cDate[1] + "月0" + cDate[2] + "日";
                } else {
                    weekDate = cDate[0] + "年" + cDate[1] + "月0" + cDate[2] + "日";
                }
            } else {
                weekDate = cDate[0] + "年" + cDate[1] + "月" + cDate[2] + "日";
            }
        }
        // The first load shows today's notes and sets chooseDate to today.
        initDefaultNotesDetail(cDate, weekDate);
        notesDateTv.setText(cDate[0] + "年" + cDate[1] + "月" + cDate[2] + "日 " + getWeekByDateStr(weekDate));
        // This listener only updates the title text with the new page's year and month.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "年" + date[1] + "月");
            }
        });
        // A tapped day gets the same padded label as today. The title moves to that day's month,
        // and that day's notes are loaded, which also updates chooseDate.
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                String weekDate1 = "";
                if (date.getSolar()[1] < 10) {
                    if (date.getSolar()[2] < 10) {
                        weekDate1 = date.getSolar()[0] + "年0" + date.getSolar()[1] + "月0" + date.getSolar()[2] + "日";
                    } else {
                        weekDate1 = date.getSolar()[0] + "年0" + date.getSolar()[1] + "月" + date.getSolar()[2] + "日";
                    }
                } else {
                    if (date.getSolar()[2] < 10) {
                        if (date.getSolar()[1] < 10) {
                            weekDate1 = date.getSolar()[0] + "年0" + date.getSolar()[1] + "月0" + date.getSolar()[2] + "日";
                        } else {
                            weekDate1 = date.getSolar()[0] + "年" + date.getSolar()[1] + "月0" + date.getSolar()[2] + "日";
                        }
                    } else {
                        weekDate1 = date.getSolar()[0] + "年" + date.getSolar()[1] + "月" + date.getSolar()[2] + "日";
                    }
                }
                title.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                initDayNotesDetail(date, weekDate1);
            }
        });
        final String finalWeekDate = weekDate;
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Jumps the calendar back to today and reloads today's notes, whatever day was
                    // chosen before.
                    case R.id.today:
                        calendarView.today();
                        notesDateTv.setText(cDate[0] + "年" + cDate[1] + "月" + cDate[2] + "日 " + getWeekByDateStr(finalWeekDate));
                        initDefaultNotesDetail(cDate, weekDate);
                        break;
                    case R.id.request_add: // 添加
                        // chooseDate is whichever day's details were requested last, in
                        // "yyyy-MM-dd" form.
                        EventBus.getDefault().post(new StartBrotherEvent(AddNotesFragment.newInstance(chooseDate)));
                        break;
                }
                // Returning false reports the click as not consumed, after either action has
                // already run.
                return false;
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh picker is built on every title tap, so its initial selection is always
                // the current system date.
                initTimePicker();
                pvTime.show();
            }
        });
    }

    /**
     * 初始化有笔记的日期
     */
    private void initHaveNotesDay(String time, final DateBean date, final ImageView point, final String yearMonth) {
        // The note list and days list are local to this call, so concurrent queries for different
        // cells never share results.
        final List<HaveNotesBean.DataBean> haveNotesBeans = new ArrayList<>();
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        final List<String> days = new ArrayList<>();
        haveNotesBeans.clear();
        // Without a stored token no request is sent; the dialog closes and a toast is shown
        // instead.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.example:8081/RXAPI/smart/calendar/querydateList", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    HaveNotesBean notesDayDataCommon = SearchJsonUtils.getHaveNotesDayDataCommon(response.toString());
                    // Only the "0" code fills the lists. "098" is silenced without a retry, and
                    // any other code shows the server message.
                    if ("0".equals(commonBean.getCode())) {
                        haveNotesBeans.addAll(notesDayDataCommon.getData());
                        for (int i = 0; i < haveNotesBeans.size(); i++) {
                            days.add(haveNotesBeans.get(i).getDay());
                        }
                        int[] solar = date.getSolar();
                        String year = "";
                        String month = "";
                        String day = "";
                        // Each part is guarded by the array length and padded to two digits, so a
                        // cell for month 3 and day 9 yields "…-03-09".
                        if (solar.length > 0) {
                            year = String.valueOf(solar[0]);
                        }
                        if (solar.length > 1) {
                            month = String.valueOf(solar[1]);
                            if (solar[1] < 10) {
                                month = "0" + month;
                            }
                        }
                        if (solar.length > 2) {
                            day = String.valueOf(solar[2]);
                            if (solar[2] < 10) {
                                day = "0" + day;
                            }
                        }
                        // A cell's dot is shown when some returned day, joined to yearMonth,
                        // equals the cell's padded date. A day of "09" matches that cell and a day
                        // of "9" would not. The dot is only ever made visible here, never hidden
                        // again.
                        for (int i = 0; i < days.size(); i++) {
                            int i1 = Integer.valueOf(days.get(i));
                            String noteDate = yearMonth + "-" + days.get(i);
                            String cellDate = year + "-" + month + "-" + day;
                            if (noteDate.equals(cellDate)) {
                                point.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (!"098".equals(commonBean.getCode())) {
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, SearchMapService.getHaveNotes(token, time));
        }
    }

    /**
     * After an update event, today's notes are reloaded and the calendar is set up again, which
     * re-runs the month queries behind the dots.
     */
    @Subscribe
    public void onUpdateDayNotesEvent(UpdateDayNotesEvent updateDayNotesEvent) {
        initDefaultNotesDetail(cDate, weekDate);
        initCaledarView();
    }

    /**
     * 初始化日程详情
     */
    private void initDayNotesDetail(final DateBean date, final String weekDate) {
        // The header shows the day unpadded; the weekday comes from the padded weekDate.
        notesDateTv.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月" + date.getSolar()[2] + "日 " + getWeekByDateStr(weekDate));
        String date1 = "";
        // Builds the padded "yyyy-MM-dd" query date, so month 3 and day 9 give "-03-09". It is
        // stored in chooseDate before the request is sent.
        if (date.getSolar()[1] < 10) {
            if (date.getSolar()[2] < 10) {
                date1 = date.getSolar()[0] + "-0" + date.getSolar()[1] + "-0" + date.getSolar()[2];
            } else {
                date1 = date.getSolar()[0] + "-0" + date.getSolar()[1] + "-" + date.getSolar()[2];
            }
        } else {
            if (date.getSolar()[2] < 10) {
                if (date.getSolar()[1] < 10) {
                    date1 = date.getSolar()[0] + "-0" + date.getSolar()[1] + "-0" + date.getSolar()[2];
                } else {
                    date1 = date.getSolar()[0] + "-" + date.getSolar()[1] + "-0" + date.getSolar()[2];
                }
            } else {
                date1 = date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2];
            }
        }
        chooseDate = date1;
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.example:8081/RXAPI/smart/calendar/querycalendardetail", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    // A reply that arrives after onDestroyView has unbound the views is dropped,
                    // which avoids touching null fields.
                    if (noDayNoteTv == null) {
                        return;
                    }
                    // The list is cleared before the code check, so a failed reply leaves the
                    // backing list empty.
                    dayNotesDetailBeans.clear();
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {
                        DayNotesDetailBean notesDetailDataCommon = SearchJsonUtils.getDayNotesDetailDataCommon(response.toString());
                        dayNotesDetailBeans.addAll(notesDetailDataCommon.getData());
                        dayNotesAdapter.setDataRefresh(dayNotesDetailBeans);
                        // An empty result shows the no-notes text, and any rows hide it again.
                        if (dayNotesDetailBeans.size() == 0) {
                            noDayNoteTv.setVisibility(View.VISIBLE);
                        } else {
                            noDayNoteTv.setVisibility(View.GONE);
                        }
                    } else if ("098".equals(commonBean.getCode())) {
                        // On "098" the token is refreshed and this same date is queried again; a
                        // failed refresh logs the user out.
                        refreshToken(date, weekDate);
                    } else {
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, SearchMapService.getNotesDetail(token, date1));
        }
    }

    /**
     * 初始化日程详情
     */
    public void initDefaultNotesDetail(final int[] cDate, final String weekDate) {
        // Same request as initDayNotesDetail, but it takes a year, month and day array from
        // today's date or the picker instead of a calendar cell.
        notesDateTv.setText(cDate[0] + "年" + cDate[1] + "月" + cDate[2] + "日 " + getWeekByDateStr(weekDate));
        String date1 = "";
        if (cDate[1] < 10) {
            if (cDate[2] < 10) {
                date1 = cDate[0] + "-0" + cDate[1] + "-0" + cDate[2];
            } else {
                date1 = cDate[0] + "-0" + cDate[1] + "-" + cDate[2];
            }
        } else {
            if (cDate[2] < 10) {
                if (cDate[1] < 10) {
                    date1 = cDate[0] + "-0" + cDate[1] + "-0" + cDate[2];
                } else {
                    date1 = cDate[0] + "-" + cDate[1] + "-0" + cDate[2];
                }
            } else {
                date1 = cDate[0] + "-" + cDate[1] + "-" + cDate[2];
            }
        }
        chooseDate = date1;
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.example:8081/RXAPI/smart/calendar/querycalendardetail", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (noDayNoteTv == null) {
                        return;
                    }
                    dayNotesDetailBeans.clear();
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {
                        DayNotesDetailBean notesDetailDataCommon = SearchJsonUtils.getDayNotesDetailDataCommon(response.toString());
                        dayNotesDetailBeans.addAll(notesDetailDataCommon.getData());
                        dayNotesAdapter.setDataRefresh(dayNotesDetailBeans);
                        if (dayNotesDetailBeans.size() == 0) {
                            noDayNoteTv.setVisibility(View.VISIBLE);
                        } else {
                            noDayNoteTv.setVisibility(View.GONE);
                        }
                    } else if ("098".equals(commonBean.getCode())) {
                        // The retry goes through the int[] overload, so it re-runs this method
                        // with the same arguments.
                        refreshToken(cDate, weekDate);
                    } else {
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, SearchMapService.getNotesDetail(token, date1));
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // The picker's range starts at a fixed early year and ends ten years after today's date.
        startDate.set(1940, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 10, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        pvTime = new TimePickerView.Builder(_mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The title uses getTime's unpadded "yyyy年M月" form, the same form the page-change
                // listener writes.
                title.setText(getTime(date));
                // getMonth and getDay return padded strings such as "03"; Integer.valueOf turns
                // them back into plain ints for the calendar and the query.
                calendarView.toSpecifyDate(Integer.valueOf(getYear(date)), Integer.valueOf(getMonth(date)), Integer.valueOf(getDay(date)));
                // The second argument becomes the weekday source, so AppUtils.getTime must yield
                // the same fixed layout that getWeekByDateStr parses.
                initDefaultNotesDetail(new int[]{Integer.valueOf(getYear(date)), Integer.valueOf(getMonth(date)), Integer.valueOf(getDay(date))}, AppUtils.getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_eb2828))
                .build();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views first; then unregistering stops update events that would
        // touch them.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * "M" is not padded, so month 3 prints as "3月", matching the other title texts.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月");
        return format.format(date);
    }

    public static String getYear(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    /**
     * "MM" pads to two digits; callers parse it back to an int.
     */
    public static String getMonth(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("MM");
        return format.format(date);
    }

    public static String getDay(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(date);
    }

    /**
     * Called by the generated binder for both arrows, which are told apart by view id.
     */
    @OnClick({R.id.last_month, R.id.next_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.last_month:
                calendarView.lastMonth();
                break;
            case R.id.next_month:
                calendarView.nextMonth();
                break;
        }
    }

    /**
     * 获取指定日期是星期几
     */
    public static String getWeekByDateStr(String datetime) {
        int year = Integer.parseInt(datetime.substring(0, 4));
        int month = Integer.parseInt(datetime.substring(5, 7));
        int day = Integer.parseInt(datetime.substring(8, 10));
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        String week = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to one label;
        // any other value would return an empty string.
        int index = cal.get(Calendar.DAY_OF_WEEK);
        switch (index) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
            default:
                break;
        }
        return week;
    }

    /**
     * After a successful refresh the same cell date and label are queried again; a failed refresh
     * logs the user out.
     */
    private void refreshToken(final DateBean date, final String weekDate) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initDayNotesDetail(date, weekDate);
            }

            @Override
            public void onError() {
                super.onError();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * Counterpart for requests made from a year, month and day array; success re-runs
     * initDefaultNotesDetail with the same arguments.
     */
    private void refreshToken(final int[] cDate, final String weekDate) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initDefaultNotesDetail(cDate, weekDate);
            }

            @Override
            public void onError() {
                super.onError();
                UIHelper.loginOut(_mActivity);
            }
        });
    }
}
