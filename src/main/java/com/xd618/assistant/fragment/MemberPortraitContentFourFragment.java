/*
 * Shows a member's records as a paged list in a pull-to-refresh RecyclerView, with an empty-state
 * panel when nothing comes back. After the enter animation ends, it loads page 0 and installs
 * refresh listeners: pull-down resets to page 0 and clears the list, and load-more moves to the
 * next page. Each reply's items are appended to memberBuyBeanList, which goes to the adapter, and
 * refreshType tells the callback which indicator to stop. Failures roll the page back through
 * stopLoading, and a 098 code refreshes the token and repeats the request.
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
import com.xd618.assistant.adapter.MemberBuyAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberBuyBean;
import com.xd618.assistant.bean.MemberInfoDetailBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.CustomGifHeader;

import java.util.ArrayList;
import java.util.List;

public class MemberPortraitContentFourFragment extends BaseFragment implements View.OnClickListener {
    private MemberInfoDetailBean.VipBean vipBean;

    private static final String ARG_VIP_BEAN = "vipBean";

    @Bind(R.id.shop_recycler_view)
    RecyclerView shopRecyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * Zero-based page sent with each request; load-more raises it, and pull-down refresh resets it
     * to 0.
     */
    private int pageIndex = 0;

    /**
     * The response and error paths read this to choose between stopRefresh and stopLoadMore, so it
     * must be set before each request goes out.
     */
    private int refreshType = 1;//刷新状态（1：首次或下拉刷新，2：加载更多刷新）

    private MemberBuyAdapter memberBuyAdapter;
    /**
     * Holds every loaded page; the adapter always receives this whole list, not just the newest
     * page.
     */
    private List<MemberBuyBean> memberBuyBeanList = new ArrayList<>();

    public static MemberPortraitContentFourFragment newInstance(MemberInfoDetailBean.VipBean vipBean) {
        MemberPortraitContentFourFragment fragment = new MemberPortraitContentFourFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_VIP_BEAN, vipBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vipBean = (MemberInfoDetailBean.VipBean) getArguments().getSerializable(ARG_VIP_BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_portrait_content_second, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {

        // 设置刷新控件相关信息
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);

        // mRecyclerView
        shopRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shopRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the XRefreshViewFooter as its load-more view before it is attached to
        // the RecyclerView.
        memberBuyAdapter = new MemberBuyAdapter(_mActivity, 3);
        XRefreshViewFooter footerView = new XRefreshViewFooter(_mActivity);
        memberBuyAdapter.setCustomLoadMoreView(footerView);
        shopRecyclerView.setAdapter(memberBuyAdapter);

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        // The first request is sent before the listener is set, with refreshType 1 and pageIndex 0
        // from their initial values.
        getMemberDressroomList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The state change runs 500 ms later; pull-down returns to page 0 and clears the
                // list, so the reply replaces the old rows instead of adding to them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        memberBuyBeanList.clear();
                        // 获取数据
                        getMemberDressroomList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after two successful pages pageIndex is 1 and this raises it to
                        // 2. If the request fails, stopLoading brings it back to 1, so the next
                        // pull asks for page 2 again.
                        refreshType = 2;
                        pageIndex++;
                        // 获取数据
                        getMemberDressroomList();
                    }
                }, 500);
            }
        });
    }

    private void getMemberDressroomList() {

        // Without a stored token the request is skipped and a toast is shown.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/query/member/queryMemberDressroomList", new OkHttpClientManager
                .ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                stopLoading();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    String data = JsonUtils.commonData(_mActivity, response);
                    List<MemberBuyBean> memberBuyBeanList0 = JsonUtils.getMemberBuyList(_mActivity, data);
                    // Items join the shared list first; if the view is already unbound, the method
                    // returns before touching the adapter or the refresh views.
                    memberBuyBeanList.addAll(memberBuyBeanList0);
                    if (xrefreshview == null) {
                        return;
                    }

                    // 设置新的布局
                    memberBuyAdapter.setData(memberBuyBeanList);
                    if (memberBuyBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }

                    // 刷新完成
                    if (refreshType == 1) {
                        // After a first load or a pull-down, fewer than 50 new items marks loading
                        // as complete and 50 or more keeps load-more open; for example, 12 items
                        // close it and 50 leave it open.
                        xrefreshview.stopRefresh();
                        if (memberBuyBeanList0.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // On load-more a short page also marks loading complete, while a full page
                        // just ends the load-more animation so another pull can follow.
                        if (memberBuyBeanList0.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    stopLoading();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.queryMemberBuyList(token, vipBean.getMi_cardcode(), String.valueOf(pageIndex)));
    }

    /**
     * Ends whichever indicator is active after a failure, first undoing the load-more increment so
     * the failed page is requested again; the check keeps pageIndex from going below 0.
     */
    private void stopLoading() {
        if (refreshType == 2 && pageIndex > 0) {
            pageIndex--;
        }
        // The page rollback happens even when the view is gone, which keeps pageIndex in step with
        // the pages actually loaded.
        if (xrefreshview == null) {
            return;
        }
        if (refreshType == 1) {
            xrefreshview.stopRefresh();
        } else if (refreshType == 2) {
            xrefreshview.stopLoadMore();
        }
    }

    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The retry reuses the current pageIndex and refreshType, so the same page is
                // requested again with the new token.
                getMemberDressroomList();
            }

            @Override
            public void onError() {
                super.onError();
                // If the token cannot be refreshed, the dialog closes and the user is logged out.
                disDialog();
                //重新登录
                UIHelper.loginOut(_mActivity);
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 设置分页列表没数据情况
     */
    private void setViewNoData(boolean isHasData) {
        // True shows the list and hides the empty panel; false does the opposite and fills the
        // panel's image and text. The whole XRefreshView is hidden when empty, so the list cannot
        // be pulled while the panel shows.
        if (isHasData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_23);
            noDataTv.setText(getString(R.string.no_data_23));
        }
    }
}
