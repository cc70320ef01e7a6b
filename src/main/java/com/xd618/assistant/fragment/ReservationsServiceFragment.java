/*
 * Shows a paged list of reservation-service to-do items, lets the user filter it by service type,
 * and acts on each item through three swipe buttons and several row taps. onEnterAnimationEnd
 * starts two requests: getType fills the type list behind the filter sheet, and
 * getReservationsServiceList loads one page into reservationsServiceBeanList, which the adapter
 * renders. pageIndex, refreshType and type are shared state. Every full reload sets refreshType to
 * 1 and pageIndex to 0 and clears the list before fetching, while load-more sets refreshType to 2
 * and increments pageIndex. Each request reads the saved token and, on server code "098",
 * refreshes the token and sends itself again, logging the user out if that refresh fails.
 */
package com.xd618.assistant.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.ReservationsServiceAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ReservationsServiceBean;
import com.xd618.assistant.bean.ReservationsTypeBean;
import com.xd618.assistant.bean.ToDoBean;
import com.xd618.assistant.bean.commonbean.ReservationsTypeCommonBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.event.UpdateReceptionEvent;
import com.xd618.assistant.event.UpdateToDoEvent;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationsServiceFragment extends BaseFragment implements ReservationsServiceAdapter.OnItemOnClickListener ,View.OnClickListener {
    private static final String ARG_TO_DO_BEAN = "toDoBean";

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.reservations_number_tv)
    TextView reservationsNumberTv;
    @Bind(R.id.reservations_type_relative)
    RelativeLayout reservationsTypeRelative;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.reservations_type_tv)
    TextView reservationsTypeTv;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.my_reservations_img)
    ImageView myReservationsImg;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    private ToDoBean toDoBean;
    /**
     * Page number sent with the list request, starting at 0. Every full reload resets it to 0,
     * onLoadMore increments it, and a failed load-more steps it back by one.
     */
    private int pageIndex = 0;
    /**
     * Tells the list callbacks which XRefreshView state to end: stopRefresh for 1, and
     * stopLoadMore or setLoadComplete for 2. It is set just before each request, so a response is
     * handled as whichever kind was requested last.
     */
    private int refreshType = 1;  //refreshType=1 下拉刷新  refreshType=2 加载刷新
    /**
     * Rows loaded so far across all pages; load-more appends to it. Positions from the adapter and
     * from the swipe menu index straight into this list, so it must match what the adapter
     * currently shows.
     */
    private List<ReservationsServiceBean> reservationsServiceBeanList = new ArrayList<>();
    private ReservationsServiceAdapter reservationsServiceAdapter;
    /**
     * Service types returned by getType, in the order they are added to the filter sheet; the
     * sheet listener maps its index back into this list.
     */
    private List<ReservationsTypeBean> reservationsTypeBeanList = new ArrayList<>();
    /**
     * Selected service-type id, sent as a filter with every list request; it stays empty until the
     * user picks a type in the filter sheet.
     */
    private String type = "";

    public static ReservationsServiceFragment newInstance(ToDoBean toDoBean) {
        Bundle bundle = new Bundle();
        ReservationsServiceFragment fragment = new ReservationsServiceFragment();
        bundle.putSerializable(ARG_TO_DO_BEAN, toDoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toDoBean = (ToDoBean) getArguments().getSerializable(ARG_TO_DO_BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_reservations_service, container, false);
        //注册EventBus
        EventBus.getDefault().register(this);
        // Binding comes before initView, which uses the bound fields straight away.
        ButterKnife.bind(this, contentView);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        //初始化标题栏
        setTitle(appBarTitle, getString(R.string.reservations_service_title));
        initToolbarNav(toolbar);

        reservationsTypeRelative.setOnClickListener(this);

        reservationsNumberTv.setText(Html.fromHtml(getString(R.string.reservations_1) + "<font color='#DB3922'><b>" + toDoBean.getNumber() + "</b></font>" + getString(R.string.reservations_2)));

        // Load-more is enabled, but with auto load-more off it only runs when the user pulls up at
        // the bottom of the list.
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader customGifHeader = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(customGifHeader);
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Every row gets the same three buttons from swipeMenuCreator, and their clicks go to
        // mMenuItemClickListener.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        reservationsServiceAdapter = new ReservationsServiceAdapter(_mActivity);
        // Taps on a row's parts (the row itself, avatar, phone, message, WeChat) come back to this
        // fragment through the OnItemOnClickListener methods below.
        reservationsServiceAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(reservationsServiceAdapter);
    }


    /**
     * Builds the right swipe menu from three items of equal width (padding_80) and full row
     * height. Their order of 0, 1, 2 is what mMenuItemClickListener switches on, so reordering
     * them here changes which action each button triggers.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            SwipeMenuItem stopItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_1)
                    .setText(getString(R.string.reservations_service_1))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(stopItem);

            SwipeMenuItem acceptItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_3)
                    .setText(getString(R.string.reservations_service_2))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(acceptItem);

            SwipeMenuItem replyItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.reservations_service_3))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(replyItem);
        }
    };

    /**
     * Closes the open menu first, then handles right-side menus only. Button 0 asks to cancel,
     * button 1 asks to accept, and button 2 opens ReservationsServiceDetailFragment.
     * adapterPosition indexes reservationsServiceBeanList directly.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition();
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    stopDialog(adapterPosition);
                } else if (menuPosition == 1) {
                    acceptDialog(adapterPosition);
                } else if (menuPosition == 2) {
                    //回访
                    start(ReservationsServiceDetailFragment.newInstance(reservationsServiceBeanList.get(adapterPosition)));
                }
            }
        }
    };

    /**
     * 取消弹出框
     */
    private void stopDialog(final int position) {
        // Confirming sends state "3" for the row at position; the negative button only closes the
        // dialog.
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.alert_content_6) + "\n").setPositiveButton(getResources().getString(
                R.string.alert_sure_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispTryReservationsService("3", position);
            }
        }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 通过弹出框
     */
    private void acceptDialog(final int position) {
        // Confirming sends state "1" and then follows the same request and reload path as
        // stopDialog.
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.alert_content_7) + "\n").setPositiveButton(getResources().getString(
                R.string.alert_sure_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispTryReservationsService("1", position);
            }
        }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 预约服务通过、取消
     */
    private void dispTryReservationsService(final String state, final int position) {
        // The token is read from preferences on every call, so a retry after refreshTokenDispTry
        // picks up whatever token is stored at that moment. With no token, nothing is sent and a
        // toast is shown.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            // The item is identified by the osir_id of the row at position, so the list must not
            // have been reloaded between opening the menu and confirming.
            Map<String, String> map = MapService.dispTryServiceParam(token, String.valueOf(reservationsServiceBeanList.get(position).getOsir_id()), state);
            OkHttpClientManager.postAsyn("http://api.shopservice.example:8081/RXAPI/smart/dealtWith/dispTryService", new
                    OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            disDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                            // On code "0" the whole list is reloaded from page 0 instead of
                            // editing one row. UpdateToDoEvent and UpdateReceptionEvent are posted
                            // so that subscribers elsewhere can refresh, and then the server's
                            // message is shown.
                            if ("0".equals(commonBean.getCode())) {
                                disDialog();
                                refreshType = 1;
                                pageIndex = 0;
                                reservationsServiceBeanList.clear();
                                getReservationsServiceList();
                                EventBus.getDefault().post(new UpdateToDoEvent());
                                EventBus.getDefault().post(new UpdateReceptionEvent());
                                ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            } else if ("098".equals(commonBean.getCode())) {
                                // token过期处理
                                refreshTokenDispTry(state, position);
                            } else {
                                // Any other code leaves the list as it is and shows the server's
                                // message.
                                disDialog();
                                ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            }
                        }
                    }, map);
        }
    }
    /**
     * 通过、取消（刷新token后重试）
     * @param state
     * @param position
     */
    private void refreshTokenDispTry(final String state, final int position) {
        // After a successful token refresh, the same state and position are sent again; if the
        // refresh fails, the dialog closes and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                dispTryReservationsService(state, position);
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
     * Starts loading only after the enter animation ends. The loading dialog opens, getType and
     * the first list page are both requested without waiting for each other, and then the pull
     * listeners are attached.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        getType();
        getReservationsServiceList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each pull-down waits 500 ms on a Handler before resetting to page 0, clearing
                // the rows and fetching again.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        reservationsServiceBeanList.clear();
                        getReservationsServiceList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageIndex is increased before the request; if it fails, onError in
                        // getReservationsServiceList steps it back, so the next pull asks for the
                        // same page.
                        refreshType = 2;
                        pageIndex++;
                        getReservationsServiceList();
                    }
                }, 500);
            }
        });
    }

    /**
     * 获取可选服务项目
     */
    private void getType() {
        // Uses the same token check as the list request. On code "0", the returned types are
        // appended to reservationsTypeBeanList, and selectType reads them from there.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            Map<String, String> map = MapService.tokenParam(token);
            OkHttpClientManager.postAsyn("http://api.shopservice.example:8081/RXAPI/smart/dealtWith/appsQueryService", new
                    OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            disDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                            if ("0".equals(commonBean.getCode())) {
                                disDialog();
                                ReservationsTypeCommonBean data = JsonUtils.getReservationsTypeCommon(_mActivity, response);
                                reservationsTypeBeanList.addAll(data.getData());
                            } else if ("098".equals(commonBean.getCode())) {
                                // token过期处理
                                refreshToken();
                            } else {
                                disDialog();
                                ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            }
                        }

                    }, map);
        }
    }

    /**
     * Sends getType again after a token refresh; a failed refresh logs the user out.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getType();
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
     * Repeats the list request with the current pageIndex, refreshType and type, so the same page
     * is fetched again with nothing reset.
     */
    private void refreshTokenList() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getReservationsServiceList();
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
     * 获取预约服务待办列表
     */
    private void getReservationsServiceList() {
        // Requests page pageIndex filtered by type, with "50" as the last parameter; the response
        // size is compared against that same 50 below. New rows are appended, so a caller that
        // wants a fresh list must clear it and reset pageIndex first.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            Map<String, String> map = MapService.reservationsServiceListParam(token, String.valueOf(pageIndex), type,"50");
            OkHttpClientManager.postAsyn("http://api.shopservice.example:8081/RXAPI/smart/dealtWith/appsQueryServicedata", new
                    OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // The null check covers a failure that arrives after onDestroyView,
                            // when ButterKnife.unbind has already cleared the view fields.
                            disDialog();
                            if (xrefreshview == null) {
                                return;
                            }
                            if (refreshType == 1) {
                                xrefreshview.stopRefresh();
                            } else if (refreshType == 2) {
                                // A failed load-more undoes the increment made in onLoadMore.
                                pageIndex--;
                                xrefreshview.stopLoadMore();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                            if ("0".equals(commonBean.getCode())) {
                                disDialog();
                                List<ReservationsServiceBean> reservationsServiceBeanListData = JsonUtils.getReservationsServiceDataList(_mActivity, JsonUtils.commonList(_mActivity, JsonUtils.commonData(_mActivity, response)));
                                reservationsNumberTv.setText(Html.fromHtml(getString(R.string.reservations_1) + "<font color='#DB3922'><b>" + JsonUtils.commonNumber(_mActivity, JsonUtils.commonData(_mActivity, response)) + "</b></font>" + getString(R.string.reservations_2)));
                                reservationsServiceBeanList.addAll(reservationsServiceBeanListData);
                                // The adapter always receives the whole accumulated list, not just
                                // the new page, and the placeholder choice below depends on that
                                // total size.
                                reservationsServiceAdapter.setData(reservationsServiceBeanList);
                                //无数据展示
                                if (reservationsServiceBeanList.size() != 0) {
                                    setViewNoData(true);
                                } else {
                                    setViewNoData(false);
                                }

                                // For a full reload, a first page shorter than 50 turns load-more
                                // off: 12 rows gives setLoadComplete(true), while exactly 50 rows
                                // leaves it open. For load-more, only an empty page ends loading,
                                // so a last page of 20 rows still allows one more pull, which
                                // returns 0 rows and then completes.
                                if (refreshType == 1) {
                                    xrefreshview.stopRefresh();
                                    if (reservationsServiceBeanListData.size() < 50) {
                                        xrefreshview.setLoadComplete(true);
                                    } else {
                                        xrefreshview.setLoadComplete(false);
                                    }
                                } else if (refreshType == 2) {
                                    if (reservationsServiceBeanListData.size() == 0) {
                                        xrefreshview.setLoadComplete(true);
                                    } else {
                                        xrefreshview.stopLoadMore();
                                    }
                                }
                            } else if ("098".equals(commonBean.getCode())) {
                                // token过期处理
                                refreshTokenList();
                            } else {
                                disDialog();
                                ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            }
                        }

                    }, map);
        }
    }

    /**
     * 根据列表数据是否有数据 无数据显示
     *
     * @param hasData
     */
    private void setViewNoData(boolean hasData) {
        // When there is no data, the whole XRefreshView is hidden and the placeholder image and
        // text are shown in its place, so the list cannot be pulled to refresh while the
        // placeholder is visible.
        if (hasData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_11);
            noDataTv.setText(getString(R.string.no_data_11));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the views are unbound stops onUpdateMemberEvent from starting a
        // reload whose callbacks would use the cleared view fields.
        super.onDestroyView();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
    /**
     * 客户信息更新后重新加载列表
     *
     * @param event
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent event) {
        // A member-info change triggers a full reload from page 0 that keeps the current type
        // filter.
        refreshType = 1;
        pageIndex = 0;
        reservationsServiceBeanList.clear();
        getReservationsServiceList();
    }
    /**
     * Sets the global Constants.RETURN_VISIT_TYPE to 1 before opening MemberInfoFragment with the
     * tapped row's mi_id, so the value is already set when that fragment starts.
     */
    @Override
    public void onItemOnclick(int position) {
        //客户详
        Constants.RETURN_VISIT_TYPE=1;//预约待办
        start(MemberInfoFragment.newInstance(String.valueOf(reservationsServiceBeanList.get(position).getMi_id())));
    }

    /**
     * Passes the tapped row's mi_id and mi_name to UIHelper.updateMemberInfo.
     */
    @Override
    public void onItemOnclickHead(int position) {
        //设置客户头像
        UIHelper.updateMemberInfo(_mActivity, reservationsServiceBeanList.get(position).getMi_id(), reservationsServiceBeanList.get(position)
                .getMi_name());
    }

    /**
     * Call and message both use the row's osir_mobile and act only after the user confirms in a
     * dialog.
     */
    @Override
    public void onItemOnclickMobile(int position) {
        //拨打电话弹出框
        sureAlertDialog(reservationsServiceBeanList.get(position).getOsir_mobile());
    }

    @Override
    public void onItemOnclickMessage(int position) {
        //发送短信弹出框
        sureMessageAlertDialog(reservationsServiceBeanList.get(position).getOsir_mobile());
    }

    @Override
    public void onItemOnclickWeChat(int position) {
        //跳转到分享中心
        start(ShareCenterFragment.newInstance());
    }

    /**
     * 拨打电话弹出框
     *
     * @param phone
     */
    private void sureAlertDialog(final String phone) {
        // getString inserts the phone number into alert_content_2; only the positive button dials,
        // and the negative one just closes the dialog.
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_2, phone)) +"\n").setPositiveButton(getResources().getString(R.string.alert_sure_1), new View
                .OnClickListener() {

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
     * 发送短信弹出框
     *
     * @param phone
     */
    private void sureMessageAlertDialog(final String phone) {
        // Same pattern as sureAlertDialog, with alert_content_1 and UIHelper.sendSMSTo on confirm.
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_1, phone)) +"\n").setPositiveButton(getResources().getString(R.string.alert_sure_2), new View
                .OnClickListener() {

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
     * Only the type selector row is registered with this listener, in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reservations_type_relative:
                selectType();
                break;
        }
    }

    /**
     * Adds one sheet item per type in reservationsTypeBeanList order; if getType has not succeeded
     * yet, the sheet opens with no items. It can be cancelled, but touching outside it does not
     * close it.
     */
    private void selectType() {
        ActionSheetDialog dialog = new ActionSheetDialog(_mActivity);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(false);
        for (int i = 0; i < reservationsTypeBeanList.size(); i++) {
            dialog.addSheetItem(reservationsTypeBeanList.get(i).getOsi_name(), ActionSheetDialog.SheetItemColor.BlackTheme, selectTypeObjectListener);
        }
        dialog.show();
    }

    // 选择服务项目
    private ActionSheetDialog.OnSheetItemClickListener selectTypeObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {

        // Maps which to index which - 1 of reservationsTypeBeanList, which depends on the sheet
        // items having been added in list order. It stores that type's id as the filter, shows its
        // name, and reloads from page 0.
        @Override
        public void onClick(int which, int position) {
            type = String.valueOf(reservationsTypeBeanList.get(which - 1).getOsi_id());
            reservationsTypeTv.setText(reservationsTypeBeanList.get(which - 1).getOsi_name());
            refreshType = 1;
            pageIndex = 0;
            reservationsServiceBeanList.clear();
            getReservationsServiceList();
        }
    };


}
