/*
 * Shows a searchable, paged list of orders loaded from the server, and lets the user delete one by
 * swiping it and confirming. Each load goes through getUnpaidOrderList and depends on the shared
 * state pageIndex, refreshType and searchParam, which pull-to-refresh, load-more, the search
 * button, the scan result and an EventBus event set before calling it. Its response either
 * replaces or appends to orderInfoBeanList, and the adapter always renders that list. When the
 * server replies with code "098", the token is refreshed and the same request is sent again. If
 * that refresh fails, the user is logged out.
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
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.DzfSearchOrderAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.OrderInfoBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateSearchOrderEvent;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待支付订单
 */
public class DzfSearchOrderFragment extends BaseFragment implements View.OnTouchListener, DzfSearchOrderAdapter.ItemClickListener {

    /**
     * These fields are filled by the generated ViewBinder when ButterKnife.bind runs in
     * onCreateView, and they are set back to null by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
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

    private DzfSearchOrderAdapter dzfSearchOrderAdapter;
    private InputMethodManager mInputMethodManager;

    /**
     * Holds every page loaded so far. Positions in this list match adapter positions, which is why
     * item clicks and deletes index into it.
     */
    private List<OrderInfoBean> orderInfoBeanList = new ArrayList<>();
    /**
     * Zero-based page number sent as a string with each query. It is reset to 0 for a fresh search
     * and incremented before each load-more.
     */
    private int pageIndex = 0;
    /**
     * 1 means the next response replaces the list (first page); 2 means it is appended as a
     * further page. It decides which XRefreshView stop call runs.
     */
    private int refreshType = 1;
    /**
     * Search text or scanned code sent as the query filter. It stays null until a search is made,
     * and a later search replaces it.
     */
    private String searchParam;

    /**
     * Creates the fragment with an empty arguments Bundle; nothing is read from it.
     */
    public static DzfSearchOrderFragment newInstance() {
        Bundle args = new Bundle();
        DzfSearchOrderFragment fragment = new DzfSearchOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_order, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so update events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.search_order_8));
        initToolbarNav(toolbar);

        // Kept for hide(), which dismisses the soft keyboard when the list is touched or a search
        // starts.
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both views report touches to onTouch, which hides the keyboard or reveals the search
        // button.
        mineMemberEdit.setOnTouchListener(this);
        xrefreshview.setOnTouchListener(this);
        searchImg.setVisibility(View.GONE);

        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        xrefreshview.setPinnedTime(1000);
        // Enables the footer load-more gesture. Whether more pages can load is then decided by
        // setLoadComplete after each response.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setMoveForHorizontal(true);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        dzfSearchOrderAdapter = new DzfSearchOrderAdapter(_mActivity);
        dzfSearchOrderAdapter.setItemClickListener(this);
        recyclerView.setAdapter(dzfSearchOrderAdapter);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        // The first load is deferred until the enter animation ends, and the refresh listener is
        // attached only after that load has started.
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        getUnpaidOrderList();

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The 500 ms delay leaves the pull animation visible before state is reset. Reset
                // order matters: page 0, list cleared, then fetch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        orderInfoBeanList.clear();
                        getUnpaidOrderList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // The page is incremented before the request. If the request fails,
                        // onError decrements it again, so a retry asks for the same page, e.g. 2
                        // becomes 3 and then 2.
                        pageIndex++;
                        getUnpaidOrderList();
                    }
                }, 500);
            }
        });
    }

    /**
     * Posts the current token, searchParam and pageIndex, then updates the list and refresh view
     * from the response. Callers must set refreshType and pageIndex beforehand and show the
     * loading dialog, because every exit path here calls disDialog except the "098" path.
     */
    private void getUnpaidOrderList() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");

        // With no stored token no request is sent; the loading dialog is closed and a toast is
        // shown.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/queryUnpaidOrderList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // A null field means onDestroyView has already unbound the views, so the callback
                // stops before it touches them.
                if (xrefreshview == null) {
                    return;
                }
                ToastUtils.displayShortToast(_mActivity, e.toString());
                // A failed load-more must step pageIndex back and end the footer; a failed refresh
                // only ends the header animation.
                if (refreshType == 2) {
                    pageIndex--;
                    xrefreshview.stopLoadMore();
                } else {
                    xrefreshview.stopRefresh();
                }
            }

            @Override
            public void onResponse(String response) {
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Code "0" is success, "098" asks for a token refresh, and any other code shows
                // the server message as a toast.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    List<OrderInfoBean> orderInfoBeen = JsonUtils.getOrderList(_mActivity, JsonUtils.commonData(_mActivity, response));
                    // Pages are appended, so a refresh relies on its caller having cleared the
                    // list first.
                    orderInfoBeanList.addAll(orderInfoBeen);

                    dzfSearchOrderAdapter.setDataRefresh(orderInfoBeanList);

                    // An empty total list swaps the list area for the empty-data placeholder.
                    if (orderInfoBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }

                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // 50 appears to be the page size. For example, a first page of 30 orders
                        // marks loading complete, while a page of exactly 50 leaves load-more
                        // enabled.
                        if (orderInfoBeen.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // On load-more, an empty page ends paging; otherwise the footer is stopped
                        // so the user can pull for the next page.
                        if (orderInfoBeen.size() == 0) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // The loading dialog stays open here because refreshToken either retries the
                    // load or closes it before logging out.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.queryUnpaidListParam(token, searchParam, "", String.valueOf(pageIndex)));
    }

    /**
     * On success it repeats getUnpaidOrderList with unchanged state, so the retried page is the
     * same one. On failure the dialog is closed and the user is logged out.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getUnpaidOrderList();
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
     * true shows the refresh list and hides the placeholder; false does the reverse and fills the
     * placeholder image and text.
     */
    private void setViewNoData(boolean haveData) {
        if (haveData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_sp);
            noDataTv.setText(getString(R.string.no_data_41));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; pending network callbacks check xrefreshview for that.
        ButterKnife.unbind(this);
        //注销
        EventBus.getDefault().unregister(this);
    }

    /**
     * An update event restarts from page 0 with the current searchParam, with the same reset
     * sequence as pull-to-refresh.
     */
    @Subscribe
    public void onUpdateSearchOrderEvent(UpdateSearchOrderEvent event) {
        refreshType = 1;
        pageIndex = 0;
        orderInfoBeanList.clear();
        showDialog(false, getString(R.string.loading));
        getUnpaidOrderList();
    }

    @OnClick({R.id.app_bar_right_tv, R.id.mine_member_edit, R.id.mine_member_search_tv, R.id.search_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_bar_right_tv:
                break;
            case R.id.search_img:
                // Starts the scanner with request code 100; its result is handled in
                // onActivityResult.
                Intent intent = new Intent(_mActivity, SimpleCaptureActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.mine_member_edit:
                // Lets the edit field take focus on tap; hide() turns this off again.
                mineMemberEdit.setFocusableInTouchMode(true);
                break;
            case R.id.mine_member_search_tv:
                // A blank or whitespace-only query is rejected with a toast and nothing is loaded.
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
                getUnpaidOrderList();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 100 with result 101 carries a scanned string in the "resultString" extra,
        // which becomes the search filter.
        if (requestCode == 100 && resultCode == 101) {
            searchParam = data.getStringExtra("resultString");
            showDialog(false, getString(R.string.loading));
            getUnpaidOrderList();
        }
    }

    private void hide() {
        mineMemberEdit.setFocusableInTouchMode(false);
        // The keyboard is hidden only when the input method reports it is active;
        // focus-in-touch-mode is dropped in either case.
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.xrefreshview:
                hide();
                break;
            case R.id.mine_member_edit:
                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;
        }
        // Returning false leaves the touch unconsumed, so scrolling, pulling and editing keep
        // working.
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // The tapped position indexes orderInfoBeanList, so the adapter must be showing that same
        // list.
        start(SearchOrderDetailFragment.newInstance(orderInfoBeanList.get(position).getCardid(), 2, ""));
    }

    // 菜单创建器，在Item要创建菜单的时候调用。
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Adds one right-side menu item to each row, full row height and padding_80 wide. It is
        // the only menu item, which is why the click handler checks index 0.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            SwipeMenuItem deleteItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_4)
                    .setText(getString(R.string.search_order_9))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧。
        }
    };

    // RecyclerView的Item的Menu点击监听。
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before anything else, so the row is already back in place when
            // the confirm dialog appears.
            menuBridge.closeMenu(); // 关闭被点击的菜单。

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单
            final int position = menuBridge.getAdapterPosition(); // 菜单所在的Item在Adapter中的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // -1 是右侧菜单
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
                // Only the first right-side item leads to deletion; any other swipe action is
                // ignored.
                delAlertDialog(position);
            }
        }
    };

    /**
     * The negative button has an empty handler, so cancel just dismisses the dialog; only confirm
     * shows the loader and sends the delete.
     */
    private void delAlertDialog(final int position) {
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.search_order_10) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(false, getString(R.string.loading));
                        deleteOrder(position);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Sends the card id of the order at this position. On success that row is removed locally and
     * the adapter refreshed, without reloading the page.
     */
    private void deleteOrder(final int position) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");

        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/delUnpaidOrder", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only closes the dialog; the list is left unchanged.
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.search_order_11));
                    orderInfoBeanList.remove(position);
                    dzfSearchOrderAdapter.setDataRefresh(orderInfoBeanList);
                } else if ("098".equals(commonBean.getCode())) {
                    // Refreshes the token and, on success, retries the delete for the same
                    // position.
                    refreshTokenDelete(position);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.delDzfOrderParam(token, orderInfoBeanList.get(position).getCardid()));
    }

    /**
     * Same flow as refreshToken, but the retried call is deleteOrder(position), so a successful
     * refresh repeats the delete.
     */
    private void refreshTokenDelete(final int position) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                deleteOrder(position);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

}
