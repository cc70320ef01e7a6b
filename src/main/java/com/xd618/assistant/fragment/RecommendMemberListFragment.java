/*
 * Shows a paged, pull-to-refresh list of recommended members of one kind, chosen by the type
 * argument, and lets the user open a member, update a member's info, call, text or go to sharing
 * from each row. The first page is requested once the enter animation ends. A pull-down or an
 * UpdateMemberEvent clears the list and reloads from page 0, while a pull-up asks for the next
 * page. pageIndex, refreshType and recommendMemberBeanList are shared between these triggers and
 * the asynchronous response handler, which appends each page, decides when no pages remain and
 * switches between the list and an empty-state view. A server code of "098" renews the token and
 * repeats the request.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.xd618.assistant.adapter.RecommendMemberAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.RecommendMemberBean;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendMemberListFragment extends BaseFragment implements RecommendMemberAdapter.OnItemOnClickListener {

    /**
     * Bundle key under which newInstance stores the list type that onCreate reads back.
     */
    private static final String ARG_TYPE = "type";

    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * Zero-based page number sent with each request; reset to 0 on refresh, incremented on
     * load-more and stepped back when a load-more request fails.
     */
    private int pageIndex = 0;
    private int type;
    private RecommendMemberAdapter recommendMemberAdapter;
    /**
     * 1 marks the current request as a refresh from the first page, 2 as a load-more; the response
     * handler uses it to decide which XRefreshView state to end.
     */
    private int refreshType = 1;
    /**
     * Holds every page received since the last refresh; the row click handlers index into it by
     * adapter position, so it must stay in step with the data given to the adapter.
     */
    private List<RecommendMemberBean> recommendMemberBeanList = new ArrayList<>();

    /**
     * onCreate reads the type from the arguments set here, so the fragment relies on being created
     * through this factory.
     */
    public static RecommendMemberListFragment newInstance(int type) {
        Bundle args = new Bundle();
        RecommendMemberListFragment fragment = new RecommendMemberListFragment();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_member_list, container, false);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(ARG_TYPE);
    }

    /**
     * Sets up pull-down refresh with a custom header and manual pull-up loading, plus a vertical
     * list whose adapter reports row taps back to this fragment; no data is requested here.
     */
    private void initView(View view) {
        //设置是否可以上拉刷新
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        //关闭自动加载功能
        xrefreshview.setAutoLoadMore(false);
        //设置HeaderView或FooterView回弹时间
        xrefreshview.setPinnedTime(1000);
        //允许水平方向滑动
        xrefreshview.setMoveForHorizontal(true);

        //RecyclerView 性能优化
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recommendMemberAdapter = new RecommendMemberAdapter(_mActivity);
        // With the fragment as the adapter's listener, the onItemOnclick callbacks below receive
        // adapter positions.
        recommendMemberAdapter.setOnItemOnClickListener(this);
        //自定义footer
        recommendMemberAdapter.setCustomLoadMoreView(new XRefreshViewFooter(_mActivity));
        //设置adapter
        recyclerView.setAdapter(recommendMemberAdapter);
    }
    
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // This loading dialog is dismissed by disDialog on every completion path of the request,
        // including the missing-token return and the token-renewal failure.
        showDialog(false, getString(R.string.loading));
        getRecommendMemberList();

        // The refresh listener is attached here, after the first page has already been requested.
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Both gestures wait 500 ms on a Handler of the current thread before changing
                // paging state and requesting.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Refresh resets to page 0 and empties the list before requesting, so the
                        // response's addAll replaces the shown rows instead of extending them.
                        refreshType = 1;
                        pageIndex = 0;
                        recommendMemberBeanList.clear();
                        getRecommendMemberList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Load-more advances the page first: after pages 0 and 1 have loaded, this
                        // requests page 2.
                        refreshType = 2;
                        pageIndex = pageIndex + 1;
                        getRecommendMemberList();
                    }
                }, 500);
            }
        });

    }

    /**
     * Posts the token, page index and type asynchronously; with no stored token it only dismisses
     * the dialog and shows a toast.
     */
    private void getRecommendMemberList() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shopassist.example:8081/RXAPI/smart/My/appsQueryVipRecommenddata", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // Undoes the load-more increment so the next pull-up retries the same page; for
                // example, a failed request for page 3 leaves pageIndex at 2. The pageIndex > 0
                // check keeps it from dropping below 0.
                if (refreshType == 2 && pageIndex > 0) {
                    pageIndex = pageIndex - 1;
                }
                // The binder's unbind nulls xrefreshview in onDestroyView, so null here means the
                // view is gone and no view may be touched.
                if (xrefreshview == null) {
                    return;
                }
                if (refreshType == 2) {
                    xrefreshview.stopLoadMore();
                } else {
                    xrefreshview.stopRefresh();
                }
                // Only non-empty exception messages are shown to the user.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // Same destroyed-view check as in onError, but the dialog is still dismissed
                // first.
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Code "0" means success; the payload is extracted, parsed into members and
                // appended to the accumulated list.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    String data = JsonUtils.commonData(_mActivity, response);
                    List<RecommendMemberBean> list = JsonUtils.getRecommendMemberList(_mActivity, data);
                    recommendMemberBeanList.addAll(list);
                    recommendMemberAdapter.setData(recommendMemberBeanList);
                    // The empty-state check uses the whole accumulated list rather than this page
                    // alone, so an empty later page still leaves the list visible.
                    if (recommendMemberBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // A page of fewer than 50 items is taken as the last one: 50 items leaves
                        // load-more enabled, while 37 marks loading complete. On refresh, a full
                        // page also clears the complete flag.
                        if (list.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // For load-more, a full page only ends the loading footer; a short page
                        // marks loading complete instead.
                        if (list.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // The dialog stays visible while the token is renewed; the repeated request or
                    // the renewal failure dismisses it.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }

            }
        }, MapService.recommendMemberListParam(token, String.valueOf(pageIndex), String.valueOf(type)));
    }

    /**
     * On success, the same request is repeated with unchanged pageIndex and refreshType; on
     * failure, the dialog is dismissed and the user is logged out through UIHelper.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getRecommendMemberList();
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
     * true shows the refreshable list and hides the empty-state view; false does the reverse and
     * sets the empty-state image and text for the FIRST or SECOND type, leaving them as they are
     * for any other type.
     */
    private void setViewNoData(boolean isData) {
        if (isData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            if (type == RecommendMemberFragment.FIRST) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_17);
                noDataTv.setText(getString(R.string.no_data_13));
            } else if (type == RecommendMemberFragment.SECOND) {
                noDataImg.setBackgroundResource(R.mipmap.no_data_17);
                noDataTv.setText(getString(R.string.no_data_14));
            }
        }
    }

    /**
     * Reloads from page 0 like a pull-down refresh, but without the 500 ms delay, whenever an
     * UpdateMemberEvent is posted on the default bus.
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent event) {
        refreshType = 1;
        pageIndex = 0;
        recommendMemberBeanList.clear();
        getRecommendMemberList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding nulls the view fields, which the request callbacks check before touching any
        // view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemOnclick(int position) {
        // The shared static Constants.RETURN_VISIT_TYPE is set to 1 before the detail screen is
        // pushed, by posting a StartBrotherEvent that carries a MemberInfoFragment built from the
        // row's mi_id.
        Constants.RETURN_VISIT_TYPE = 1;
        EventBus.getDefault().post(new StartBrotherEvent(MemberInfoFragment.newInstance(String.valueOf(recommendMemberBeanList.get(position).getMi_id()))));
    }

    @Override
    public void onItemOnclickHead(int position) {
        // Passes the row's member id and name to UIHelper.updateMemberInfo.
        UIHelper.updateMemberInfo(_mActivity, recommendMemberBeanList.get(position).getMi_id(), recommendMemberBeanList.get(position).getMi_name());
    }

    @Override
    public void onItemOnclickMobile(int position) {
        // Mobile and message taps each ask for confirmation in a dialog before calling or texting
        // the row's mobile number.
        sureAlertDialog(recommendMemberBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickMessage(int position) {
        sureMessageAlertDialog(recommendMemberBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickWeChat(int position) {
        // The position is ignored: every row's WeChat tap opens the share center.
        EventBus.getDefault().post(new StartBrotherEvent(ShareCenterFragment.newInstance()));
    }

    /**
     * 拨打电话确认框
     */
    private void sureAlertDialog(final String phone) {
        // The phone number is formatted into the confirmation message, which is padded with a
        // newline on each side; only the positive button acts, calling the number through
        // UIHelper.takePhone.
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_2, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.takePhone(_mActivity, phone);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
            // Empty listener; the cancel button performs no action of its own.
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 发送短信确认框
     */
    private void sureMessageAlertDialog(final String phone) {
        // Built like the call dialog, but the positive button opens an SMS to the number via
        // UIHelper.sendSMSTo.
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_1, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.sendSMSTo(_mActivity, phone);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            // Empty listener; the cancel button performs no action of its own.
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
}
