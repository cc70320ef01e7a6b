/*
 * Shows a paged, pull-to-refresh list of already-contacted return-visit members for the category
 * given by the int type argument. Row taps and swipe-menu actions open other screens, dialogs or
 * activities. The list loads when the enter animation ends, and again on pull-down, load-more or
 * an UpdateMemberEvent. Each of these paths sets refreshType and pageIndex before getAlreadyList
 * posts the request, and the response callbacks read both fields back. visitDataBeanList backs the
 * adapter, and the row and menu handlers index it directly with adapter positions. A "098"
 * response code triggers a token refresh that reissues the same request, and a failed refresh logs
 * the user out.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.VisitRecordMemberActivity;
import com.xd618.assistant.adapter.HaveToVisitAdapter;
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
 * 消费回访类
 * 回访已联系
 */
public class AlreadyVisitFragment extends BaseFragment implements HaveToVisitAdapter.OnItemOnClickListener {

    /**
     * Bundle key that newInstance writes the category under and onCreate reads it back from.
     */
    private static final String ARG_TYPE = "type";
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;

    /**
     * Category from the arguments. Only 3, 4, 5 and 6 get their own visitType, empty-list text and
     * RETURN_VISIT_TYPE. Any other value sends an empty visitType and leaves the no-data text and
     * RETURN_VISIT_TYPE as they were.
     */
    private int type;
    /**
     * Zero-based page number sent as a string with each request. Refresh and UpdateMemberEvent
     * reset it to 0, load-more adds one, and a failed load-more takes that one back off.
     */
    private int pageIndex = 0;
    /**
     * The callbacks use this to decide whether to stop the header refresh (1) or the footer load
     * (2), so it must be set before every getAlreadyList call.
     */
    private int refreshType = 1 ;//刷新类型 1.下拉刷新 默认值 2.滑动刷新
    private HaveToVisitAdapter haveToVisitAdapter;
    /**
     * Collects rows across pages. Only the refresh paths clear it, so a load-more response
     * appends, and the adapter is handed the whole list each time.
     */
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();//回访任务数据List

    public static AlreadyVisitFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        AlreadyVisitFragment instance = new AlreadyVisitFragment();
        bundle.putInt(ARG_TYPE, type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only set by newInstance, so the fragment must be created through it.
        type = getArguments().getInt(ARG_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_have_to, container, false);
        // Paired with the unregister in onDestroyView, so each view lifetime subscribes to
        // UpdateMemberEvent exactly once.
        EventBus.getDefault().register(this);
        // Must run before initView, which dereferences every bound view.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        xrefreshview.setPullLoadEnable(true);//设置是否可以上拉加载

        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // Types 5 and 6 give the adapter mode 1. Every other type, including 3 and 4, gives mode
        // 2.
        if (type == 6 || type == 5) {
            haveToVisitAdapter = new HaveToVisitAdapter(_mActivity, 1);
        } else if (type == 3 || type == 4) {
            haveToVisitAdapter = new HaveToVisitAdapter(_mActivity, 2);
        } else {
            haveToVisitAdapter = new HaveToVisitAdapter(_mActivity, 2);
        }
        haveToVisitAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(haveToVisitAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load runs with the default refreshType 1 and pageIndex 0, so its response goes
        // through the pull-down branch.
        showDialog(false, getString(R.string.loading));
        getAlreadyList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // 获取最新数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        visitDataBeanList.clear();
                        getAlreadyList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // 加载下一页数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // The page advances before the request is sent. onError undoes the step,
                        // so retrying load-more asks for the same page again.
                        pageIndex = pageIndex + 1;
                        getAlreadyList();
                    }
                }, 500);
            }
        });
    }

    private void getAlreadyList() {
        // If no token is stored, the empty default stops the load. The dialog closes, but the
        // header or footer refresh is left running.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // Maps type to the request's visitType: 6 gives "3", 5 gives "2", 3 gives "4" and 4 gives
        // "5". Any other type sends "".
        String visitType = "";
        if (type == 6) {
            visitType = "3";
        } else if (type == 5) {
            visitType = "2";
        } else if (type == 3) {
            visitType = "4";
        } else if (type == 4) {
            visitType = "5";
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/dealtWith/QVistedVip", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // Only a failed load-more rolls the page back. For example, a failure at page 2
                // returns pageIndex to 1, so the next load-more asks for page 2 again. The
                // pageIndex > 0 check keeps it from going below zero.
                if (refreshType == 2 && pageIndex > 0) {
                    pageIndex = pageIndex - 1;
                }
                // A response can arrive after onDestroyView, when unbind has already set the views
                // to null. The dialog is still dismissed first.
                if (xrefreshview == null) {
                    return;
                }
                if (refreshType == 1) {
                    xrefreshview.stopRefresh();
                } else {
                    xrefreshview.stopLoadMore();
                }
                ToastUtils.displayShortToast(_mActivity, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                // code "0" means success, "098" starts a token refresh, and any other code shows
                // the server's message as a toast.
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                String code = commonBean.getCode();
                if ("0".equals(code)) {
                    disDialog();
                    VisitDataCommonBean visitDataCommonBean = JsonUtils.getVisitDataCommon(_mActivity, response.toString());
                    // Appends instead of replacing. A refresh path has already cleared the list,
                    // so page 0 starts empty.
                    visitDataBeanList.addAll(visitDataCommonBean.getData());
                    haveToVisitAdapter.setData(visitDataBeanList);
                    // An empty first page, for example, hides the list and shows noDataRelative
                    // with the category's message.
                    if (visitDataBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                    if (refreshType == 1) {//下拉刷新
                        xrefreshview.stopRefresh();
                        // A first page of fewer than 50 rows, say 30, counts as the last page and
                        // turns load-more off. Exactly 50 rows leaves load-more on.
                        if (visitDataCommonBean.getData().size() < 50) {
                            //这样不会再执行加载更多的监听事件
                            xrefreshview.setLoadComplete(true);
                        } else {//重新设置加载事件
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {//滑动刷新
                        // Load-more only ends when a page comes back empty. A partial page of 20
                        // rows still allows another request.
                        if (visitDataCommonBean.getData().size() == 0) {//这样不会再执行加载更多的监听事件
                            xrefreshview.setLoadComplete(true);
                        } else {//重新设置加载事件
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(code)) {
                    // The dialog stays up here. refreshToken either reissues the request or
                    // dismisses the dialog when the refresh fails.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.consumptionVisitAlreadyParam(token, String.valueOf(pageIndex), visitType));
    }

    /**
     * 异步刷新token
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Retries with the current refreshType and pageIndex, so the same page is
                // requested and its callback takes the same branch.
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
     * hasData true shows the list and hides the placeholder; false does the opposite. Only types 3
     * to 6 set a message, and any other type keeps the text already in noDataTv.
     */
    private void setViewNoData(boolean hasData) {
        if (hasData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            if (type == 6) {
                noDataTv.setText(getString(R.string.no_data_3));
            } else if (type == 5) {
                noDataTv.setText(getString(R.string.no_data_5));
            } else if (type == 3) {
                noDataTv.setText(getString(R.string.no_data_7));
            } else if (type == 4) {
                noDataTv.setText(getString(R.string.no_data_9));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind keeps UpdateMemberEvent from reloading into views that have
        // been nulled.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Any member update reloads from page 0, like pull-down but without the 500 ms delay. The
     * dialog is not shown.
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent event) {
        refreshType = 1;
        pageIndex = 0;
        visitDataBeanList.clear();
        getAlreadyList();
    }

    @Override
    public void onItemOnclick(int position) {
        // Sets the static Constants.RETURN_VISIT_TYPE from type (6 gives 2, 5 gives 3, 3 gives 4,
        // 4 gives 5) before posting the navigation event. Other types leave the previous value.
        if (type == 6) {
            Constants.RETURN_VISIT_TYPE = 2;
        } else if (type == 5) {
            Constants.RETURN_VISIT_TYPE = 3;
        } else if (type == 3) {
            Constants.RETURN_VISIT_TYPE = 4;
        } else if (type == 4) {
            Constants.RETURN_VISIT_TYPE = 5;
        }
        // StartBrotherEvent carries the fragment to open, here the member screen keyed by the
        // row's member id as a string.
        EventBus.getDefault().post(new StartBrotherEvent(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList.get(position).getMi_id()))));
    }

    @Override
    public void onItemOnclickHead(int position) {
        // position indexes visitDataBeanList directly, which works because the adapter was given
        // this same list.
        UIHelper.updateMemberInfo(_mActivity, visitDataBeanList.get(position).getMi_id(), visitDataBeanList.get(position).getMi_name());
    }

    @Override
    public void onItemOnclickMobile(int position) {
        sureAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickMessage(int position) {
        sureMessageAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }


    @Override
    public void onItemOnclickWeChat(int position) {
        //分享的页面
        EventBus.getDefault().post(new StartBrotherEvent(ShareCenterFragment.newInstance()));
    }

    /**
     * 创建菜单：
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The three right-hand items share one width, read from padding_80, and match the
            // row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem rightItemVisit = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_3)
                    .setText(getString(R.string.sign_member_visit))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Insertion order sets menuPosition: 0 for visit, 1 for visit record and 2 for join
            // group. mMenuItemClickListener depends on this order.
            swipeRightMenu.addMenuItem(rightItemVisit); // 添加菜单到右侧。

            SwipeMenuItem rightItemVisitRecord = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.sign_member_visit_record))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(rightItemVisitRecord); // 添加菜单到右侧。

            SwipeMenuItem rightItemCreateGroup = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_1)
                    .setText(getString(R.string.sign_member_join_group))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(rightItemCreateGroup); // 添加菜单到右侧。

        }
    };

    /**
     * Sends each right-menu tap to a screen based on menuPosition and the row's adapterPosition.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();
            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Only right-side items are handled. Menu positions follow the order the items were
            // added in swipeMenuCreator.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
                // Same type to RETURN_VISIT_TYPE mapping as onItemOnclick, applied before the
                // visit screen opens.
                if (type == 6) {
                    Constants.RETURN_VISIT_TYPE = 2;
                } else if (type == 5) {
                    Constants.RETURN_VISIT_TYPE = 3;
                } else if (type == 3) {
                    Constants.RETURN_VISIT_TYPE = 4;
                } else if (type == 4) {
                    Constants.RETURN_VISIT_TYPE = 5;
                }
                EventBus.getDefault().post(new StartBrotherEvent(MemberReturnVisitFragment.newInstance(String.valueOf(visitDataBeanList.get(adapterPosition).getMi_id()), "1")));
            } else if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuPosition == 1) {
                // The visit record opens as a separate activity, keyed by card code rather than
                // member id.
                Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                intent.putExtra("cardCode", visitDataBeanList.get(adapterPosition).getMi_cardcode());
                startActivity(intent);
            } else if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuPosition == 2) {
                // Group joining is also keyed by card code, and it opens through the same
                // StartBrotherEvent path as the visit screen.
                EventBus.getDefault().post(new StartBrotherEvent(AddMemberToGroupSingleFragment.newInstance(visitDataBeanList.get(adapterPosition).getMi_cardcode())));
            }
        }
    };

    /**
     * 拨打电话提示操作框
     */
    private void sureAlertDialog(final String phone) {
        // getString puts phone into alert_content_2, and the newlines pad the message. Only the
        // positive button acts.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_2, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //电话
                        UIHelper.takePhone(_mActivity, phone);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                    }
                }).show();
    }

    /**
     * 发送短信提示操作框
     */
    private void sureMessageAlertDialog(final String phone) {
        // Same layout as sureAlertDialog, but confirming sends an SMS to phone instead of calling
        // it.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_1, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发送短信
                        UIHelper.sendSMSTo(_mActivity, phone);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                    }
                }).show();
    }

}
