/*
 * Shows a paged, pull-to-refresh list of members for one of several visit categories picked by the
 * integer type argument, with actions on each row. Every load goes through getHaveToList, which
 * posts the token, page index and optional day filter to an endpoint chosen by type and appends
 * the results to visitDataBeanList, the single list that the adapter and all click handlers index
 * into. pageIndex and refreshType are shared by the refresh listener, the EventBus subscribers and
 * the network callback. Pull-down refresh and both event subscribers therefore reset both fields
 * and clear the list before fetching.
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
import com.xd618.assistant.bean.VisitTypeBean;
import com.xd618.assistant.bean.commonbean.VisitDataCommonBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.SelectTabVisitEvent;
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

public class HaveToVisitFragment extends BaseFragment implements HaveToVisitAdapter.OnItemOnClickListener {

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
     * Zero-based page sent to the server; load-more raises it, and a failed load-more lowers it
     * again.
     */
    private int pageIndex = 0;
    /**
     * 1 means the current request replaces the list (first load or refresh), and 2 means it
     * appends a further page; the response and error handlers stop the matching refresh or
     * load-more animation.
     */
    private int refreshType = 1;
    private int type;
    /**
     * Day filter set by SelectTabVisitEvent; it stays null until that event arrives, and the
     * request then sends null day parameters.
     */
    private VisitTypeBean visitTypeBean;
    private HaveToVisitAdapter haveToVisitAdapter;
    /**
     * The same list instance is handed to the adapter each time, so clearing or appending here
     * changes what the adapter's positions refer to.
     */
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();

    public static HaveToVisitFragment newInstance(int type) {
        Bundle args = new Bundle();
        HaveToVisitFragment fragment = new HaveToVisitFragment();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The EventBus subscription is opened here and closed in onDestroyView, so events are only
     * delivered while the bound views exist.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_have_to, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    /**
     * Assumes the fragment was created through newInstance, since the arguments bundle is read
     * without a null check.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        type = bundle.getInt(ARG_TYPE);
    }

    /**
     * Types 6 and 5 give the adapter modes 0 and 1, and every other type gives mode 2.
     */
    private void initView(View view) {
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
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        if (type == 6) {
            haveToVisitAdapter = new HaveToVisitAdapter(_mActivity, 0);
        } else if (type == 5) {
            haveToVisitAdapter = new HaveToVisitAdapter(_mActivity, 1);
        } else if (type == 4) {
            haveToVisitAdapter = new HaveToVisitAdapter(_mActivity, 2);
        } else if (type == 3) {
            haveToVisitAdapter = new HaveToVisitAdapter(_mActivity, 2);
        } else {
            haveToVisitAdapter = new HaveToVisitAdapter(_mActivity, 2);
        }
        haveToVisitAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(haveToVisitAdapter);
    }

    /**
     * The first load is deferred until the enter animation finishes, and the refresh listener is
     * only attached then.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        getHaveToList(visitTypeBean);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // After the 500 ms delay this resets paging, clears the list and fetches page 0
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        visitDataBeanList.clear();
                        haveToVisitAdapter.setData(visitDataBeanList);
                        getHaveToList(visitTypeBean);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more raises pageIndex before fetching; if the request fails, onError lowers
                // it again, e.g. 2 goes to 3 and back to 2, so the same page is retried next time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        pageIndex++;
                        getHaveToList(visitTypeBean);
                    }
                }, 500);
            }
        });
    }

    /**
     * Builds the same three right-hand items for every row; their order fixes the menu positions
     * 0, 1 and 2 that mMenuItemClickListener switches on.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem followItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_3)
                    .setText(getString(R.string.sign_member_visit))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(followItem);

            SwipeMenuItem visitRecordItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.sign_member_visit_record))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(visitRecordItem);

            SwipeMenuItem joinGroupItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_1)
                    .setText(getString(R.string.sign_member_join_group))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(joinGroupItem);
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the action runs, so the row is back in place when
            // navigation starts.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            // adapterPosition indexes visitDataBeanList directly, which depends on the adapter
            // showing that same list in the same order.
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // RETURN_VISIT_TYPE is a shared static that is set from type before the next
                // screen opens (6 gives 2, 5 gives 3, 3 gives 4, 4 gives 5), and other types leave
                // it unchanged; onItemOnclick uses the same mapping.
                if (menuPosition == 0) {
                    //回访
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
                } else if (menuPosition == 1) {
                    //回访记录
                    Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                    intent.putExtra("cardCode", visitDataBeanList.get(adapterPosition).getMi_cardcode());
                    startActivity(intent);
                } else if (menuPosition == 2) {
                    //加入分组
                    EventBus.getDefault().post(new StartBrotherEvent(AddMemberToGroupSingleFragment.newInstance(visitDataBeanList.get(adapterPosition).getMi_cardcode())));
                }
            }
        }
    };

    /**
     * With no stored token the request is skipped, the loading dialog is dismissed and a toast is
     * shown, so a pending refresh animation is not stopped here.
     */
    private void getHaveToList(VisitTypeBean visitTypeBean) {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        String urlStr = "";
        // Types 3 to 6 each select their own endpoint.
        if (type == 6) {
            urlStr = "http://api.assistant.example:8081/RXAPI/smart/dealtWith/appsQueryConsumVist";
        } else if (type == 5) {
            urlStr = "http://api.assistant.example:8081/RXAPI/smart/dealtWith/appsBirthDayVipVist";
        } else if (type == 4) {
            urlStr = "http://api.assistant.example:8081/RXAPI/smart/dealtWith/appsQReturnOffVipList";
        } else if (type == 3) {
            urlStr = "http://api.assistant.example:8081/RXAPI/smart/dealtWith/appsQSleepVipList";
        }

        OkHttpClientManager.postAsyn(urlStr, new OkHttpClientManager.ResultCallback<String>() {

            // Errors and responses can arrive after onDestroyView has unbound the views, so both
            // handlers return early when xrefreshview is null.
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                if (xrefreshview == null) {
                    return;
                }
                if (refreshType == 2) {
                    pageIndex--;
                    xrefreshview.stopLoadMore();
                } else {
                    xrefreshview.stopRefresh();
                }
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                if (xrefreshview == null) {
                    return;
                }
                // Code "0" means success, "098" triggers a token refresh and a retry, and any
                // other code shows the server message.
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    VisitDataCommonBean consumptionCommon = JsonUtils.getVisitDataCommon(_mActivity, response.toString());
                    visitDataBeanList.addAll(consumptionCommon.getData());
                    haveToVisitAdapter.setData(visitDataBeanList);
                    // A non-empty list shows the refresh view, and an empty one shows the
                    // placeholder text for this type.
                    if (visitDataBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                    // On a first load or refresh, fewer than 50 rows marks the list complete, e.g.
                    // 30 rows means no load-more; exactly 50 or more leaves load-more enabled.
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        if (consumptionCommon.getData().size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // On load-more only an empty page ends paging, and any rows at all just
                        // stop the footer animation.
                        if (consumptionCommon.getData().size() == 0) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // The loading dialog stays open here; refreshToken either retries the same
                    // request with the unchanged pageIndex and refreshType or dismisses it.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.consumptionVisitParam(token, String.valueOf(pageIndex), visitTypeBean == null ? null : String.valueOf(visitTypeBean.getRts_day()), visitTypeBean == null ? null : String.valueOf(visitTypeBean.getRts_day())));
    }

    /**
     * On success this repeats the last fetch with the current filter; on failure it dismisses the
     * dialog and calls UIHelper.loginOut.
     */
    private void refreshToken() {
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
     * true shows the list and hides the placeholder; false hides the list and sets the placeholder
     * text, which stays unchanged for types other than 3 to 6.
     */
    private void setViewNoData(boolean isData) {
        if (isData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            if (type == 6) {
                noDataTv.setText(getString(R.string.no_data_2));
            } else if (type == 5) {
                noDataTv.setText(getString(R.string.no_data_4));
            } else if (type == 4) {
                noDataTv.setText(getString(R.string.no_data_8));
            } else if (type == 3) {
                noDataTv.setText(getString(R.string.no_data_6));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the chosen day filter and reloads from page 0, replacing the current rows.
     */
    @Subscribe
    public void onSelectTabVisitEvent(SelectTabVisitEvent selectTabVisitEvent) {
        visitTypeBean = selectTabVisitEvent.visitTypeBean;
        refreshType = 1;
        pageIndex = 0;
        visitDataBeanList.clear();
        haveToVisitAdapter.setData(visitDataBeanList);
        getHaveToList(visitTypeBean);
    }

    /**
     * Reloads from page 0 with the filter already chosen.
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent updateMemberEvent) {
        refreshType = 1;
        pageIndex = 0;
        visitDataBeanList.clear();
        haveToVisitAdapter.setData(visitDataBeanList);
        getHaveToList(visitTypeBean);
    }

    /**
     * Sets the same RETURN_VISIT_TYPE mapping as the swipe menu before opening the member detail
     * for the tapped row.
     */
    @Override
    public void onItemOnclick(int position) {
        if (type == 6) {
            Constants.RETURN_VISIT_TYPE = 2;
        } else if (type == 5) {
            Constants.RETURN_VISIT_TYPE = 3;
        } else if (type == 3) {
            Constants.RETURN_VISIT_TYPE = 4;
        } else if (type == 4) {
            Constants.RETURN_VISIT_TYPE = 5;
        }
        EventBus.getDefault().post(new StartBrotherEvent(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList.get(position).getMi_id()))));
    }

    @Override
    public void onItemOnclickHead(int position) {
        // Passes the row's member id and name to UIHelper.updateMemberInfo.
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
        // Ignores the row and opens the share screen.
        EventBus.getDefault().post(new StartBrotherEvent(ShareCenterFragment.newInstance()));
    }

    /**
     * Puts the number into the confirmation text; confirming dials it and cancelling does nothing.
     */
    private void sureAlertDialog(final String mobileStr) {
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_2, mobileStr)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.takePhone(_mActivity, mobileStr);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }
    /**
     * Same confirmation pattern as sureAlertDialog, but confirming opens an SMS to the number.
     */
    private void sureMessageAlertDialog(final String mobileStr) {
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_1, mobileStr)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.sendSMSTo(_mActivity, mobileStr);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }
}
