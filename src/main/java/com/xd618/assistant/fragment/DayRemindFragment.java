package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.mine.DayRemindAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MinePageBean.QureyDayRemindBean;
import com.xd618.assistant.bean.ToDoBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.RecyclerViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class DayRemindFragment extends BaseFragment {
    /**
     * newInstance writes under this key and onCreate reads under it, so the two must stay in step.
     */
    private static final String ARG_TO_DO_BEAN = "toDoBean";
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.notes_rv)
    RecyclerViewForScrollView notesRv;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    private DayRemindAdapter dayRemindAdapter;
    private ToDoBean toDoBean;
    /**
     * This same list instance is handed to the adapter. onResponse clears it before adding, so a
     * repeated request after a token refresh replaces items rather than appending duplicates.
     */
    private List<QureyDayRemindBean.DataBean> dayNotesDetailBeans = new ArrayList<>();

    public static DayRemindFragment newInstance(ToDoBean toDoBean) {
        Bundle args = new Bundle();
        DayRemindFragment fragment = new DayRemindFragment();
        args.putSerializable(ARG_TO_DO_BEAN, toDoBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation must go through newInstance, because a fragment with no arguments gets null
        // from getArguments here.
        toDoBean = (ToDoBean) getArguments().getSerializable(ARG_TO_DO_BEAN);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_reming, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The dialog opened here is closed by disDialog on every path of initDayNotesDetail and
        // its callbacks. A retry after a token refresh runs without a dialog.
        showDialog(false, getString(R.string.loading));
        setTitle(appBarTitle, getString(R.string.day_remind));
        initToolbarNav(toolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // Vertical scrolling is refused here and nested scrolling is switched off below, so the
        // list itself never scrolls vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        notesRv.setLayoutManager(linearLayoutManager);
        dayRemindAdapter = new DayRemindAdapter(_mActivity);
        notesRv.setHasFixedSize(true);
        notesRv.setNestedScrollingEnabled(false);
        notesRv.setAdapter(dayRemindAdapter);
        // The request is made only now because onResponse calls dayRemindAdapter.setDataRefresh,
        // which needs the adapter created just above.
        initDayNotesDetail();
    }

    private void initDayNotesDetail() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // With no stored token (the default is an empty string), no request is sent, and the
        // dialog is closed before the toast is shown.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/calendar/querycalendarList",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of passing null on.
                        ToastUtils.displayShortToast(_mActivity, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response) {
                        // A null field means onDestroyView has unbound the views while the request
                        // was in flight, so only the dialog is closed and no view is touched.
                        if (noDataRelative == null) {
                            disDialog();
                            return;
                        }
                        dayNotesDetailBeans.clear();
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        // Code "0" fills the list. Code "098" goes to refreshToken, which retries
                        // on success. Any other code, including a missing one, shows the server's
                        // message.
                        if ("0".equals(commonBean.getCode())) {
                            QureyDayRemindBean qureyDayRemindBean = SearchJsonUtils.getQureyDayRemindDataCommon(response.toString());
                            dayNotesDetailBeans.addAll(qureyDayRemindBean.getData());
                            dayRemindAdapter.setDataRefresh(dayNotesDetailBeans);

                            // For example, 3 items pass true and hide the empty panel, while 0
                            // items pass false and show it.
                            if (dayNotesDetailBeans.size() != 0) {
                                setViewNoData(true);
                            } else {
                                setViewNoData(false);
                            }
                            disDialog();
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshToken();
                            disDialog();
                        } else {
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            disDialog();
                        }
                    }
                }, SearchMapService.getDayNotesType(token));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, a late response finds noDataRelative null and skips all view updates.
        ButterKnife.unbind(this);
    }

    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The retry reads the token from preferences again instead of reusing the earlier
                // value.
                initDayNotesDetail();
            }

            @Override
            public void onError() {
                super.onError();
                // If the refresh fails, the user is logged out rather than the request being
                // retried.
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * 设置界面显示是否显示空白提示界面
     */
    private void setViewNoData(boolean hasData) {
        if (hasData) {
            noDataRelative.setVisibility(View.GONE);
        } else {
            // The image and text are assigned each time the empty panel is shown.
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.mipmap.no_data_js);
            noDataTv.setText(getString(R.string.no_day_remind));
        }
    }
}
