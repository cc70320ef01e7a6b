/*
 * Lists a shop's orders page by page, filtered by a typed or scanned search term and an optional
 * sale date, and offers return and receipt reprint actions per row. Every reload resets
 * refreshType, pageIndex and orderInfoBeanList, then calls getQueryShopInfoList, whose callback
 * appends the page, updates the adapter and tells the refresh view whether more pages exist.
 * Pull-to-refresh, load-more, the search button, the barcode scanner result, the date picker and
 * an UpdateSearchOrderEvent all use this same path. Swiping a row exposes menu items that open the
 * return screen or a print dialog, which either asks the server to reprint or fetches receipt text
 * and hands it to an external print app.
 */
package com.xd618.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.bigkoo.pickerview.TimePickerView;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.SearchOrderAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.OrderInfoBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.UpdateSearchOrderEvent;
import com.xd618.assistant.fragment.Mine.ReturnOfGoodsFragment;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.SimpleCaptureActivity;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchOrderFragment extends BaseFragment implements View.OnTouchListener, SearchOrderAdapter.ItemClickListener {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.search_img)
    ImageView searchImg;
    @Bind(R.id.mine_member_edit)
    EditText mineMemberEdit;
    @Bind(R.id.mine_member_search_tv)
    TextView mineMemberSearchTv;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    /**
     * Looked up once in initView and used by hide to dismiss the soft keyboard.
     */
    private InputMethodManager mInputMethodManager;

    /**
     * Holds every page loaded since the last reset; new pages are appended, and swipe menus and
     * row clicks index into it by adapter position.
     */
    private List<OrderInfoBean> orderInfoBeanList = new ArrayList<>();
    /**
     * Zero-based page number sent to the server as a string; incremented before a load-more
     * request and stepped back if that request fails.
     */
    private int pageIndex = 0;
    /**
     * 1 means the current request replaces the list (refresh or new search), 2 means it appends
     * the next page; the response handler picks which refresh-view call to make from it.
     */
    private int refreshType = 1;
    private SearchOrderAdapter searchOrderAdapter;
    private TimePickerView pvTime;
    /**
     * Both filters start as null and are passed unchanged to the query until a date is picked or a
     * search term is entered or scanned.
     */
    private String sellDate, searchParam;

    public static SearchOrderFragment newInstance() {
        // The arguments bundle is empty; the fragment takes no launch parameters.
        Bundle args = new Bundle();
        SearchOrderFragment fragment = new SearchOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_order, container, false);
        // Binding must come before initView, which configures the bound views; the EventBus
        // registration here is undone in onDestroyView, so events are only handled while the view
        // exists.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load waits until the enter animation ends, and the refresh listener is
        // attached only after that first request has been sent.
        showDialog(false, getString(R.string.loading));
        getQueryShopInfoList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each refresh is posted with a half-second delay on the current thread's looper;
                // the state reset happens inside the delayed task, just before the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        orderInfoBeanList.clear();
                        getQueryShopInfoList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // The page number is advanced before the request; onError undoes it so a
                        // retry asks for the same page again.
                        pageIndex++;
                        getQueryShopInfoList();
                    }
                }, 500);
            }
        });
    }

    private void initView(View rootView) {
        setTitle(appBarTitle, getString(R.string.search_order_1));
        initToolbarNav(toolbar);
        setToolbarRightTv(appBarRightTv, getString(R.string.search_order_2));
        // Both touch listeners go to onTouch: touching the edit field reveals the search button,
        // touching the list hides the keyboard.
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mineMemberEdit.setOnTouchListener(this);
        xrefreshview.setOnTouchListener(this);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        // Load-more is enabled up front; the query callback later switches it off with
        // setLoadComplete once a short or empty page arrives.
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setMoveForHorizontal(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // The fragment is the adapter's item click listener, so a tapped row reaches onItemClick
        // with its position.
        searchOrderAdapter = new SearchOrderAdapter(_mActivity);
        searchOrderAdapter.setItemClickListener(this);
        recyclerView.setAdapter(searchOrderAdapter);

        // The picker must exist before the right toolbar text is tapped, since onViewClicked calls
        // pvTime.show directly.
        initTimePicker();
    }

    // 获取门店订单信息
    private void getQueryShopInfoList() {
        // A missing or empty token stops the request before it is sent and closes the loading
        // dialog that callers have already opened.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.store-helper.example:8081/RXAPI/smart/query/queryShopOrderList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // A null field means onDestroyView has already unbound the views, so the callback
                // stops before touching them.
                if (xrefreshview == null) {
                    return;
                }
                // For a failed load-more the page counter is rolled back, but never below zero,
                // and the footer stops; any other failure stops the pull-down header instead.
                if (refreshType == 2) {
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    xrefreshview.stopLoadMore();
                } else {
                    xrefreshview.stopRefresh();
                }
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // The dialog is still dismissed when the view is gone, so it does not stay on
                // screen after the fragment's view is destroyed.
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                // This endpoint reports success as "0", unlike the print endpoints below, which
                // use "00".
                if ("0".equals(bean.getCode())) {
                    disDialog();
                    List<OrderInfoBean> infoBeanList = JsonUtils.getOrderList(_mActivity, JsonUtils.commonData(_mActivity, response));
                    // The new page is appended to the list kept since the last reset, and the
                    // adapter receives the whole list, not just the new rows.
                    orderInfoBeanList.addAll(infoBeanList);
                    searchOrderAdapter.setDataRefresh(orderInfoBeanList);
                    // An empty result after a reset swaps the list for the no-data image and text.
                    if (orderInfoBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                    // After a reset, a page of 50 or more keeps load-more open; for example 50
                    // rows leave it open, while 30 rows mark loading as complete. After a
                    // load-more, only an empty page ends loading, so a later page of 30 rows still
                    // lets the user pull again.
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        if (infoBeanList.size() < 50) { // 如果小于50条，默认没有更多
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        if (infoBeanList.size() == 0) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(bean.getCode())) {
                    // The loading dialog stays open here; refreshToken either repeats this same
                    // query with the unchanged page and filters, or logs out.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        }, MapService.queryShopListParam(token, searchParam, sellDate, String.valueOf(pageIndex)));
    }

    /**
     * On success the query is sent again with the state it had before; on failure the dialog
     * closes and UIHelper.loginOut ends the session.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getQueryShopInfoList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    // 根据有无数据切换列表与空视图
    private void setViewNoData(boolean isData) {
        // true shows the refresh container and hides the empty view; false does the reverse and
        // also sets the empty view's image and message.
        if (isData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_sp);
            noDataTv.setText(getString(R.string.no_data_40));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUpdateSearchOrderEvent(UpdateSearchOrderEvent event) {
        // Resets paging and the list but keeps searchParam and sellDate, so the current filters
        // are queried again from the first page.
        refreshType = 1;
        pageIndex = 0;
        orderInfoBeanList.clear();
        showDialog(false, getString(R.string.loading));
        getQueryShopInfoList();
    }

    @OnClick({R.id.app_bar_right_tv, R.id.search_img, R.id.mine_member_edit, R.id.mine_member_search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_bar_right_tv:
                // The keyboard is hidden before the date picker opens.
                hide();
                pvTime.show();
                break;
            case R.id.search_img:
                // Request code 100 is matched in onActivityResult to read the scanned text.
                startActivityForResult(new Intent(_mActivity, SimpleCaptureActivity.class), 100);
                break;
            case R.id.mine_member_edit:
                // Touch focus is turned back on here because hide turns it off after each search.
                mineMemberEdit.setFocusableInTouchMode(true);
                break;
            case R.id.mine_member_search_tv:
                // An empty or blank term shows a hint and sends nothing; a non-empty term replaces
                // searchParam and reloads from the first page, keeping any date already chosen.
                if (AppUtils.isStringEmpty(mineMemberEdit.getText().toString().trim())) {
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.return_of_goods_1));
                    return;
                }
                hide();
                searchParam = mineMemberEdit.getText().toString().trim();
                refreshType = 1;
                pageIndex = 0;
                orderInfoBeanList.clear();
                showDialog(false, getString(R.string.loading));
                getQueryShopInfoList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 combined with result code 101 is handled; the "resultString" extra
        // becomes the new search term, and the list reloads from the first page.
        if (requestCode == 100 && resultCode == 101) {
            searchParam = data.getStringExtra("resultString");
            refreshType = 1;
            pageIndex = 0;
            orderInfoBeanList.clear();
            showDialog(false, getString(R.string.loading));
            getQueryShopInfoList();
        }
    }

    private void hide() {
        // Turning off touch focus keeps a later touch on the field from reopening the keyboard
        // until the field is tapped again through onViewClicked.
        mineMemberEdit.setFocusableInTouchMode(false);
        //隐藏键盘
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.mine_member_edit:
                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;
            case R.id.xrefreshview:
                hide();
                break;
        }
        // Returning false lets the touch continue to the view's own handling, so the field still
        // gets focus and the list still scrolls.
        return false;
    }

    // 日期选择器
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 and day 1 give 1 January 1940 as the earliest
        // selectable date.
        startDate.set(1940, 00, 01);
        Calendar endDate = Calendar.getInstance();
        // Sets the end date to today's year, month and day, which makes today the latest
        // selectable date.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH),
                endDate.get(Calendar.DATE));

        //时间选择器
        pvTime = new TimePickerView.Builder(_mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date becomes the sale-date filter and the right toolbar text, and the
                // current edit text, even when empty, replaces searchParam before reloading from
                // the first page.
                sellDate = AppUtils.getTime(date);
                searchParam = mineMemberEdit.getText().toString().trim();
                appBarRightTv.setText(AppUtils.getTime(date));
                refreshType = 1;
                pageIndex = 0;
                orderInfoBeanList.clear();
                showDialog(false, getString(R.string.loading));
                getQueryShopInfoList();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")// 不显示单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_eb2828))
                .build();
    }

    // 打印 弹窗
    private void printAlertDialog(final int pos) {
        // pos is captured for the button handler, which reads that row from orderInfoBeanList only
        // when the user confirms.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + getString(R.string.search_order_26) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(false, getString(R.string.loading));
                        // When AppUtils.isYinShiAvilible reports true, the receipt text is fetched
                        // and printed on this device; otherwise the server is asked to reprint it.
                        if (AppUtils.isYinShiAvilible(_mActivity)) {
                            printOrderGetInfo(pos);
                        } else {
                            printOrderInfo(pos);
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
                    // The cancel handler does nothing of its own.
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    // 请求服务端重打小票
    private void printOrderInfo(int position) {
        // Sends the token, the logged-in employee id and the row's order number; a "00" code
        // confirms the reprint, and any other code shows the server's message.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.store-helper.example:8081/RXAPI/proxyPay/rePrintOrderInfo", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                if ("00".equals(bean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.search_order_25));
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        }, MapService.printInfoParam(token, String.valueOf(ShopApplication.getInstance().getMemberInfoBean().getEmp_ei_id()), orderInfoBeanList.get(position).getSh_number()));
    }

    // 获取打印内容并启动本机打印
    private void printOrderGetInfo(int position) {
        // Same request parameters as printOrderInfo, but on a "00" code the response's msg field
        // carries the receipt text that is passed on to getLocalPrint.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.store-helper.example:8081/RXAPI/proxyPay/appRePrint", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                if ("00".equals(bean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.search_order_25));
                    getLocalPrint(bean.getMsg());
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        }, MapService.printInfoParam(token, String.valueOf(ShopApplication.getInstance().getMemberInfoBean().getEmp_ei_id()), orderInfoBeanList.get(position).getSh_number()));
    }

    // 通过scheme调用外部打印应用
    private void getLocalPrint(String parameter) {
        try {
            // The receipt text is URI-encoded so characters such as spaces or ampersands stay
            // inside the PrintInfo value instead of breaking the query.
            String localUrl = "sssoft://sssoft.uri.activity/payTrans?TxnType=105&PrintInfo=" + Uri.encode(parameter);
            Uri localUri = Uri.parse(localUrl);
            Intent mIntent = new Intent("android.sssoft.schemeurl.activity");
            mIntent.setData(localUri);
            // The catch keeps a missing handler for this action, which makes
            // startActivityForResult throw, from crashing the fragment; the error is only printed.
            startActivityForResult(mIntent, 0x0b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Every item is padding_80 wide and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            // Rows of view type 0 get two right-side items, return at index 0 and print at index
            // 1; all other rows get only print at index 0.
            if (viewType == 0) {
                SwipeMenuItem returnItem = new SwipeMenuItem(_mActivity)
                        .setBackground(R.drawable.selector_group_4)
                        .setText(getString(R.string.search_order_4))// 文字。
                        .setTextColor(_mActivity.getResources().getColor(R.color.color_white)) // 文字颜色。
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(returnItem);
            }
            SwipeMenuItem printItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_5)
                    .setText(getString(R.string.search_order_5))// 文字。
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white)) // 文字颜色。
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(printItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the action so the row slides back whether a new screen or
            // a dialog follows.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Left-side menus are never created, so only right-side clicks are handled.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) { // 右侧菜单
                // At index 0, an order whose sh_state is "0" opens the return screen with mode 2;
                // any other order gets the print dialog. Index 1 always means print.
                if (menuPosition == 0) {
                    if ("0".equals(orderInfoBeanList.get(adapterPosition).getSh_state())) {
                        EventBus.getDefault().post(new StartBrotherEvent(ReturnOfGoodsFragment.newInstance(orderInfoBeanList.get(adapterPosition).getSh_number(), 2)));
                    } else {
                        printAlertDialog(adapterPosition);
                    }
                } else if (menuPosition == 1) {
                    printAlertDialog(adapterPosition);
                }
            }

        }
    };

    @Override
    public void onItemClick(int position) {
        // Opens the detail screen with the row's order number, mode 1 and its state.
        start(SearchOrderDetailFragment.newInstance(orderInfoBeanList.get(position).getSh_number(), 1, orderInfoBeanList.get(position).getSh_state()));
    }
}
