/*
 * Shows one tab of the user's booking list, chosen by the type argument (0, 1 or 2), in a
 * swipe-menu RecyclerView inside a pull-to-refresh view. The first lazy init, a pull-down, a
 * finished delete and an UpdateGroupEvent all go through setRefreshData, which resets paging and
 * calls loadData; a pull-up increments pageIndex and calls loadData again. loadData posts the
 * stored token and page to the server, sorts the returned items by vi_state into three lists and
 * hands the one matching type to the adapter. Async callbacks check bookXrefreshview for null
 * because unbinding clears it once the view is gone. A "098" response code refreshes the token and
 * retries, or logs the user out if that refresh fails.
 */
package com.xd618.assistant.fragment.Mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.mine.BookingListManagementRecyclerViewAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MinePageBean.BookingBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.event.UpdateGroupEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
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

public class BookingManagementListFragment extends BaseFragment {

    @Bind(R.id.booking_list_rv)
    SwipeMenuRecyclerView bookingListRv;
    @Bind(R.id.book_xrefreshview)
    XRefreshView bookXrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * Which tab this instance shows: 0 lists items whose vi_state is "0" and is the only tab with
     * the delete swipe menu, 1 lists state "1", 2 lists state "2". It is read once in onCreate.
     */
    private int type;
    private BookingListManagementRecyclerViewAdapter bookingListManagementRecyclerViewAdapter;
    private static final String ARG_TYPE = "type";
    /**
     * 1 while a full refresh is running, 2 while another page is loading; the response handlers
     * read it to decide whether to stop the header or the footer and how to set the load-complete
     * flag.
     */
    private int refreshType = 1;
    /**
     * Zero-based page sent to the server: reset to 0 on refresh and incremented before each
     * load-more, so the first pull-up asks for page 1 and the second for page 2.
     */
    private int pageIndex = 0;
    /**
     * Items are appended page by page, so the adapter always receives everything loaded so far for
     * a state, not only the newest page.
     */
    private List<BookingBean.DataBean> bookingBeansHold = new ArrayList<>();//未启用
    private List<BookingBean.DataBean> bookingBeansValid = new ArrayList<>();//已启用
    private List<BookingBean.DataBean> bookingBeansInvalid = new ArrayList<>();//已失效

    /**
     * Passes the tab type through the arguments bundle, so it is still there when the system
     * recreates the fragment; onCreate reads it back.
     */
    public static BookingManagementListFragment newInstance(int type) {
        Bundle args = new Bundle();
        BookingManagementListFragment fragment = new BookingManagementListFragment();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; a fragment built without arguments gets null from
        // getArguments() and fails here.
        type = getArguments().getInt(ARG_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_manage_list, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so UpdateGroupEvent reloads the list
        // only while a view exists.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }


    private void initView() {
        //线性显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookingListRv.setLayoutManager(linearLayoutManager);
        // Only the type 0 tab gets a swipe menu, which is why the menu click listener can index
        // bookingBeansHold directly.
        if (type == 0) {
            bookingListRv.setSwipeMenuCreator(swipeMenuCreator);
        }
        bookingListRv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        bookingListManagementRecyclerViewAdapter = new BookingListManagementRecyclerViewAdapter(_mActivity);
        bookingListRv.setAdapter(bookingListManagementRecyclerViewAdapter);
        // Pull-up paging is enabled but, with auto load-more off, runs only when the user drags
        // the footer, not when the list end scrolls into view.
        bookXrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        bookXrefreshview.setCustomHeaderView(header);
        bookXrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        bookXrefreshview.setAutoLoadMore(false);
        bookXrefreshview.setPinnedTime(1000);
        //添加横向移动效果
        bookXrefreshview.setMoveForHorizontal(true);
        bookXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each callback waits 500 ms before acting; the null check inside covers a view
                // destroyed during that wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bookXrefreshview == null) return;
                        setRefreshData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bookXrefreshview == null) return;
                        // Set before loadData so its response stops the footer rather than the
                        // header and appends to the lists already held.
                        refreshType = 2;
                        pageIndex++;
                        loadData();
                    }
                }, 500);
            }
        });
    }


    private void setRefreshData() {
        // Restarts from page 0 and clears the current tab's list first, because loadData only
        // appends; without the clear a refresh would show every item twice.
        refreshType = 1;
        pageIndex = 0;
        if (type == 0)
            bookingBeansHold.clear();
        else if (type == 1)
            bookingBeansValid.clear();
        else if (type == 2)
            bookingBeansInvalid.clear();
        loadData();
    }

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            //任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            // Only the right-hand menu carries the delete item. The position maps into
            // bookingBeansHold because the menu exists only on the type 0 tab, and the vi_id is
            // turned into a string by concatenation before it is sent.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION)
                deleteAlertDialog(bookingBeansHold.get(adapterPosition).getVi_id() + "");
        }
    };


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Item width comes from a dimension resource, while the height fills the whole row.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            // 右侧菜单。
            rightMenu.addMenuItem(new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.notes_delete))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };


    private void deleteAlertDialog(final String viId) {
        // Deletion runs only from the positive button; the negative button has an empty handler.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + getString(R.string.alert_delete) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBooking(viId);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 删除预约
     */
    private void deleteBooking(final String viIds) {
        // Without a stored token no request is sent: the loading dialog is closed and the user is
        // told.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.booking-service.example:8081/RXAPI/smart/my/delInvitate", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Results are dropped if the views were unbound while the request was in flight,
                // since the toast and reload need a live view.
                if (bookXrefreshview == null) return;
                disDialog();
                ToastUtils.displayShortToast(_mActivity, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                if (bookXrefreshview == null) return;
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Code "0" counts as success: the tab reloads from page 0 so the deleted item
                // disappears. Code "098" refreshes the token and repeats the same delete with the
                // same ids; if that refresh fails the user is logged out.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    setRefreshData();
                } else if ("098".equals(commonBean.getCode())) {
                    ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            deleteBooking(viIds);
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            disDialog();
                            UIHelper.loginOut(_mActivity);
                        }
                    });
                } else {
                    // Any other code leaves the list as it is and shows the server's message.
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, SearchMapService.deleteBooking(token, viIds));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load runs when the fragment is first shown, under a loading dialog that the
        // response handlers close with disDialog.
        showDialog(false, getString(R.string.loading));
        setRefreshData();
    }

    /**
     * 加载预约列表数据
     */
    private void loadData() {
        // Sends the token and the current pageIndex; results are appended, never replaced, so a
        // fresh list depends on setRefreshData having cleared it first.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.booking-service.example:8081/RXAPI/smart/my/queryInvitationList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (bookXrefreshview == null) return;
                disDialog();
                // Stops whichever indicator this request started, so a failed load-more does not
                // leave the footer spinning.
                if (refreshType == 1)
                    bookXrefreshview.stopRefresh();
                else
                    bookXrefreshview.stopLoadMore();
            }

            @Override
            public void onResponse(String response) {
                if (bookXrefreshview == null) return;
                BookingBean bookingBeanCommon = SearchJsonUtils.getBookingDataCommon(response.toString());
                if ("0".equals(bookingBeanCommon.getCode())) {
                    disDialog();
                    // Every item goes into the list for its vi_state; an item whose state is not
                    // "0", "1" or "2" is dropped.
                    for (int i = 0; i < bookingBeanCommon.getData().size(); i++) {
                        if (bookingBeanCommon.getData().get(i).getVi_state().equals("0"))
                            bookingBeansHold.add(bookingBeanCommon.getData().get(i));
                        else if (bookingBeanCommon.getData().get(i).getVi_state().equals("1"))
                            bookingBeansValid.add(bookingBeanCommon.getData().get(i));
                        else if (bookingBeanCommon.getData().get(i).getVi_state().equals("2"))
                            bookingBeansInvalid.add(bookingBeanCommon.getData().get(i));
                    }
                    // Only this tab's list reaches the adapter; an empty list swaps the refresh
                    // view for the no-data view.
                    if (type == 0) {
                        bookingListManagementRecyclerViewAdapter.setDataRefresh(bookingBeansHold, type);
                        if (bookingBeansHold.size() != 0)
                            setViewNoData(true);
                        else
                            setViewNoData(false);
                    } else if (type == 1) {
                        bookingListManagementRecyclerViewAdapter.setDataRefresh(bookingBeansValid, type);
                        if (bookingBeansValid.size() != 0)
                            setViewNoData(true);
                        else
                            setViewNoData(false);
                    } else if (type == 2) {
                        bookingListManagementRecyclerViewAdapter.setDataRefresh(bookingBeansInvalid, type);
                        if (bookingBeansInvalid.size() != 0)
                            setViewNoData(true);
                        else
                            setViewNoData(false);
                    }
                    // A page with fewer than 50 items counts as the last one: 30 items calls
                    // setLoadComplete(true) and pull-up stops, while exactly 50 keeps paging open.
                    // On refresh a full page calls setLoadComplete(false) so paging closed by an
                    // earlier short page opens again; on load-more it only stops the footer.
                    if (refreshType == 1) {
                        bookXrefreshview.stopRefresh();
                        if (type == 0) {
                            if (bookingBeanCommon.getData().size() < 50)
                                bookXrefreshview.setLoadComplete(true);
                            else
                                bookXrefreshview.setLoadComplete(false);
                        } else if (type == 1) {
                            if (bookingBeanCommon.getData().size() < 50)
                                bookXrefreshview.setLoadComplete(true);
                            else
                                bookXrefreshview.setLoadComplete(false);
                        } else if (type == 2) {
                            if (bookingBeanCommon.getData().size() < 50)
                                bookXrefreshview.setLoadComplete(true);
                            else
                                bookXrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        if (type == 0) {
                            if (bookingBeanCommon.getData().size() < 50)
                                bookXrefreshview.setLoadComplete(true);
                            else
                                bookXrefreshview.stopLoadMore();
                        } else if (type == 1) {
                            if (bookingBeanCommon.getData().size() < 50)
                                bookXrefreshview.setLoadComplete(true);
                            else
                                bookXrefreshview.stopLoadMore();
                        } else if (type == 2) {
                            if (bookingBeanCommon.getData().size() < 50)
                                bookXrefreshview.setLoadComplete(true);
                            else
                                bookXrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(bookingBeanCommon.getCode())) {
                    // Gets a new token, then reruns loadData with the same pageIndex and
                    // refreshType.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, bookingBeanCommon.getMsg());
                }
            }
        }, SearchMapService.booking(token, String.valueOf(pageIndex)));
    }


    //=======================EventBus===========================
    @Subscribe
    public void onUpdateGroupEvent(UpdateGroupEvent event) {
        // Any UpdateGroupEvent reloads this tab from page 0.
        setRefreshData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the pending network and Handler callbacks check
        // before they touch the UI.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置无数据
     */
    private void setViewNoData(boolean hasData) {
        // With data the list is shown and the empty state hidden; otherwise the refresh view is
        // hidden and the empty-state image and text are filled in.
        if (hasData) {
            bookXrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            bookXrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.mipmap.no_data_yy);
            noDataTv.setText(getString(R.string.no_booking));
        }
    }


    private void refreshToken() {
        // Used by loadData when the code is "098": on success the same request runs again; on
        // failure the dialog is closed and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData();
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
