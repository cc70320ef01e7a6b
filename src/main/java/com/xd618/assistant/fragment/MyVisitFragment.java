package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.xd618.assistant.adapter.HaveToVisitAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ToDoBean;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.bean.VisitTypeBean;
import com.xd618.assistant.bean.commonbean.VisitDataCommonBean;
import com.xd618.assistant.bean.commonbean.VisitTypeCommonBean;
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
import com.xd618.assistant.view.ActionSheetDialog;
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
 * 我的回访任务
 */
public class MyVisitFragment extends BaseFragment implements View.OnClickListener, HaveToVisitAdapter.OnItemOnClickListener {

    private final static String ARG_TO_DO_BEAN = "toDoBean";
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.visit_all_tv)
    TextView visitAllTv;
    @Bind(R.id.visit_type_relative)
    RelativeLayout visitTypeRelative;
    @Bind(R.id.dhf_tv)
    TextView dhfTv;
    @Bind(R.id.dhf_linear)
    LinearLayout dhfLinear;
    @Bind(R.id.yhf_tv)
    TextView yhfTv;
    @Bind(R.id.yhf_linear)
    LinearLayout yhfLinear;
    @Bind(R.id.recycler_view1)
    SwipeMenuRecyclerView recyclerView1;
    @Bind(R.id.xrefreshview1)
    XRefreshView xrefreshview1;
    @Bind(R.id.recycler_view2)
    SwipeMenuRecyclerView recyclerView2;
    @Bind(R.id.xrefreshview2)
    XRefreshView xrefreshview2;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.my_visit_img)
    ImageView myVisitImg;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.return_tv)
    TextView returnTv;
    @Bind(R.id.return_rl)
    RelativeLayout returnRl;
    /**
     * Read from the arguments in onCreate. Its id (6, 5, 3 or 4 in the branches below) picks the
     * title, endpoints, adapter modes and empty-view art, so initView needs it before any view is
     * configured.
     */
    private ToDoBean toDoBean;
    /**
     * Count filter sent by getVisitCount. initView sets it to 3, 2, 4 or 5 for ids 6, 5, 3 and 4,
     * and it stays 0 for any other id.
     */
    private int type;
    private HaveToVisitAdapter haveToVisitAdapter1;
    private HaveToVisitAdapter haveToVisitAdapter2;
    /**
     * Replaced by getType's parsed result when that request succeeds. Until then it is a fresh
     * bean, and selectType builds its dialog from whatever this field holds.
     */
    private VisitTypeCommonBean visitTypeCommonBean = new VisitTypeCommonBean();
    /**
     * The filter chosen in either type dialog. It is null until a choice is made, and
     * getHaveToList then sends null for both day parameters.
     */
    private VisitTypeBean visitTypeBean;
    /**
     * 1 while the to-visit tab (the dhf views) is shown and 2 for the visited tab (the yhf views).
     * Click handlers use it to choose between visitDataBeanList1 and visitDataBeanList2.
     */
    private int selectType = 1;
    /**
     * Mode values passed to HaveToVisitAdapter. initView1 and initView2 also pass SECOND + 1,
     * which is 2, as a third mode.
     */
    public final static int FIRST = 0;      //消费回访
    public final static int SECOND = 1;     //生日回访

    // 待回访的下拉刷新参数
    private int pageIndex1 = 0;
    /**
     * Read by the getHaveToList callbacks, so it must be set before each request. With 1, success
     * stops the header and sets the load-complete flag from the page size; with 2, only the footer
     * is affected.
     */
    private int refreshType1 = 1; // 1：代表下拉刷新 2：代表上拉加载
    /**
     * Accumulates every page loaded for the to-visit list, and adapter positions index into it.
     * Only a refresh, a type change or an update event clears it.
     */
    private List<VisitDataBean> visitDataBeanList1 = new ArrayList<>();

    // 已回访的下拉刷新参数
    private int pageIndex2 = 0;
    /**
     * Same meaning as refreshType1, for the visited list.
     */
    private int refreshType2 = 1;
    /**
     * Accumulates every page of the visited list. adapter 2 positions index into it.
     */
    private List<VisitDataBean> visitDataBeanList2 = new ArrayList<>();

    /**
     * Builds three equal-width right-swipe buttons for every row of both lists. Their add order
     * fixes the menu positions 0, 1 and 2 that mMenuItemClickListener switches on.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int i) {
            // getDimensionPixelSize converts the padding_80 dimension to whole pixels for the
            // current screen.
            int btnWidth = getResources().getDimensionPixelSize(R.dimen.padding_80);

            SwipeMenuItem visitItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_3).setText(getString(R.string.sign_member_visit))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white)).setWidth(btnWidth).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(visitItem);
            SwipeMenuItem visitRecordItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2).setText(getString(R.string.sign_member_visit_record))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white)).setWidth(btnWidth).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(visitRecordItem);
            SwipeMenuItem joinGroupItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_1).setText(getString(R.string.sign_member_join_group))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white)).setWidth(btnWidth).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(joinGroupItem);// 添加至菜单
        }
    };

    /**
     * Shared by recyclerView1 and recyclerView2. The adapter position it receives is resolved
     * against the list that selectType points to.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so the row returns to its normal position before another
            // screen opens.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition();// RecyclerView的Item的position。
            int position = menuBridge.getPosition();// 菜单在RecyclerView的Item中的Position
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {// 如果点击的是右侧菜单。
                if (position == 0) {
                    // Sets the global RETURN_VISIT_TYPE before opening the visit screen: id 6
                    // gives 2, 5 gives 3, 3 gives 4 and 4 gives 5. Any other id leaves it as it
                    // was.
                    if (toDoBean.getId() == 6) {
                        Constants.RETURN_VISIT_TYPE = 2;
                    } else if (toDoBean.getId() == 5) {
                        Constants.RETURN_VISIT_TYPE = 3;
                    } else if (toDoBean.getId() == 3) {
                        Constants.RETURN_VISIT_TYPE = 4;
                    } else if (toDoBean.getId() == 4) {
                        Constants.RETURN_VISIT_TYPE = 5;
                    }
                    if (selectType == 1) {
                        // The second argument is a member count. "1" means a single member here,
                        // while onViewClicked passes the real count for a batch.
                        EventBus.getDefault().post(new StartBrotherEvent(
                                MemberReturnVisitFragment.newInstance(String.valueOf(visitDataBeanList1.get(adapterPosition).getMi_id()), "1")));

                    } else if (selectType == 2) {
                        EventBus.getDefault().post(new StartBrotherEvent(
                                MemberReturnVisitFragment.newInstance(String.valueOf(visitDataBeanList2.get(adapterPosition).getMi_id()), "1")));
                    }
                } else if (position == 1) {
                    // Position 1 opens VisitRecordMemberActivity with the row member's card code
                    // as the cardCode extra.
                    Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                    if (selectType == 1) {
                        intent.putExtra("cardCode", visitDataBeanList1.get(adapterPosition).getMi_cardcode());
                    } else if (selectType == 2) {
                        intent.putExtra("cardCode", visitDataBeanList2.get(adapterPosition).getMi_cardcode());
                    }
                    startActivity(intent);

                } else if (position == 2) {
                    // Position 2 opens the group assignment screen for this one member's card
                    // code.
                    if (selectType == 1) {
                        EventBus.getDefault().post(new StartBrotherEvent(
                                AddMemberToGroupSingleFragment.newInstance(visitDataBeanList1.get(adapterPosition).getMi_cardcode())));
                    } else if (selectType == 2) {
                        EventBus.getDefault().post(new StartBrotherEvent(
                                AddMemberToGroupSingleFragment.newInstance(visitDataBeanList2.get(adapterPosition).getMi_cardcode())));
                    }
                }
            }
        }
    };

    /**
     * The bean travels in the arguments Bundle, which Android keeps when it recreates the
     * fragment, so onCreate can always read it back.
     */
    public static MyVisitFragment newInstance(ToDoBean toDoBean) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TO_DO_BEAN, toDoBean);
        MyVisitFragment fragment = new MyVisitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only set when the fragment was made through newInstance.
        toDoBean = (ToDoBean) getArguments().getSerializable(ARG_TO_DO_BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_visit, container, false);
        // Binding must come before initView, which uses the bound views. Registering here pairs
        // with unregister in onDestroyView, so events arrive only while the view exists.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        // Ids 6 and 5 show the type filter bar (visitTypeRelative), while 3 and 4 hide it. The
        // type value chosen here is later sent by getVisitCount.
        if (toDoBean.getId() == 6) {
            setTitle(appBarTitle, getString(R.string.consumption_visit_title));
            visitTypeRelative.setVisibility(View.VISIBLE);
            type = 3;
        } else if (toDoBean.getId() == 5) {
            setTitle(appBarTitle, getString(R.string.birthday_visit_title));
            visitTypeRelative.setVisibility(View.VISIBLE);
            type = 2;
        } else if (toDoBean.getId() == 3) {
            setTitle(appBarTitle, getString(R.string.sleep_visit_title));
            visitTypeRelative.setVisibility(View.GONE);
            type = 4;
        } else if (toDoBean.getId() == 4) {
            setTitle(appBarTitle, getString(R.string.lose_visit_title));
            visitTypeRelative.setVisibility(View.GONE);
            type = 5;
        }
        // Both lists are configured up front, so switching tabs in onClick only changes
        // visibility.
        initToolbarNav(toolbar);
        visitAllTv.setOnClickListener(this);
        dhfLinear.setOnClickListener(this);
        yhfLinear.setOnClickListener(this);
        initView1();
        initView2();
    }

    private void initView1() {
        // The initial to-visit count comes from the bean, and each successful page of
        // getHaveToList replaces it with the server's number. fromHtml renders the count in bold
        // red between two string resources.
        dhfTv.setText(Html.fromHtml(getString(R.string.consumption_visit_3) + "<font color='#DB3922'><b>" + toDoBean.getNumber() +
                "</b></font>" + getString(R.string.consumption_visit_5)));
        // Auto load-more is off, so the user must pull the footer. The listener attached in
        // onEnterAnimationEnd does the paging.
        xrefreshview1.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview1.setCustomHeaderView(header);// 设置xrefresh自定义头部view
        xrefreshview1.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        xrefreshview1.setAutoLoadMore(false);//是否自动加载
        xrefreshview1.setPinnedTime(1000);//刷新完成后的停留时间
        xrefreshview1.setMoveForHorizontal(true);// 解决横向滑动的问题

        recyclerView1.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(manager);
        // Both recycler views share one menu creator and one click listener, so menu actions must
        // use selectType to find the row's list.
        recyclerView1.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView1.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // Adapter mode for the to-visit list: FIRST for id 6, SECOND for id 5, and SECOND + 1
        // otherwise. The final else repeats the 3/4 branch, so an unexpected id still gets an
        // adapter instead of null.
        if (toDoBean.getId() == 6) {
            haveToVisitAdapter1 = new HaveToVisitAdapter(_mActivity, FIRST);
        } else if (toDoBean.getId() == 5) {
            haveToVisitAdapter1 = new HaveToVisitAdapter(_mActivity, SECOND);
        } else if (toDoBean.getId() == 4 || toDoBean.getId() == 3) {
            haveToVisitAdapter1 = new HaveToVisitAdapter(_mActivity, SECOND + 1);
        } else {
            haveToVisitAdapter1 = new HaveToVisitAdapter(_mActivity, SECOND + 1);
        }
        haveToVisitAdapter1.setOnItemOnClickListener(this);
        recyclerView1.setAdapter(haveToVisitAdapter1);
    }

    private void initView2() {
        xrefreshview2.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview2.setCustomHeaderView(header);// 设置xrefresh自定义头部view
        xrefreshview2.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        xrefreshview2.setAutoLoadMore(false);//是否自动加载
        xrefreshview2.setPinnedTime(1000);//刷新完成后的停留时间
        xrefreshview2.setMoveForHorizontal(true);// 解决横向滑动的问题

        recyclerView2.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(manager);
        recyclerView2.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView2.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // The visited list uses SECOND for both 6 and 5, whereas list 1 uses FIRST for id 6.
        if (toDoBean.getId() == 6) {
            haveToVisitAdapter2 = new HaveToVisitAdapter(_mActivity, SECOND);
        } else if (toDoBean.getId() == 5) {
            haveToVisitAdapter2 = new HaveToVisitAdapter(_mActivity, SECOND);
        } else if (toDoBean.getId() == 3 || toDoBean.getId() == 4) {
            haveToVisitAdapter2 = new HaveToVisitAdapter(_mActivity, SECOND + 1);
        } else {
            haveToVisitAdapter2 = new HaveToVisitAdapter(_mActivity, SECOND + 1);
        }
        haveToVisitAdapter2.setOnItemOnClickListener(this);
        recyclerView2.setAdapter(haveToVisitAdapter2);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Requests start here, after the transition. The refresh listeners are attached only
        // afterwards, so a pull before this point starts no request.
        super.onEnterAnimationEnd(savedInstanceState);

        // 获取统计数量
        getVisitCount();

        returnTv.setText(getString(R.string.return_tv));

        // Only id 6 fetches its filter options from the server. The birthday options for id 5 are
        // built locally in selectBirthdayType.
        if (toDoBean.getId() == 6) {
            getType();
        }

        // Each request's callback calls disDialog on success, on error or when no token is stored.
        showDialog(false, getString(R.string.loading));
        // visitTypeBean is normally still null at this point, so both day parameters go out as
        // null.
        getHaveToList(visitTypeBean);
        getAlreadyList();
        xrefreshview1.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Waits 500 ms on the main thread. returnTv is null once ButterKnife.unbind has
                // run, so the work is skipped when the view is already gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (returnTv == null) {
                            return;
                        }
                        // Order matters here. The page, refreshType1 and the list must be reset
                        // before getHaveToList, because the request reads pageIndex1 and its
                        // callback appends to the list. Resetting returnTv's text also leaves
                        // batch-selection mode.
                        refreshType1 = 1;
                        pageIndex1 = 0;
                        visitDataBeanList1.clear();
                        getHaveToList(visitTypeBean);
                        returnTv.setText(getString(R.string.return_tv));
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (returnTv == null) {
                            return;
                        }
                        // Load-more advances the page before requesting, and the error callback
                        // steps it back. For example, if page 2 fails, pageIndex1 returns to 1.
                        refreshType1 = 2;
                        pageIndex1++;
                        getHaveToList(visitTypeBean);
                        returnTv.setText(getString(R.string.return_tv));
                    }
                }, 500);
            }
        });

        xrefreshview2.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same reset sequence as the to-visit list, applied to refreshType2,
                        // pageIndex2 and visitDataBeanList2 before getAlreadyList reads them.
                        refreshType2 = 1;
                        pageIndex2 = 0;
                        visitDataBeanList2.clear();
                        getAlreadyList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType2 = 2;
                        pageIndex2++;
                        getAlreadyList();
                    }
                }, 500);
            }
        });
    }

    /**
     * 待回访
     */
    private void getHaveToList(VisitTypeBean visitTypeBean) {
        // With no stored token no request is made, and the dialog is closed so the spinner from
        // onEnterAnimationEnd does not stay up.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        String url = "";
        if (toDoBean.getId() == 6) {
            url = "http://api.visit-service.example:8081/RXAPI/smart/dealtWith/appsQueryConsumVist";
        } else if (toDoBean.getId() == 5) {
            url = "http://api.visit-service.example:8081/RXAPI/smart/dealtWith/appsBirthDayVipVist";
        } else if (toDoBean.getId() == 3) {
            url = "http://api.visit-service.example:8081/RXAPI/smart/dealtWith/appsQSleepVipList";
        } else if (toDoBean.getId() == 4) {
            url = "http://api.visit-service.example:8081/RXAPI/smart/dealtWith/appsQReturnOffVipList";
        }
        OkHttpClientManager.postAsyn(url,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // 关闭等待框
                        disDialog();
                        if (xrefreshview1 == null) {
                            return;
                        }
                        // On failure the page counter is rolled back only for load-more, so the
                        // next pull retries the same page. A failed refresh just stops the header.
                        if (refreshType1 == 2) {
                            pageIndex1--;
                            xrefreshview1.stopLoadMore();
                        } else {
                            xrefreshview1.stopRefresh();
                        }
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.displayShortToast(_mActivity, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // The views may have been unbound while the request ran. A null field
                        // means the response is dropped.
                        if (xrefreshview1 == null) {
                            return;
                        }
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        // Only code "0" counts as success. "098" refreshes the token and repeats
                        // this request with the same pageIndex1, and any other code shows the
                        // server message.
                        if ("0".equals(commonBean.getCode())) {
                            // 关闭等待框
                            disDialog();
                            List<VisitDataBean> visitDataBeanList = JsonUtils.getVisitDataList(_mActivity,
                                    JsonUtils.commonList(_mActivity, JsonUtils.commonData(_mActivity, response)));
                            dhfTv.setText(Html.fromHtml(getString(R.string.consumption_visit_3) + "<font color='#DB3922'><b>" + JsonUtils.commonNumber(_mActivity, JsonUtils.commonData(_mActivity, response)) +
                                    "</b></font>" + getString(R.string.consumption_visit_5)));
                            // Each page is appended to the accumulated list, and the adapter
                            // receives the whole list with selection mode off.
                            visitDataBeanList1.addAll(visitDataBeanList);
                            haveToVisitAdapter1.setView(visitDataBeanList1, false);
                            // The empty view is shared by both tabs, so it is updated only while
                            // the to-visit tab is showing.
                            if (selectType == 1) {
                                setViewNoData(visitDataBeanList1.size() != 0);
                            }
                            // Page size is taken as 50. A first page with 49 rows marks loading
                            // complete, while one with 50 leaves load-more open. On later pages
                            // only an empty page ends loading, so a last page of 20 rows keeps the
                            // footer active until one more request comes back empty.
                            if (refreshType1 == 1) {
                                xrefreshview1.stopRefresh();
                                if (visitDataBeanList.size() < 50) {
                                    xrefreshview1.setLoadComplete(true);
                                } else {
                                    xrefreshview1.setLoadComplete(false);
                                }
                            } else if (refreshType1 == 2) {
                                if (visitDataBeanList.size() == 0) {
                                    xrefreshview1.setLoadComplete(true);
                                } else {
                                    xrefreshview1.stopLoadMore();
                                }
                            }
                        } else if ("098".equals(commonBean.getCode())) {
                            // 刷新Token
                            refreshTokenHaveToList();
                        } else {
                            // 关闭等待框
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                }, MapService.consumptionVisitParam(token, String.valueOf(pageIndex1), visitTypeBean == null ? null : String.valueOf(visitTypeBean.getRts_day()),
                        visitTypeBean == null ? null : String.valueOf(visitTypeBean.getRts_day()))
        );
    }

    /**
     * The retry uses the current visitTypeBean field, not the argument of the failed call. A
     * failed token refresh closes the dialog and logs the user out.
     */
    private void refreshTokenHaveToList() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getHaveToList(visitTypeBean);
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
     * 是否设置空视图
     */
    private void setViewNoData(boolean isData) {
        if (isData) {
            xrefreshview1.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview1.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            if (toDoBean.getId() == 6) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_2);
                noDataTv.setText(getString(R.string.no_data_2));
            } else if (toDoBean.getId() == 5) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_4);
                noDataTv.setText(getString(R.string.no_data_4));
            } else if (toDoBean.getId() == 3) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_6);
                noDataTv.setText(getString(R.string.no_data_6));
            } else if (toDoBean.getId() == 4) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_8);
                noDataTv.setText(getString(R.string.no_data_8));
            }
        }
    }

    /**
     * 已回访
     */
    private void getAlreadyList() {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // rs_key selects the task on the shared visited endpoint: "3", "2", "4" and "5" for ids 6,
        // 5, 3 and 4, the same numbers initView stores in type. Any other id sends an empty key.
        String rs_key = "";
        if (toDoBean.getId() == 6) {
            rs_key = "3";
        } else if (toDoBean.getId() == 5) {
            rs_key = "2";
        } else if (toDoBean.getId() == 3) {
            rs_key = "4";
        } else if (toDoBean.getId() == 4) {
            rs_key = "5";
        }
        OkHttpClientManager.postAsyn("http://api.visit-service.example:8081/RXAPI/smart/dealtWith/QVistedVip",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // 关闭等待框
                        disDialog();
                        if (xrefreshview2 == null) {
                            return;
                        }
                        // As with list 1, a failed load-more steps pageIndex2 back, so the next
                        // pull asks for the same page again.
                        if (refreshType2 == 2) {
                            pageIndex2--;
                            xrefreshview2.stopLoadMore();
                        } else {
                            xrefreshview2.stopRefresh();
                        }
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.displayShortToast(_mActivity, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (xrefreshview2 == null) {
                            return;
                        }
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        if ("0".equals(commonBean.getCode())) {
                            // 关闭等待框
                            disDialog();

                            // The whole response is parsed again into a typed bean, and the rows
                            // are taken from its data.
                            VisitDataCommonBean visitDataCommonBean = JsonUtils.getVisitDataCommon(_mActivity, response.toString());
                            visitDataBeanList2.addAll(visitDataCommonBean.getData());
                            // This uses setData rather than setView, so the visited adapter is
                            // never put into selection mode.
                            haveToVisitAdapter2.setData(visitDataBeanList2);
                            if (selectType == 2) {
                                setViewNoData2(visitDataBeanList2.size() != 0);
                            }

                            // Same 50-row rule as the to-visit list: a short first page closes
                            // loading, and later only an empty page does.
                            if (refreshType2 == 1) {
                                xrefreshview2.stopRefresh();
                                if (visitDataCommonBean.getData().size() < 50) {
                                    xrefreshview2.setLoadComplete(true);
                                } else {
                                    xrefreshview2.setLoadComplete(false);
                                }
                            } else if (refreshType2 == 2) {
                                if (visitDataCommonBean.getData().size() == 0) {
                                    xrefreshview2.setLoadComplete(true);
                                } else {
                                    xrefreshview2.stopLoadMore();
                                }
                            }


                        } else if ("098".equals(commonBean.getCode())) {
                            // 刷新Token
                            refreshTokenAlreadyList();
                        } else {
                            // 关闭等待框
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                }, MapService.consumptionVisitAlreadyParam(token, String.valueOf(pageIndex2), rs_key)
        );
    }

    /**
     * Token retry for the visited list. It repeats getAlreadyList with the current pageIndex2, and
     * a failed refresh logs out.
     */
    private void refreshTokenAlreadyList() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getAlreadyList();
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
     * 是否设置空视图
     */
    private void setViewNoData2(boolean isData) {
        // Mirrors setViewNoData for xrefreshview2. It reuses the same images but shows the
        // visited-tab messages no_data_3, 5, 7 and 9.
        if (isData) {
            xrefreshview2.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview2.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            if (toDoBean.getId() == 6) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_2);
                noDataTv.setText(getString(R.string.no_data_3));
            } else if (toDoBean.getId() == 5) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_4);
                noDataTv.setText(getString(R.string.no_data_5));
            } else if (toDoBean.getId() == 3) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_6);
                noDataTv.setText(getString(R.string.no_data_7));
            } else if (toDoBean.getId() == 4) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_8);
                noDataTv.setText(getString(R.string.no_data_9));
            }
        }
    }

    /**
     * Runs when a member is updated elsewhere. It reloads the counts and restarts both lists at
     * page 0, and clearing each list before its request keeps the callbacks from appending to
     * stale rows.
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent event) {
        getVisitCount();
        refreshType1 = 1;
        pageIndex1 = 0;
        visitDataBeanList1.clear();
        getHaveToList(visitTypeBean);
        // Resets the batch button, so the reloaded list starts outside selection mode.
        returnTv.setText(getString(R.string.return_tv));

        refreshType2 = 1;
        pageIndex2 = 0;
        visitDataBeanList2.clear();
        getAlreadyList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the pending callbacks check. Unregistering stops
        // onUpdateMemberEvent from running against those null views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching tabs sets selectType first, then shows the matching list or the empty view
            // and hides the other list. The filter text and the batch button belong only to the
            // to-visit tab.
            case R.id.dhf_linear:
                visitAllTv.setVisibility(View.VISIBLE);
                selectType = 1;
                if (visitDataBeanList1.size() != 0) {
                    setViewNoData(true);
                } else {
                    setViewNoData(false);
                }
                xrefreshview2.setVisibility(View.GONE);
                returnRl.setVisibility(View.VISIBLE);

                break;
            case R.id.yhf_linear:
                visitAllTv.setVisibility(View.GONE);
                selectType = 2;
                xrefreshview1.setVisibility(View.GONE);
                if (visitDataBeanList2.size() != 0) {
                    setViewNoData2(true);
                } else {
                    setViewNoData2(false);
                }
                returnRl.setVisibility(View.GONE);

                break;

            // Opens the server-provided options for id 6 or the fixed birthday options for id 5.
            // For ids 3 and 4, initView hides the filter bar.
            case R.id.visit_all_tv:
                if (toDoBean.getId() == 6) {
                    selectType();
                } else if (toDoBean.getId() == 5) {
                    selectBirthdayType();
                }
                break;

        }
    }

    /**
     * 获取类型
     */
    private void getType() {
        // Fetches the filter options into the field visitTypeCommonBean. An error only closes the
        // dialog and leaves the previous options in place.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.visit-service.example:8081/RXAPI/smart/dealtWith/appsConsumVist",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // 关闭等待框
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        if ("0".equals(commonBean.getCode())) {
                            // 关闭等待框
                            disDialog();

                            // commonBean's data is turned back into a string and parsed again into
                            // the typed bean.
                            visitTypeCommonBean = JsonUtils.getVisitTypeCommon(_mActivity, commonBean.getData().toString());
                        } else if ("098".equals(commonBean.getCode())) {
                            // 刷新Token
                            refreshToken();
                        } else {
                            // 关闭等待框
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                }, MapService.tokenParam(token)
        );
    }

    /**
     * 数量接口
     */
    private void getVisitCount() {
        // Fetches the visited count for the current type value, and initData writes it into yhfTv.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.visit-service.example:8081/RXAPI/smart/dealtWith/appsQueryVistedVipCount",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // 关闭等待框
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        // yhfTv is null once the view is unbound, so the check comes before any
                        // parsing.
                        if (yhfTv == null) {
                            return;
                        }
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        if ("0".equals(commonBean.getCode())) {
                            // 关闭等待框
                            disDialog();

                            // This local variable shadows the field, so the count response does
                            // not replace the filter options loaded by getType.
                            VisitTypeCommonBean visitTypeCommonBean = JsonUtils.getVisitTypeCommon(_mActivity, commonBean.getData().toString());
                            initData(visitTypeCommonBean);
                        } else if ("098".equals(commonBean.getCode())) {
                            // 刷新Token
                            refreshToken();
                        } else {
                            // 关闭等待框
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                }, MapService.selectVisitCount(token, String.valueOf(type))
        );
    }

    /**
     * Shared retry for the count and type requests. On success both are repeated, the type request
     * only for id 6, because either may have hit the expired token.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getVisitCount();
                if (toDoBean.getId() == 6) {
                    getType();
                }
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
     * 赋值
     */
    private void initData(VisitTypeCommonBean visitTypeCommonBean) {
        // Uses the same bold red count markup as the to-visit label, built around
        // consumption_visit_4.
        yhfTv.setText(Html.fromHtml(getString(R.string.consumption_visit_4) + "<font color='#DB3922'><b>" + visitTypeCommonBean.getCount() +
                "</b></font>" + getString(R.string.consumption_visit_5)));
    }

    /**
     * 列表选择AlertDialog
     */
    private void selectType() {
        //显示列表对话框
        ActionSheetDialog selectTypeDialog = new ActionSheetDialog(_mActivity);
        selectTypeDialog.builder().setCancelable(true).setCanceledOnTouchOutside(false);
        // Adds one sheet item per server option, in list order, so the listener can map the
        // clicked item back by index.
        for (int i = 0; i < visitTypeCommonBean.getVipReturnList().size(); i++) {
            selectTypeDialog.addSheetItem(visitTypeCommonBean.getVipReturnList().get(i).getRts_name(), ActionSheetDialog.SheetItemColor.BlackTheme, selectTypeObjectListener);
        }
        selectTypeDialog.show();
    }

    private ActionSheetDialog.OnSheetItemClickListener selectTypeObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int position) {
            // which is treated as 1-based: the first item gives which 1 and index 0. The chosen
            // bean becomes the filter, and the to-visit list restarts from page 0.
            visitTypeBean = visitTypeCommonBean.getVipReturnList().get(which - 1);
            visitAllTv.setText(visitTypeCommonBean.getVipReturnList().get(which - 1).getRts_name());
            refreshType1 = 1;
            pageIndex1 = 0;
            visitDataBeanList1.clear();
            getHaveToList(visitTypeBean);
        }
    };

    private List<VisitTypeBean> visitTypeBeanList;

    /**
     * Birthday options are rebuilt each time the dialog opens, with rts_day 1, 2 and 3 in sheet
     * order. The listener reads this same list when an item is clicked.
     */
    private void selectBirthdayType() {
        visitTypeBeanList = new ArrayList<>();
        VisitTypeBean visitTypeBean0 = new VisitTypeBean();
        visitTypeBean0.setRts_day(1);
        visitTypeBean0.setRts_name(getString(R.string.birthday_visit_type_1));
        VisitTypeBean visitTypeBean1 = new VisitTypeBean();
        visitTypeBean1.setRts_day(2);
        visitTypeBean1.setRts_name(getString(R.string.birthday_visit_type_2));
        VisitTypeBean visitTypeBean2 = new VisitTypeBean();
        visitTypeBean2.setRts_day(3);
        visitTypeBean2.setRts_name(getString(R.string.birthday_visit_type_3));
        visitTypeBeanList.add(visitTypeBean0);
        visitTypeBeanList.add(visitTypeBean1);
        visitTypeBeanList.add(visitTypeBean2);

        //显示列表对话框
        ActionSheetDialog selectTypeDialog = new ActionSheetDialog(_mActivity);
        selectTypeDialog.builder().setCancelable(true).setCanceledOnTouchOutside(false);
        for (int i = 0; i < visitTypeBeanList.size(); i++) {
            selectTypeDialog.addSheetItem(visitTypeBeanList.get(i).getRts_name(), ActionSheetDialog.SheetItemColor.BlackTheme, selectBirthdayTypeObjectListener);
        }
        selectTypeDialog.show();
    }

    private ActionSheetDialog.OnSheetItemClickListener selectBirthdayTypeObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int position) {
            // Same 1-based lookup as selectTypeObjectListener, here into visitTypeBeanList.
            // getHaveToList then sends the chosen rts_day.
            visitTypeBean = visitTypeBeanList.get(which - 1);
            visitAllTv.setText(visitTypeBeanList.get(which - 1).getRts_name());
            refreshType1 = 1;
            pageIndex1 = 0;
            visitDataBeanList1.clear();
            getHaveToList(visitTypeBean);
        }
    };

    @Override
    public void onItemOnclick(int position) {
        if (toDoBean.getId() == 6) {
            Constants.RETURN_VISIT_TYPE = 2;
        } else if (toDoBean.getId() == 5) {
            Constants.RETURN_VISIT_TYPE = 3;
        } else if (toDoBean.getId() == 3) {
            Constants.RETURN_VISIT_TYPE = 4;
        } else if (toDoBean.getId() == 4) {
            Constants.RETURN_VISIT_TYPE = 5;
        }
        if (selectType == 1) {
            EventBus.getDefault().post(new StartBrotherEvent(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList1.get(position).getMi_id()))));
        } else if (selectType == 2) {
            EventBus.getDefault().post(new StartBrotherEvent(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList2.get(position).getMi_id()))));
        }
    }

    @Override
    public void onItemOnclickHead(int position) {
        if (selectType == 1) {
            UIHelper.updateMemberInfo(_mActivity, visitDataBeanList1.get(position).getMi_id(), visitDataBeanList1.get(position).getMi_name());
        } else if (selectType == 2) {
            UIHelper.updateMemberInfo(_mActivity, visitDataBeanList2.get(position).getMi_id(), visitDataBeanList2.get(position).getMi_name());
        }
    }

    @Override
    public void onItemOnclickMobile(int position) {
        if (selectType == 1) {
            sureAlertDialog(visitDataBeanList1.get(position).getMi_mobile());
        } else if (selectType == 2) {
            sureAlertDialog(visitDataBeanList2.get(position).getMi_mobile());
        }
    }

    @Override
    public void onItemOnclickMessage(int position) {
        if (selectType == 1) {
            sureMessageAlertDialog(visitDataBeanList1.get(position).getMi_mobile());
        } else if (selectType == 2) {
            sureMessageAlertDialog(visitDataBeanList2.get(position).getMi_mobile());
        }
    }

    @Override
    public void onItemOnclickWeChat(int position) {
        // This action ignores the row position and always opens ShareCenterFragment.
        EventBus.getDefault().post(new StartBrotherEvent(ShareCenterFragment.newInstance()));
    }

    /**
     * 拨打电话
     */
    private void sureAlertDialog(final String phone) {
        // getString already formats alert_content_2 with the phone, so String.format receives the
        // finished text. The negative button only closes the dialog.
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_2, phone)) + "\n").
                setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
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
     * 发送短信
     */
    private void sureMessageAlertDialog(final String phone) {
        // Same confirmation pattern as sureAlertDialog, with alert_content_1, and the positive
        // button hands the number to UIHelper.sendSMSTo.
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_1, phone)) + "\n").
                setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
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
     * Two-step batch action that uses returnTv's text as its state. In the return_tv state, a
     * click marks every loaded row selected and puts adapter 1 into selection mode. In the
     * return_sure state, it collects the selected rows. Any other text does nothing.
     */
    @OnClick(R.id.return_rl)
    public void onViewClicked() {
        if (returnTv.getText().toString().equals(getString(R.string.return_tv))) {
            for (int i = 0; i < visitDataBeanList1.size(); i++) {
                visitDataBeanList1.get(i).setState(true);
            }
            returnTv.setText(getString(R.string.return_sure));
            haveToVisitAdapter1.setView(visitDataBeanList1, true);
        } else if (returnTv.getText().toString().equals(getString(R.string.return_sure))) {
            // Builds a comma-separated id list with no leading comma. For example, selected rows
            // with ids 7 and 9 give "7,9" and a count of 2.
            int count = 0;
            String miIds = "";
            for (int i = 0; i < visitDataBeanList1.size(); i++) {
                VisitDataBean visitDataBean = visitDataBeanList1.get(i);
                if (visitDataBean.isState()) {
                    if (count == 0) {
                        miIds = miIds + visitDataBean.getMi_id();
                    } else {
                        miIds = miIds + "," + visitDataBean.getMi_id();
                    }
                    count++;
                }
            }
            // When nothing is selected, a toast appears and the screen stays in selection mode.
            if (count == 0) {
                ToastUtils.displayShortToast(_mActivity, getString(R.string.choose_member_toast));
                return;
            }
            if (toDoBean.getId() == 6) {
                Constants.RETURN_VISIT_TYPE = 2;
            } else if (toDoBean.getId() == 5) {
                Constants.RETURN_VISIT_TYPE = 3;
            } else if (toDoBean.getId() == 3) {
                Constants.RETURN_VISIT_TYPE = 4;
            } else if (toDoBean.getId() == 4) {
                Constants.RETURN_VISIT_TYPE = 5;
            }

            // Unlike the swipe menu, which posts a StartBrotherEvent, this opens the visit screen
            // through start with the id list and the count.
            start(MemberReturnVisitFragment.newInstance(miIds, String.valueOf(count)));
        }
    }
}
