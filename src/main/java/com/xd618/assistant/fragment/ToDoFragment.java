/*
 * Shows a to-do summary for the signed-in user: a pending total, a visit-record count, an
 * interested-customer count, and a nine-row list of task categories, each with its own count.
 * Counts come from two asynchronous POST requests sent with the stored token; the first fills rows
 * 0 to 7 and the three labels, then triggers the second to fill row 8. A server code of "098" on
 * either request refreshes the token and reruns the first request, and a failed refresh logs the
 * user out. Data reloads on lazy init, when the tab at HomeMainFragment.SECOND is selected, and on
 * any UpdateToDoEvent.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.VisitRecordActivity;
import com.xd618.assistant.adapter.ToDoAdapter;
import com.xd618.assistant.base.BaseMainFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ToDoBean;
import com.xd618.assistant.bean.ToDoNumberBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.TabSelectedEvent;
import com.xd618.assistant.event.UpdateToDoEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的待办
 */

public class ToDoFragment extends BaseMainFragment implements ToDoAdapter.ItemClickListener, View.OnClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.backlog_iv_head)
    ImageView backlogIvHead;
    @Bind(R.id.backlog_tv1)
    TextView backlogTv1;
    @Bind(R.id.backlog_tv2)
    TextView backlogTv2;
    @Bind(R.id.backlog_callback_tv)
    TextView backlogCallbackTv;
    @Bind(R.id.backlog_subscribe_tv)
    TextView backlogSubscribeTv;
    @Bind(R.id.backlog_rv)
    RecyclerView backlogRv;

    /**
     * Copy of the last type 9 count, kept so onClick can pass it to VisitRecordActivity; stays 0
     * until a load completes.
     */
    private int visitRecordNumber = 0;
    private ToDoAdapter toDoAdapter;
    /**
     * Nine rows built by loadData; their positions are the indexes loadData and getNewUnread write
     * counts into and the positions onItemClick switches on.
     */
    private List<ToDoBean> toDoBeanList;


    public static ToDoFragment newInstance() {
        Bundle args = new Bundle();
        ToDoFragment fragment = new ToDoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_to_do, container, false);
        // Registered before any request starts so update and tab events can reach it; unregistered
        // in onDestroyView.
        EventBus.getDefault().register(this);
        // Binding must precede initView, which touches backlogCallbackTv and backlogRv.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.to_do_title));
        toDoBeanList = new ArrayList<>();
        backlogCallbackTv.setOnClickListener(this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(_mActivity);
        linearLayoutManager.setScrollEnable(false);
        backlogRv.setLayoutManager(linearLayoutManager);
        toDoAdapter = new ToDoAdapter(_mActivity);
        toDoAdapter.setItemClickListener(this);
        backlogRv.setAdapter(toDoAdapter);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Each branch of getToDoInfo closes this dialog, either directly or after refreshToken.
        showDialog(false, getString(R.string.loading));
        getToDoInfo();
    }

    private void getToDoInfo() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/dealtWith/appsQDealtWithPars", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    List<ToDoNumberBean> toDoNumberList = JsonUtils.getToDoNumberList(_mActivity, commonBean.getData().toString());
                    // The response can arrive after onDestroyView, when the unbinder has set
                    // backlogTv2 to null; the check then skips loadData, which writes to the bound
                    // views.
                    if (backlogTv2 != null) {
                        loadData(toDoNumberList);
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // The dialog stays open here; refreshToken either reruns this request or
                    // closes the dialog itself.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.tokenParam(token));
    }

    /**
     * Asks ActionUtils for a new token; on success getToDoInfo runs again and reads the token from
     * shared preferences afresh, and on failure the dialog closes and the user is logged out.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getToDoInfo();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * Clears first, so repeated loads rebuild rather than stack rows. Types 1 to 6, 10 and 11 each
     * set one row's number and add to pendingCount; type 7 adds only to interestedCustomerCount;
     * type 9 overwrites visitRecordCount, so the last type 9 entry wins; other types are ignored.
     * Example: entries (1,3), (6,2), (7,4), (9,5) give row 5 = 3, row 0 = 2, pendingCount 5,
     * interested 4, visit records 5.
     */
    private void loadData(List<ToDoNumberBean> toDoNumberList) {
        toDoBeanList.clear();
        // Insertion order fixes each row's index; the first argument matches the server type whose
        // count lands on that row, except row 8, whose count comes from getNewUnread instead.
        toDoBeanList.add(new ToDoBean(6, "\u6d88\u8d39\u56de\u8bbf", "\u5bf9\u6700\u8fd1\u6d88\u8d39\u7684\u4f1a\u5458\u56de\u8bbf"));
        toDoBeanList.add(new ToDoBean(5, "\u751f\u65e5\u56de\u8bbf", "\u5bf9\u5373\u5c06\u8fc7\u751f\u65e5\u7684\u4f1a\u5458\u56de\u8bbf"));
        toDoBeanList.add(new ToDoBean(3, "\u4f11\u7720\u56de\u8bbf", "\u5bf9\u4f11\u7720\u72b6\u6001\u7684\u4f1a\u5458\u56de\u8bbf"));
        toDoBeanList.add(new ToDoBean(4, "\u6d41\u5931\u56de\u8bbf", "\u5bf9\u5df2\u6d41\u5931\u4f1a\u5458\u8fdb\u884c\u56de\u8bbf"));
        toDoBeanList.add(new ToDoBean(2, "\u9884\u7ea6\u8bd5\u7a7f", "\u67e5\u770b\u5728\u7ebf\u9884\u7ea6\u8bd5\u7a7f\u7684\u5ba2\u6237"));
        toDoBeanList.add(new ToDoBean(1, "\u9884\u7ea6\u670d\u52a1", "\u67e5\u770b\u5728\u7ebf\u9884\u7ea6\u670d\u52a1\u7684\u5ba2\u6237"));
        toDoBeanList.add(new ToDoBean(10, "\u5907\u6ce8\u63d0\u9192", "\u67e5\u770b\u65e5\u671f\u5373\u5c06\u5230\u6765\u4f1a\u5458\u5907\u6ce8"));
        toDoBeanList.add(new ToDoBean(11, "\u65e5\u5e38\u63d0\u9192", "\u67e5\u770b\u65e5\u671f\u5373\u5c06\u5230\u6765\u65e5\u5e38\u8bb0\u4e8b"));
        toDoBeanList.add(new ToDoBean(12, "\u63a8\u9001\u8bfe\u7a0b", "\u6765\u81ea\u5546\u5b66\u9662\u7684\u63a8\u9001\u8bfe\u7a0b"));
        int visitRecordCount = 0;
        int pendingCount = 0;
        int interestedCustomerCount = 0;
        for (ToDoNumberBean toDoNumberBean : toDoNumberList) {
            if (toDoNumberBean.getType() == 1) {
                pendingCount = toDoNumberBean.getTotalcount() + pendingCount;
                toDoBeanList.get(5).setNumber(toDoNumberBean.getTotalcount());    //预约服务
            } else if (toDoNumberBean.getType() == 2) {
                pendingCount = toDoNumberBean.getTotalcount() + pendingCount;
                toDoBeanList.get(4).setNumber(toDoNumberBean.getTotalcount());    //预约试穿
            } else if (toDoNumberBean.getType() == 3) {
                pendingCount = toDoNumberBean.getTotalcount() + pendingCount;
                toDoBeanList.get(2).setNumber(toDoNumberBean.getTotalcount());    //休眠
            } else if (toDoNumberBean.getType() == 4) {
                pendingCount = toDoNumberBean.getTotalcount() + pendingCount;
                toDoBeanList.get(3).setNumber(toDoNumberBean.getTotalcount());    //流失回访
            } else if (toDoNumberBean.getType() == 5) {
                pendingCount = toDoNumberBean.getTotalcount() + pendingCount;
                toDoBeanList.get(1).setNumber(toDoNumberBean.getTotalcount());    //生日
            } else if (toDoNumberBean.getType() == 6) {
                pendingCount = toDoNumberBean.getTotalcount() + pendingCount;
                toDoBeanList.get(0).setNumber(toDoNumberBean.getTotalcount());     //消费
            } else if (toDoNumberBean.getType() == 7) {
                interestedCustomerCount = toDoNumberBean.getTotalcount() + interestedCustomerCount;
            } else if (toDoNumberBean.getType() == 9) {
                visitRecordCount = toDoNumberBean.getTotalcount();
            } else if (toDoNumberBean.getType() == 10) {
                pendingCount = toDoNumberBean.getTotalcount() + pendingCount;
                toDoBeanList.get(6).setNumber(toDoNumberBean.getTotalcount());    //备注提醒
            } else if (toDoNumberBean.getType() == 11) {
                pendingCount = toDoNumberBean.getTotalcount() + pendingCount;
                toDoBeanList.get(7).setNumber(toDoNumberBean.getTotalcount());    //日常提醒
            }
        }
        // Fires the second request before the labels are filled; its answer arrives later and
        // refreshes the adapter again with row 8's count, using this same list.
        getNewUnread(toDoBeanList);
        visitRecordNumber = visitRecordCount;
        // Html.fromHtml renders the count in bold red (#DB3922) between two string resources.
        backlogTv2.setText(Html.fromHtml(getString(R.string.to_do_my_next) + "<font color='#DB3922'><b>" + pendingCount + "</b></font>" + getString(R.string.to_do_my_next_last)));
        backlogCallbackTv.setText(Html.fromHtml(getString(R.string.to_do_my_1) + "<font color='#DB3922'><b>" + visitRecordCount + "</b></font>"));
        backlogSubscribeTv.setText(Html.fromHtml(getString(R.string.to_do_my_2) + "<font color='#DB3922'><b>" + interestedCustomerCount + "</b></font>"));
        toDoAdapter.setDataRefresh(toDoBeanList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backlog_callback_tv:
                // Passes the count saved by the last loadData, or 0 if none has completed.
                UIHelper.showActivityToNumber(_mActivity, VisitRecordActivity.class, visitRecordNumber);
                break;
        }
    }

    /**
     * Fetches the number for row 8 after the same token check as getToDoInfo; on code "0" the
     * server's msg field is parsed as that number. A transport error only closes the dialog, with
     * no toast.
     */
    private void getNewUnread(final List<ToDoBean> toDoBeanList) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/my/querycoursenum", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    toDoBeanList.get(8).setNumber(Integer.valueOf(commonBean.getMsg()));    //推送课程
                    toDoAdapter.setDataRefresh(toDoBeanList);
                } else if ("098".equals(commonBean.getCode())) {
                    // Token expiry here reruns getToDoInfo rather than this method; that rerun
                    // reaches getNewUnread again through loadData when the views are still bound.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.tokenParam(token));
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Reloads only when the tab at HomeMainFragment.SECOND is selected; other positions are
        // ignored.
        switch (event.position) {
            case HomeMainFragment.SECOND:
                getToDoInfo();
                break;
        }
    }

    @Subscribe
    public void onUpdateToDoEvent(UpdateToDoEvent event) {
        // Reloads all counts without opening the loading dialog first.
        getToDoInfo();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:  //消费回访
                EventBus.getDefault().post(new StartBrotherEvent(MyVisitFragment.newInstance(toDoBeanList.get(position))));
                break;
            case 1:  //生日回访
                EventBus.getDefault().post(new StartBrotherEvent(MyVisitFragment.newInstance(toDoBeanList.get(position))));
                break;
            case 2:  //休眠回访
                EventBus.getDefault().post(new StartBrotherEvent(MyVisitFragment.newInstance(toDoBeanList.get(position))));
                break;
            case 3:  //流失回访
                EventBus.getDefault().post(new StartBrotherEvent(MyVisitFragment.newInstance(toDoBeanList.get(position))));
                break;
            case 4:  //预约试穿
                EventBus.getDefault().post(new StartBrotherEvent(ReservationsFragment.newInstance(toDoBeanList.get(position))));
                break;
            case 5:  //预约服务
                EventBus.getDefault().post(new StartBrotherEvent(ReservationsServiceFragment.newInstance(toDoBeanList.get(position))));
                break;
            case 6:  //备注提醒
                EventBus.getDefault().post(new StartBrotherEvent(RemarkRemindFragment.newInstance()));
                break;
            case 7:  //日常提醒
                EventBus.getDefault().post(new StartBrotherEvent(DayRemindFragment.newInstance(toDoBeanList.get(position))));
                break;
            case 8:  //推送课程
                EventBus.getDefault().post(new StartBrotherEvent(PushCourseFragment.newInstance()));
                break;
        }
    }

}
