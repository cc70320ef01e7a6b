/*
 * Shows a pageable list of members, with a swipe menu on each row, fetched from one of two
 * endpoints picked by the type argument (1 or 2). From the list the user can call, text, open
 * details or pick several members for a batch return visit. The rows live in visitDataBeanList,
 * which getMemberList appends to. Pull-to-refresh, load-more and UpdateMemberEvent reset or
 * advance pageIndex and refreshType before calling it again. The first load waits for
 * onEnterAnimationEnd, after onCreateView has bound the views, and each response switches between
 * the list and an empty-state panel. When the token is reported invalid, a token refresh runs and
 * the request is retried, or the user is logged out if the refresh fails.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.VisitRecordMemberActivity;
import com.xd618.assistant.adapter.MemberHomeAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.bean.commonbean.VisitDataCommonBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.fragment.Mine.ShareCenterFragment;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
import com.xd618.assistant.view.CustomGifHeader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <Pre>
 * 复购会员Fragment
 * 新增会员Fragment
 * </Pre>
 */
public class MemberHomeFragment extends BaseFragment implements MemberHomeAdapter.OnItemOnClickListener {
    /**
     * Bundle key under which newInstance stores the type and onCreate reads it back.
     */
    private final static String ARG_TYPE = "type"; //获取数据类型（1复购会员2新增会员）
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.tip_tv)
    TextView tipTv;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.return_rl)
    RelativeLayout returnRl;
    @Bind(R.id.return_tv)
    TextView returnTv;
    /**
     * Stays 0 until onCreate runs. For a value other than 1 or 2, no title, tip text or
     * empty-state image is set.
     */
    private int type = 0; //获取数据类型（1复购会员2新增会员）
    /**
     * Zero-based page number sent as the page parameter. It is reset to 0 on refresh, raised by
     * one per load-more, and lowered again when a load-more request fails.
     */
    private int pageIndex = 0; //分页参数
    private MemberHomeAdapter memberHomeAdapter; //adapter
    /**
     * The response callbacks read this to decide whether to stop the refresh header or the
     * load-more footer, so it must be set before getMemberList is called.
     */
    private int refreshType = 1; //刷新判断（1刷新2加载更多）
    /**
     * Holds every page received since the last reset. Swipe-menu and row callbacks index into it
     * by adapter position, so it must stay in step with what the adapter shows.
     */
    private List<VisitDataBean> visitDataBeanList; //会员数据

    /**
     * Creating the list here means it is never null, even before onCreate has run.
     */
    public MemberHomeFragment() {
        visitDataBeanList = new ArrayList<>();
    }

    /**
     * Passes the type through the arguments Bundle so that it survives fragment recreation; for
     * example, newInstance(2) leads onCreate to set type to 2.
     */
    public static MemberHomeFragment newInstance(int type) {
        MemberHomeFragment fragment = new MemberHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built through newInstance; otherwise there are no
        // arguments to read.
        type = getArguments().getInt(ARG_TYPE);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_home, container, false);
        // Registration lasts until onDestroyView, so UpdateMemberEvent reaches this fragment only
        // while its views exist.
        EventBus.getDefault().register(this);
        // Binding must come before initView, because initView uses the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化view参数
     */
    private void initView() {
        // Title and tip text are chosen by type; other values leave both as they are in the
        // layout.
        if (type == 1) {
            setTitle(appBarTitle, getString(R.string.buy_back_number_title));
            tipTv.setText(getString(R.string.buy_back_number_1));
        } else if (type == 2) {
            setTitle(appBarTitle, getString(R.string.add_member_title));
            tipTv.setText(getString(R.string.add_member_1));
        }
        initToolbarNav(toolbar);
        // Loading more is enabled but has to be triggered by the user, because auto-load is
        // switched off below.
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The creator adds two right-side items to each row, and the click listener maps their
        // positions 0 and 1 to return visit and visit record.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // The adapter reports row taps back through the OnItemOnClickListener methods implemented
        // further down.
        memberHomeAdapter = new MemberHomeAdapter(_mActivity);
        memberHomeAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(memberHomeAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first request is sent here, after the enter animation, not in onCreateView, and the
        // refresh listener is attached only after that request has gone out.
        showDialog(false, getString(R.string.loading));
        //第一次进入刷新
        returnTv.setText(getString(R.string.return_tv));
        getMemberList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each reload runs 500 ms after the gesture through a Handler, so refreshType,
                // pageIndex and the list are changed inside the delayed task, not when the gesture
                // happens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        // Clearing before the request makes the later addAll replace the rows
                        // instead of extending them.
                        visitDataBeanList.clear();
                        getMemberList();
                        returnTv.setText(getString(R.string.return_tv));
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // Moves to the next page; for example, after a refresh at page 0 the first
                        // load-more asks for page 1, and onError steps back to 0 if it fails.
                        pageIndex += 1;
                        getMemberList();
                        returnTv.setText(getString(R.string.return_tv));
                    }
                }, 500);
            }
        });
    }

    /**
     * 获取复购和新增会员列表
     */
    private void getMemberList() {
        // With no stored token, the method stops before sending any request and closes the loading
        // dialog the caller opened.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        // The endpoint depends only on type; the token and the current pageIndex go into the POST
        // body built by MapService below.
        String requestUrl = "";
        if (type == 1) { //复购会员列表
            requestUrl = "http://api.assistant.example:8081/RXAPI/smart/query/QuerybuyBackVip";
        } else if (type == 2) { //新增会员列表
            requestUrl = "http://api.assistant.example:8081/RXAPI/smart/query/QueryNewVip";
        }

        OkHttpClientManager.postAsyn(requestUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // A null field means onDestroyView has already unbound the views, so the callback
                // ends without touching them.
                if (xrefreshview == null) {
                    return;
                }
                if (refreshType == 1) {
                    xrefreshview.stopRefresh();
                } else if (refreshType == 2) {
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page again.
                    pageIndex -= 1;
                    xrefreshview.stopLoadMore();
                }
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null to the toast.
                ToastUtils.displayShortToast(_mActivity, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) { //成功
                    disDialog();
                    VisitDataCommonBean visitDataCommonBean = JsonUtils.getVisitDataCommon(_mActivity, response.toString());
                    //数据合并
                    visitDataBeanList.addAll(visitDataCommonBean.getData());
                    // The adapter gets the whole accumulated list, with selection mode off.
                    memberHomeAdapter.setView(visitDataBeanList, false);
                    // The empty-state panel appears only when the combined list is empty, not when
                    // a single load-more page comes back empty.
                    if (visitDataBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                    //刷新加载更多结束
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // After a refresh, a first page with fewer than 50 rows marks loading as
                        // complete, so the footer stops offering more. For example, 30 rows ends
                        // paging, while 50 rows keeps it open.
                        if (visitDataCommonBean.getData().size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // On load-more, only an empty page ends paging; for example, a page of 20
                        // rows just stops the footer and allows another load-more.
                        if (visitDataCommonBean.getData().size() == 0) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) { //token失效
                    // The loading dialog stays open here, because refreshToken either repeats the
                    // request or closes the dialog when it fails.
                    refreshToken();
                } else {
                    disDialog();
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                    } else if (refreshType == 2) {
                        xrefreshview.stopLoadMore();
                    }
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.tokenTPageParam(token, String.valueOf(pageIndex)));
    }

    /**
     * token失效 需要主动刷新一次
     */
    private void refreshToken() {
        // On success, the same request runs again with unchanged refreshType and pageIndex, and
        // getMemberList reads the token from preferences again. On failure, the dialog is closed
        // and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberList();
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
     * 是否显示无数据界面
     */
    private void setViewNoData(boolean isHaveData) {
        // Shows either the list or the empty panel, never both; the empty image and text depend on
        // type.
        if (isHaveData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            if (type == 1) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_17);
                noDataTv.setText(getString(R.string.no_data_15));
            } else if (type == 2) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_16);
                noDataTv.setText(getString(R.string.no_data_16));
            }
        }
    }

    /**
     * 复购和新增会员更新刷新选项事件
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent updateMemberEvent) {
        // Performs the same reset as a pull-down refresh, but without the 500 ms delay, and
        // reloads from page 0.
        refreshType = 1;
        pageIndex = 0;
        visitDataBeanList.clear();
        getMemberList();
        returnTv.setText(getString(R.string.return_tv));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from arriving before unbind nulls the views that
        // onUpdateMemberEvent uses.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * 滑动菜单的创建
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both items share one width taken from padding_80 and fill the row height; the order
            // in which they are added gives them menu positions 0 and 1.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            SwipeMenuItem rVisit = new SwipeMenuItem(_mActivity).setBackground(R.drawable.selector_group_3)
                    .setText(getString(R.string.sign_member_visit))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(rVisit);
            SwipeMenuItem visitRecord = new SwipeMenuItem(_mActivity).setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.sign_member_visit_record))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(visitRecord);
        }
    };

    /**
     * 滑动菜单的点击事件
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu(); //先关闭菜单
            int direction = menuBridge.getDirection(); //菜单在Item中的Directio：左边还是右边
            int position = menuBridge.getAdapterPosition(); //RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); //菜单在RecyclerView的Item中的Position
            // Only right-side items are handled. position indexes visitDataBeanList directly, so
            // it must match the order of the adapter's rows.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) { //回访
                    // Sets the shared RETURN_VISIT_TYPE before opening the return-visit screen for
                    // a single member, passing the count as "1".
                    Constants.RETURN_VISIT_TYPE = 1;
                    start(MemberReturnVisitFragment.newInstance(String.valueOf(visitDataBeanList.get(position).getMi_id()), "1"));
                } else if (menuPosition == 1) { //回访记录
                    Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                    // The visit-record activity receives the member's card code, not the member
                    // id.
                    intent.putExtra("cardCode", visitDataBeanList.get(position).getMi_cardcode());
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void onItemOnclick(int position) { //详情
        // Details open through a StartBrotherEvent posted on EventBus instead of start(), so
        // whatever handles that event performs the navigation.
        Constants.RETURN_VISIT_TYPE = 1;
        //点击进入详情
        EventBus.getDefault().post(new StartBrotherEvent(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList.get(position).getMi_id()))));
    }

    @Override
    public void onItemOnclickHead(int position) { //头像
        UIHelper.updateMemberInfo(_mActivity, visitDataBeanList.get(position).getMi_id(), visitDataBeanList.get(position).getMi_name());
    }

    @Override
    public void onItemOnclickMobile(int position) { //电话
        // Nothing is dialled until the user confirms in the dialog built by sureAlertDialog.
        sureAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickMessage(int position) { //短信
        // Nothing is sent until the user confirms in the dialog built by sureMessageAlertDialog.
        sureMessageAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickWeChat(int position) { //分享中心
        // The position is not used; every row opens the same share center.
        EventBus.getDefault().post(new StartBrotherEvent(ShareCenterFragment.newInstance()));
    }

    /**
     * 拨打电话dialog
     */
    private void sureAlertDialog(final String tel) {
        // The number is put into the message text, which is padded with blank lines, and takePhone
        // receives the same tel only when the positive button is clicked.
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_2, tel)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.takePhone(_mActivity, tel);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 发送短信dialog
     */
    private void sureMessageAlertDialog(final String tel) {
        // Works like the call dialog, but uses alert_content_1 and hands the number to sendSMSTo
        // on confirm.
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_1, tel)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.sendSMSTo(_mActivity, tel);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * The return_rl button acts on its own label. The first press enters selection mode with every
     * member pre-selected; the second press collects the selected ids and opens the batch
     * return-visit screen.
     */
    @OnClick(R.id.return_rl)
    public void onViewClicked() {
        if (returnTv.getText().toString().equals(getString(R.string.return_tv))) { //批量回访操作
            // Every row starts checked when selection mode opens.
            for (int i = 0; i < visitDataBeanList.size(); i++) {
                visitDataBeanList.get(i).setState(true);
            }
            returnTv.setText(getString(R.string.return_sure));
            memberHomeAdapter.setView(visitDataBeanList, true);
        } else if (returnTv.getText().toString().equals(getString(R.string.return_sure))) { //确定执行操作
            int num = 0;
            String miIds = "";
            // Builds a comma-separated list of the checked members' ids and counts them; for
            // example, checked ids 7 and 12 give "7,12" with num 2.
            for (int i = 0; i < visitDataBeanList.size(); i++) {
                VisitDataBean visitDataBean = visitDataBeanList.get(i);
                if (visitDataBean.isState()) {
                    if (num == 0) {
                        miIds = visitDataBean.getMi_id() + "";
                    } else {
                        miIds += "," + visitDataBean.getMi_id();
                    }
                    num += 1;
                }
            }
            // With no member checked, the label stays on the confirm text, so selection mode stays
            // open.
            if (num == 0) { //判断是否已选择会员
                ToastUtils.displayShortToast(_mActivity, getString(R.string.choose_member_toast));
                return;
            }
            //进入批量回访
            Constants.RETURN_VISIT_TYPE = 1;
            // Passes the id list and the count as strings, the same two arguments the
            // single-member swipe action passes with one id and "1".
            start(MemberReturnVisitFragment.newInstance(miIds, String.valueOf(num)));
        }
    }
}
