/*
 * Shows a paged list of reservations that the user can filter by visit type and act on through
 * swipe menus. Loading starts once the enter animation ends. getReservationsList posts the stored
 * token, page index and type, appends the parsed rows to reservationsBeanList and hands the whole
 * list to the adapter. refreshType and pageIndex are shared by the refresh listener, the type
 * picker, the event handler and the network callbacks, and each reset path sets refreshType to 1,
 * pageIndex to 0 and clears the list before requesting. A response code of "098" leads to a token
 * refresh and a retry, and a failed refresh logs the user out.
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
import com.xd618.assistant.adapter.ReservationsAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ReservationsBean;
import com.xd618.assistant.bean.ToDoBean;
import com.xd618.assistant.bean.VisitTypeBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives the adapter's row taps and the type selector row's clicks. Rows are addressed by
 * adapter position into reservationsBeanList, so that list and the adapter's data must stay in the
 * same order.
 */
public class ReservationsFragment extends BaseFragment implements ReservationsAdapter.OnItemOnClickListener, View.OnClickListener {

    private static final String                       ARG_TO_DO_BEAN   = "toDoBean";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_title)
    TextView                                          appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.reservations_number_tv)
    TextView reservationsNumberTv;
    @Bind(R.id.reservations_type_relative)
    RelativeLayout reservationsTypeRelative;
    @Bind(R.id.xrefreshview)
    XRefreshView      xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.reservations_type_tv)
    TextView                                          reservationsTypeTv;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView                             recyclerView;
    @Bind(R.id.my_reservations_img)
    ImageView myReservationsImg;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    /**
     * Page requested next, starting at 0. onLoadMore increments it before the request, and the
     * error callback decrements it so that a failed page is asked for again.
     */
    private int                                       pageIndex        = 0;
    /**
     * 1 marks a first-page load (refresh, filter change, or reload after an action), and 2 marks a
     * load-more. The response callbacks use it to choose between stopRefresh and stopLoadMore and
     * to decide when loading is complete.
     */
    private int                                       refreshType      = 1;
    private ToDoBean                                  toDoBean;
    private ReservationsAdapter                       reservationsAdapter;
    /**
     * Accumulates every page loaded since the last reset; the adapter receives this same list
     * after each successful page.
     */
    private List<ReservationsBean>                    reservationsBeanList = new ArrayList<>();
    /**
     * Rebuilt by selectType each time the sheet opens, and read by the sheet listener to map the
     * picked row back to its day value.
     */
    private List<VisitTypeBean>                       visitTypeBeanList;
    /**
     * Filter sent with each list request. It stays null until a type is picked, so requests before
     * that pass null to reservationsListParam.
     */
    private String type;
    private SwipeMenuItemClickListener                mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单。
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Menu positions follow the order in which swipeMenuCreator adds the items: 0 is the
            // first item, 1 the second, and 2 the detail item. Reordering one side without the
            // other sends taps to the wrong action.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    stopDialog(adapterPosition);
                } else if (menuPosition == 1) {
                    acceptDialog(adapterPosition);
                } else if (menuPosition == 2) {
                    // Opens the detail screen for the row's bean as held in reservationsBeanList.
                    start(ReservationsDetailFragment.newInstance(reservationsBeanList.get(adapterPosition)));
                }
            }
        }
    };
    private SwipeMenuCreator                          swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // One width, read in pixels from the padding_80 dimension, is shared by all three
            // items, and each item fills the row height.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            // 1.添加第一个菜单项。
            SwipeMenuItem stopItem = new SwipeMenuItem(_mActivity).setBackground(R.drawable.selector_group_1)
                    .setText(getString(R.string.reservations_service_1))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(stopItem);

            // 2.添加第二个菜单项
            SwipeMenuItem acceptItem = new SwipeMenuItem(_mActivity).setBackground(R.drawable.selector_group_3)
                    .setText(getString(R.string.reservations_service_2))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(acceptItem);

            // 3.添加一个查看详情菜单
            SwipeMenuItem replyItem = new SwipeMenuItem(_mActivity).setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.reservations_service_3))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(replyItem);
        }
    };
    private ActionSheetDialog.OnSheetItemClickListener selectTypeObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int posIndex) {
            // The code treats which as one-based. Picking the second sheet row gives which 2,
            // index 1, and type "1" from that entry's rts_day. posIndex is not used.
            type = String.valueOf(visitTypeBeanList.get(which - 1).getRts_day());
            reservationsTypeTv.setText(visitTypeBeanList.get(which - 1).getRts_name());
            // A new filter restarts paging from the first page with an empty list.
            refreshType = 1;
            pageIndex = 0;
            reservationsBeanList.clear();
            getReservationsList();
        }
    };

    public static ReservationsFragment newInstance(ToDoBean param) {
        Bundle args = new Bundle();
        ReservationsFragment fragment = new ReservationsFragment();
        args.putSerializable(ARG_TO_DO_BEAN, param);
        fragment.setArguments(args);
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
        View view = inflater.inflate(R.layout.fragment_reservations, container, false);
        // Registered here and unregistered in onDestroyView, so event delivery follows the view's
        // lifetime rather than the fragment's.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        //初始化标题
        setTitle(appBarTitle, getString(R.string.reservations_title));
        //初始化 toolbar
        initToolbarNav(toolbar);

        reservationsTypeRelative.setOnClickListener(this);

        reservationsNumberTv.setText(Html.fromHtml(getString(R.string.reservations_1) + "<font color='#DB3922'><b>" + toDoBean.getNumber() + "</b></font>" + getString(R.string.reservations_2)));

        // Pull-up loading is enabled but not automatic, so onLoadMore runs only when the user
        // pulls for more.
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 布局管理器。
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置菜单Item创建器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // The adapter reports row taps back through the OnItemOnClickListener methods implemented
        // below.
        reservationsAdapter = new ReservationsAdapter(_mActivity);
        reservationsAdapter.setOnItemOnClickListener(this);
        // 设置Adapter。
        recyclerView.setAdapter(reservationsAdapter);
    }

    /**
     * Confirming sends state "3" for the row at position; cancelling does nothing.
     */
    private void stopDialog(int position) {
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.alert_content_6) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispTryReservations("3", position);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Same confirmation flow as stopDialog, but confirming sends state "1".
     */
    private void acceptDialog(int position) {
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.alert_content_7) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispTryReservations("1", position);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Posts the chosen state for the reservation at position, identified by its lt_id. The
     * position is turned into an id while the request parameters are built, before the request
     * runs.
     */
    private void dispTryReservations(final String state, final int position) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // Without a stored token no request is made and the user only sees a toast.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        String url = "http://api.assistant.example:8081/RXAPI/smart/dealtWith/dispTryon";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                String code = commonBean.getCode();
                // On success the whole list is reloaded from page 0 rather than the row being
                // edited in place. Other screens are told through EventBus to refresh their to-do
                // and reception data.
                if ("0".equals(code)) {
                    disDialog();
                    refreshType = 1;
                    pageIndex = 0;
                    reservationsBeanList.clear();
                    getReservationsList();
                    EventBus.getDefault().post(new UpdateToDoEvent());
                    EventBus.getDefault().post(new UpdateReceptionEvent());
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                } else if ("098".equals(code)) {
                    // After a token refresh the same state and position are sent again.
                    refreshTokenDispTry(state, position);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.dispTryParam(token, String.valueOf(reservationsBeanList.get(position).getLt_id()), state));
    }

    /**
     * Retries the state change after a token refresh; if the refresh fails the user is logged out.
     */
    private void refreshTokenDispTry(final String state, final int position) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                dispTryReservations(state, position);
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
     * Loading waits for the end of the enter animation. The refresh listener is also attached
     * here, so pulls before this point trigger no reload.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        getReservationsList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each pull action is applied 500 ms later through a Handler on the calling
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        reservationsBeanList.clear();
                        getReservationsList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // pageIndex is incremented before the request, and the error callback
                        // undoes it if the request fails.
                        refreshType = 2;
                        pageIndex++;
                        getReservationsList();
                    }
                }, 500);
            }
        });
    }

    /**
     * Requests page pageIndex with the current type filter and merges the result according to
     * refreshType. The method only appends, so callers must set refreshType and pageIndex and
     * clear the list themselves for a fresh load.
     */
    private void getReservationsList() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        String url = "http://api.assistant.example:8081/RXAPI/smart/dealtWith/appsTryoutList";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // xrefreshview is null once ButterKnife.unbind has run in onDestroyView, so a late
                // callback after the view is gone stops here.
                if (xrefreshview == null) {
                    return;
                }
                // A failed load-more rolls pageIndex back. For example, a pull raises it from 1 to
                // 2, page 2 fails, it returns to 1, and the next pull requests page 2 again.
                if (refreshType == 2) {
                    pageIndex--;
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
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                String code = commonBean.getCode();
                if ("0".equals(code)) {
                    disDialog();
                    // The rows come from the list inside the response's data, and the header count
                    // comes from the same data object.
                    List<ReservationsBean> beanList = JsonUtils.getReservationsDataList(_mActivity, JsonUtils.commonList(_mActivity, JsonUtils.commonData(_mActivity, response)));
                    reservationsNumberTv.setText(Html.fromHtml(getString(R.string.reservations_1) + "<font color='#DB3922'><b>" + JsonUtils.commonNumber(_mActivity, JsonUtils.commonData(_mActivity, response)) + "</b></font>" + getString(R.string.reservations_2)));
                    // Rows are appended, not replaced, so a first-page load relies on the caller
                    // having cleared the list.
                    reservationsBeanList.addAll(beanList);
                    reservationsAdapter.setData(reservationsBeanList);
                    // setViewNoData takes hasData, so a non-empty list shows the refresh view and
                    // an empty one shows the placeholder.
                    if (reservationsBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // A first page with fewer than 50 rows, for example 12, marks loading
                        // complete; 50 or more leaves load-more open.
                        if (beanList.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // For load-more only an empty page ends loading. A short non-empty page
                        // still leaves load-more open, so one more pull is needed to reach the
                        // empty page.
                        if (beanList.size() == 0) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(code)) {
                    // Retries this same request after a token refresh, leaving refreshType and
                    // pageIndex as they were.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.reservationsListParam(token, String.valueOf(pageIndex), type));
    }

    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getReservationsList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    private void setViewNoData(boolean hasData) {
        if (hasData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            // The placeholder image and text are set each time the empty state is shown.
            noDataImg.setBackgroundResource(R.mipmap.no_data_10);
            noDataTv.setText(getString(R.string.no_data_10));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding nulls the view fields, which the null checks in the list callbacks rely on.
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent event) {
        refreshType = 1;
        pageIndex = 0;
        reservationsBeanList.clear();
        getReservationsList();
    }

    @Override
    public void onItemOnclick(int position) {
        // Sets the shared static RETURN_VISIT_TYPE to 1 before opening the member screen for the
        // row's mi_id.
        Constants.RETURN_VISIT_TYPE = 1;
        start(MemberInfoFragment.newInstance(String.valueOf(reservationsBeanList.get(position).getMi_id())));
    }

    @Override
    public void onItemOnclickHead(int position) {

        //获取会员资料 刷新会员相关数据
        UIHelper.updateMemberInfo(_mActivity,reservationsBeanList.get(position).getMi_id(),reservationsBeanList.get(position).getMi_name());
    }

    @Override
    public void onItemOnclickMobile(int position) {
        // Both the call and the SMS confirmations use the reservation's lt_mobile.
        sureAlertDialog(reservationsBeanList.get(position).getLt_mobile());
    }

    @Override
    public void onItemOnclickMessage(int position) {
        sureMessageAlertDialog(reservationsBeanList.get(position).getLt_mobile());
    }

    @Override
    public void onItemOnclickWeChat(int position) {
        // The WeChat action ignores position and opens the share center.
        start(ShareCenterFragment.newInstance());
    }

    private void sureAlertDialog(final String phone) {
        // The phone number is placed into the alert_content_2 text, and only the positive button
        // dials it.
        new AlertDialog(_mActivity).builder().setMsg('\n' + String.format(getString(R.string.alert_content_2, phone)) + '\n')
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

    private void sureMessageAlertDialog(final String phone) {
        // Same flow as sureAlertDialog, using alert_content_1 and sending an SMS to the number on
        // confirm.
        new AlertDialog(_mActivity).builder().setMsg('\n' + String.format(getString(R.string.alert_content_1, phone)) + '\n')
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

    @Override
    public void onClick(View v) {
        // Only the type selector row is registered with this listener, in initView.
        if (v.getId() == R.id.reservations_type_relative) {
            selectType();
        }
    }

    /**
     * Offers two fixed visit types with day values 0 and 1. The sheet listener maps the tapped row
     * back into this list by position.
     */
    private void selectType() {
        // 创建弹出框
        visitTypeBeanList = new ArrayList<>();
        VisitTypeBean visitTypeBean1 = new VisitTypeBean();
        visitTypeBean1.setRts_day(0);
        visitTypeBean1.setRts_name(getString(R.string.reservations_visit_type_1));
        VisitTypeBean visitTypeBean2 = new VisitTypeBean();
        visitTypeBean2.setRts_day(1);
        visitTypeBean2.setRts_name(getString(R.string.reservations_visit_type_2));
        visitTypeBeanList.add(visitTypeBean1);
        visitTypeBeanList.add(visitTypeBean2);

        ActionSheetDialog selectTypeDialog = new ActionSheetDialog(_mActivity);
        // The sheet can be cancelled, but touches outside it do not close it.
        selectTypeDialog.builder().setCancelable(true).setCanceledOnTouchOutside(false);
        for (int i = 0; i < visitTypeBeanList.size(); i++) {
            selectTypeDialog.addSheetItem(visitTypeBeanList.get(i).getRts_name(), ActionSheetDialog.SheetItemColor.BlackTheme, selectTypeObjectListener);
        }
        selectTypeDialog.show();
    }
}
