/*
 * Shows the member list returned for the stored token in a pageable, searchable list, and sends
 * the rows marked as selected to the server as new members of one group, whose id comes in through
 * newInstance. A search, pull-to-refresh, load-more or member-update event each sets refreshType
 * and pageIndex, then calls getMemberList. Its callback appends the page to visitDataBeanList,
 * hands that list to the adapter and stops whichever refresh indicator refreshType names. The
 * completion button collects selected card codes from that same list for addMemberToGroup. When
 * the server answers 098, both requests refresh the token and retry themselves, and they log the
 * user out if that refresh fails.
 */
package com.xd618.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.VisitRecordMemberActivity;
import com.xd618.assistant.adapter.AddMemberToGroupAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.bean.commonbean.VisitDataCommonBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateGroupEvent;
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
 * 添加会员到分组
 */

public class AddMemberToGroupFragment extends BaseFragment implements View.OnTouchListener,AddMemberToGroupAdapter.OnItemOnClickListener, View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the group id and onCreate reads it back.
     */
    private static final String ARG_MG_ID = "mgId"; // 分组ID

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;// 完成
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.mine_member_edit)
    EditText mineMemberEdit; // 搜索框
    @Bind(R.id.mine_member_search_tv)
    TextView mineMemberSearchTv; // 搜索Tv
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * Read from the arguments in onCreate, so the fragment must be created through newInstance or
     * getArguments returns null.
     */
    private String mgId; // 分组ID
    private AddMemberToGroupAdapter addMemberToGroupAdapter; // 查询会员的适配器
    /**
     * Every page loaded since the last reset, in server order. Adapter positions index into it,
     * and addMemberToGroup scans it for rows whose state flag is set.
     */
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>(); // 数据的集合
    /**
     * Zero-based page sent to the server. Load-more raises it before the request and a failed
     * load-more lowers it again, so a failure on page 2 leaves it at 1 and the next load-more asks
     * for page 2 again.
     */
    private int pageIndex = 0;
    /**
     * Read by the request callbacks to choose between stopRefresh and stopLoadMore, so it must be
     * set before each getMemberList call.
     */
    private int refreshType = 1; // 1下拉刷新 2上拉加载
    /**
     * Trimmed search box text taken when the search button is pressed. It stays applied to later
     * refreshes and pages until the next search.
     */
    private String searchParam = ""; // 查询参数的字符串
    private InputMethodManager mInputMethodManager;


    /**
     * Keeps the group id in the arguments bundle rather than a field, so onCreate can read it
     * again after the system recreates the fragment.
     */
    public static AddMemberToGroupFragment newInstance(String mgId) {
        AddMemberToGroupFragment fragment = new AddMemberToGroupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MG_ID, mgId);
        fragment.setArguments(args);
        return fragment;
    }

    public AddMemberToGroupFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_member_to_group, container, false);
        // Registered here and unregistered in onDestroyView, so member-update events are handled
        // only while the view exists.
        EventBus.getDefault().register(this); // 订阅
        // Binding must come before initView, which uses the bound fields immediately.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 传递的参数
        mgId = getArguments().getString(ARG_MG_ID);
    }

    /**
     * 控件的初始化
     *
     * @param view
     */
    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.member_group_13));
        initToolbarNav(toolbar);
        setToolbarRightTv(appBarRightTv, getString(R.string.member_group_14));
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE); // 获得输入法管理者

        // Touch and click events both go to this fragment. Touching the search box reveals the
        // search button and touching the list area hides the keyboard, while clicks are dispatched
        // by id in onClick.
        mineMemberEdit.setOnTouchListener(this);
        xrefreshview.setOnTouchListener(this);
        mineMemberEdit.setOnClickListener(this);
        mineMemberSearchTv.setOnClickListener(this);
        appBarRightTv.setOnClickListener(this);

        // XRefreshView
        xrefreshview.setPullLoadEnable(true);
        // 设置刷新
        CustomGifHeader customHeaderView = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(customHeaderView); // 设置头部GIF
        XRefreshViewFooter xRefreshViewFooter = new XRefreshViewFooter(_mActivity);
        xrefreshview.setCustomFooterView(xRefreshViewFooter);
        // Load-more starts only when the user pulls. The setLoadComplete calls in getMemberList
        // then decide whether another page can be requested.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);

        // RecyclerView
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The creator fixes the order of the menu items and the click listener maps menu positions
        // 0 and 1 to actions, so the two must change together.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // Item taps come back through the OnItemOnClickListener methods below, with adapter
        // positions that index visitDataBeanList.
        addMemberToGroupAdapter = new AddMemberToGroupAdapter(_mActivity);
        addMemberToGroupAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(addMemberToGroupAdapter);
    }


    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // 发起会员请求
        showDialog(false, getString(R.string.loading));
        // The first load waits for the enter animation to finish. The refresh listener is attached
        // only afterwards, so no refresh or load-more callback can fire before the first request
        // has been sent.
        getMemberList();

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The 500 ms delay lets the pull animation show before the list is cleared.
                // Resetting to page 0 and clearing the list makes the reply replace the rows
                // rather than extend them.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 刷新操作
                        refreshType = 1;
                        pageIndex = 0;
                        visitDataBeanList.clear();
                        getMemberList();
                    }
                }, 500);
            }

            /**
             * 此处的pageIndex需+1
             *
             * @param isSilence
             */
            @Override
            public void onLoadMore(boolean isSilence) {
                // Advances the page before requesting it; onError in getMemberList undoes the
                // increment if the request fails.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 更多操作
                        refreshType = 2;
                        pageIndex++;
                        getMemberList();
                    }
                }, 500);
            }
        });
    }

    /**
     * 加载数据
     */
    private void getMemberList() {
        // Without a stored token no request is sent. The loading dialog opened by the caller is
        // closed here because no callback will close it.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog(); // 关闭对话框
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // url
        String mUrl = "http://api.assistant.example:8081/RXAPI/smart/my/member/queryMyMemberList";
        // 返回结果回调
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog(); // 关闭对话框
                // ButterKnife.unbind nulls the bound fields in onDestroyView, so a reply arriving
                // after the view is gone stops here instead of touching released views.
                if (xrefreshview == null) {
                    return;
                }
                if (refreshType == 1) {
                    xrefreshview.stopRefresh();
                } else if (refreshType == 2) {
                    // Rolls back the page advanced by onLoadMore, so the same page is asked for
                    // next time.
                    pageIndex--;
                    xrefreshview.stopLoadMore();
                }
                ToastUtils.displayShortToast(_mActivity, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Code 0 is the success path. 098 starts a token refresh that reruns this request,
                // and any other code shows the server message.
                if ("0".equals(commonBean.getCode())) {
                    // 关闭对话框
                    disDialog();
                    if (xrefreshview == null) {
                        return;
                    }

                    // 解析对象
                    VisitDataCommonBean visitDataCommonBean = JsonUtils.getVisitDataCommon(_mActivity, response.toString());
                    // 添加集合
                    visitDataBeanList.addAll(visitDataCommonBean.getData());
                    // The page was appended, not swapped in. Refresh, search and update paths
                    // clear the list before requesting, so only load-more extends it.
                    addMemberToGroupAdapter.setData(visitDataBeanList);
                    // Passing true means rows exist and the list is shown; an empty list swaps in
                    // the no-data image and text instead.
                    if (visitDataBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }

                    // 刷新处理
                    if (refreshType == 1) {
                        // 下拉刷新处理
                        xrefreshview.stopRefresh();
                        // A first page shorter than 50 rows is taken as the whole list and
                        // load-more is disabled. For example, 30 rows disables it, while exactly
                        // 50 rows leaves it on.
                        if (visitDataCommonBean.getData().size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // 上拉加载
                        if (visitDataCommonBean.getData().size() == 0) {
                            // An empty load-more page marks the list complete. Otherwise
                            // stopLoadMore only ends the footer, so the next pull asks for the
                            // following page.
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }

                } else if ("098".equals(commonBean.getCode())) {
                    // 刷新Token
                    refreshToken();
                } else {
                    disDialog(); // 关闭对话框
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        // 请求的对象
        OkHttpClientManager.postAsyn(mUrl, resultCallback, MapService.queryMyMemberListParam(token, searchParam, String.valueOf(pageIndex), "", ""));
    }

    /**
     * 刷新Token
     */
    private void refreshToken() {
        // The loading dialog stays open during the refresh. On success getMemberList runs again
        // and reads the token from preferences afresh; on failure the dialog is closed and the
        // user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog(); // 关闭对话框
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * Passing true shows the list and hides the placeholder. Passing false does the reverse and
     * fills in the placeholder image and text.
     */
    private void setViewNoData(boolean isData) {
        if (isData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            // 设置图片和内容
            noDataImg.setBackgroundResource(R.mipmap.no_data_17);
            noDataTv.setText(getString(R.string.no_data_17));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that pending network callbacks check; unregistering
        // matches the register call in onCreateView.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this); // 取消订阅
    }

    /**
     * 修改成功时回调
     *
     * @param updateMemberEvent
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent updateMemberEvent) {
        // Reloads from page 0 with the current search text, without opening the loading dialog.
        refreshType = 1;
        pageIndex = 0;
        visitDataBeanList.clear();
        getMemberList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar_right_tv: // 完成
                // The dialog is opened before addMemberToGroup, which must close it on every path
                // that ends without a retry.
                showDialog(false, getString(R.string.loading));
                addMemberToGroup();
                break;
            case R.id.mine_member_edit: // 搜索框
                // Re-enables typing after hide() turned focus-in-touch-mode off.
                mineMemberEdit.setFocusableInTouchMode(true);
                break;
            case R.id.mine_member_search_tv: // 搜索Tv
                hide(); // 软键盘隐藏
                // Search resets paging and clears the old rows, so the reply replaces the list.
                searchParam = mineMemberEdit.getText().toString().trim();
                refreshType = 1;
                pageIndex = 0;
                visitDataBeanList.clear();
                // 发起会员请求
                showDialog(false, getString(R.string.loading));
                getMemberList();
                break;
        }

    }


    /**
     * 添加会员到分组
     */
    private void addMemberToGroup() {
        // 添加的会员的CardCode
        int count = 0; // 会员数
        // Joins the card codes of the selected rows with commas. With two selected rows coded A
        // and B, the string ends as "A,B" and count ends at 2.
        String memberCardCode = "";
        for (int i = 0; i < visitDataBeanList.size(); i++) {
            VisitDataBean visitDataBean = visitDataBeanList.get(i);
            if (visitDataBean.isState()) {
                if (count == 0) {
                    memberCardCode = visitDataBean.getMi_cardcode();
                } else {
                    memberCardCode = memberCardCode + "," + visitDataBean.getMi_cardcode();
                }
                count++; // 添加会员数
            }
        }

        // With nothing selected no request is sent, and the dialog opened by onClick is closed.
        if (count == 0) {
            disDialog(); // 关闭对话框
            ToastUtils.displayShortToast(_mActivity, getString(R.string.member_group_15));
            return;
        }

        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog(); // 关闭对话框
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        // url
        String mUrl = "http://api.assistant.example:8081/RXAPI/smart/my/member/addMemberGroupCustom";
        // 返回结果回调
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request closes the dialog without showing any message.
                disDialog(); // 关闭对话框
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog(); // 关闭对话框
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());

                    // 当前会员的分组刷新
                    EventBus.getDefault().post(new UpdateGroupEvent());

                    // After UpdateGroupEvent is posted for other subscribers, the list is reloaded
                    // from page 0 so the server's current state replaces the rows.
                    refreshType = 1;
                    pageIndex = 0;
                    visitDataBeanList.clear();
                    getMemberList();
                } else if ("098".equals(commonBean.getCode())) {
                    // refreshTokenGroup reruns addMemberToGroup, which rebuilds the selection from
                    // visitDataBeanList as it stands at that moment.
                    refreshTokenGroup();
                } else {
                    disDialog(); // 关闭对话框
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        // 请求的对象
        OkHttpClientManager.postAsyn(mUrl, resultCallback, MapService.addMemberToGroupParam(token, mgId, memberCardCode, String.valueOf(count)));
    }


    /**
     * 刷新Token
     */
    private void refreshTokenGroup() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                addMemberToGroup();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog(); // 关闭对话框
                UIHelper.loginOut(_mActivity);
            }
        });
    }


    private void hide() {
        // 如果已经打开，则关闭
        mineMemberEdit.setFocusableInTouchMode(false);
        // Turning off focus-in-touch-mode keeps the search box from taking focus again until it is
        // clicked.
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.mine_member_edit: // 搜索框
                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;
            case R.id.xrefreshview: // 刷新的布局
                hide(); // 软键盘隐藏
                break;
        }
        // Returning false leaves the event unconsumed, so clicks on the search box and scrolling
        // of the list still happen.
        return false;
    }

    /**
     * 当前会员的详情
     *
     * @param position
     */
    @Override
    public void onItemOnclick(int position) {
        // The shared static flag is set to 1 before the detail screen opens; the swipe menu sets
        // the same value before opening visit registration.
        Constants.RETURN_VISIT_TYPE = 1;
        start(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList.get(position).getMi_id())));
    }

    /**
     * 头像维护
     *
     * @param position
     */
    @Override
    public void onItemOnclickHead(int position) {
        UIHelper.updateMemberInfo(_mActivity, visitDataBeanList.get(position).getMi_id(), visitDataBeanList.get(position).getMi_name());
    }

    /**
     * 拨打电话
     *
     * @param position
     */
    @Override
    public void onItemOnclickMobile(int position) {
        // Asks for confirmation before dialing the row's mobile number.
        sureAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    /**
     * 发送短信
     *
     * @param position
     */
    @Override
    public void onItemOnclickMessage(int position) {
        sureMessageAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    /**
     * 微信分享会员信息
     *
     * @param position
     */
    @Override
    public void onItemOnclickWeChat(int position) {
        // 开始分享中心的Fragment
        start(ShareCenterFragment.newInstance());
    }


    /**
     * 拨打电话的AlertDialog
     */
    private void sureAlertDialog(final String phone) {
        // The number is substituted into the resource message, which gets a line break on each
        // side. Confirming dials, and the cancel handler does nothing itself.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_2, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.takePhone(_mActivity, phone);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 发送短信的AlertDialog
     */
    private void sureMessageAlertDialog(final String phone) {
        // Same confirmation pattern as sureAlertDialog, but the positive button opens a text
        // message to the number.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_1, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.sendSMSTo(_mActivity, phone);
                    }

                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    /**
     * 侧滑菜单的创建
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu smoothLeftMenu, SwipeMenu smoothRightMenu, int viewType) {
            // Both right-side items share the padding_80 width and fill the row height. The order
            // in which they are added gives them menu positions 0 and 1.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            SwipeMenuItem item = new SwipeMenuItem(_mActivity).setBackground(R.drawable.selector_group_3).setText(getString(R.string.sign_member_visit))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            smoothRightMenu.addMenuItem(item);// 添加菜单到右侧。

            SwipeMenuItem itemRecord = new SwipeMenuItem(_mActivity).setBackground(R.drawable.selector_group_2).setText(getString(R.string.sign_member_visit_record))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            smoothRightMenu.addMenuItem(itemRecord);// 添加菜单到右侧。
        }
    };

    /**
     * Menu点击事件监听
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only a right menu is created. Position 0 opens visit registration for the row's
            // member id with "1" as the second argument, and position 1 opens the record screen
            // keyed by card code.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) { // 右侧菜单。
                if (menuPosition == 0) {
                    // 去登记
                    Constants.RETURN_VISIT_TYPE = 1;
                    // adapterPosition indexes visitDataBeanList, the same list the adapter was
                    // given, so the row and the data stay in step.
                    start(MemberReturnVisitFragment.newInstance(String.valueOf(visitDataBeanList.get(adapterPosition).getMi_id()), "1"));
                } else if (menuPosition == 1) {
                    // 查看登记
                    Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                    intent.putExtra("cardCode", visitDataBeanList.get(adapterPosition).getMi_cardcode());
                    startActivity(intent);
                }
            }

        }
    };

}
