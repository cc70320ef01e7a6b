/*
 * Shows recommendations for a member as a paged, pull-to-refresh list, with an empty-state picture
 * and text when none come back. Setup follows the purchase-list fragment: newInstance stores the
 * member, onCreate reads it, onCreateView binds and configures the views, and the first request
 * starts after the enter animation. getMemberRecommendList posts to the recommendation endpoint
 * with the same parameters as the purchase list, then appends each page and updates the refresh
 * view. pageIndex and refreshType are set by the refresh listener before each request, and they
 * decide how the reply or a failure is handled.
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

/**
 * 会员画像--推荐列表ContentFragment
 */
public class MemberPortraitContentThirdFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;

    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    @Bind(R.id.no_data_tv)
    TextView noDataTv;

    @Bind(R.id.shop_recycler_view)
    RecyclerView shopRecyclerView;

    /**
     * Zero-based page sent with each request. It is reset to 0 on refresh and raised before a
     * load-more, and stopLoading lowers it when that load-more fails.
     */
    private int pageIndex = 0;
    private int refreshType = 1;// 1：刷新 2：加载

    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    private MemberBuyAdapter memberBuyAdapter;

    /**
     * Bundle key shared by newInstance, which writes the member, and onCreate, which reads it.
     */
    private static final String ARG_VIP_BEAN = "vipBean";
    private MemberInfoDetailBean.VipBean vipBean;

    /**
     * Collects all pages since the last refresh, and it is cleared only in onRefresh.
     */
    private List<MemberBuyBean> memberBuyBeanList;

    public MemberPortraitContentThirdFragment() {
        memberBuyBeanList = new ArrayList<>();
    }

    /**
     * onCreate depends on the arguments set here, so create the fragment through this factory.
     */
    public static MemberPortraitContentThirdFragment newInstance(MemberInfoDetailBean.VipBean vipBean) {
        MemberPortraitContentThirdFragment fragment = new MemberPortraitContentThirdFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VIP_BEAN, vipBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card code of this member is sent with every request.
        vipBean = (MemberInfoDetailBean.VipBean) getArguments().getSerializable(ARG_VIP_BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout as the purchase-list fragment, which supplies all the ids bound
        // above.
        View view = inflater.inflate(R.layout.fragment_member_portrait_content_second, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {

        // 上拉加载
        xrefreshview.setPullLoadEnable(true);

        //自定义头部
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        // Load-more waits for an explicit pull up instead of starting at the end of the list.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);

        shopRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shopRecyclerView.setLayoutManager(layoutManager);
        // This passes 2 where the purchase-list fragment passes 1.
        memberBuyAdapter = new MemberBuyAdapter(_mActivity, 2);
        memberBuyAdapter.setCustomLoadMoreView(new XRefreshViewFooter(_mActivity));
        shopRecyclerView.setAdapter(memberBuyAdapter);

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // The initial refreshType 1 and pageIndex 0 make this first reply go through the refresh
        // branch.
        showDialog(false, getString(R.string.loading));
        getMemberRecommendList();

        // refreshview刷新监听
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The reset and request run 500 ms after the pull, so the old rows remain visible
                // until then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        memberBuyBeanList.clear();
                        getMemberRecommendList();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // The page number is raised before sending so the next page is requested,
                        // and stopLoading reverts it if the request fails.
                        pageIndex++;
                        getMemberRecommendList();
                    }
                }, 500);
            }
        });
    }

    /**
     * 获取会员推荐列表
     */
    private void getMemberRecommendList() {

        // The token is re-read on each call, so the retry after a token refresh uses the new
        // value.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");

        // Without a token, no request is made. The dialog is closed and a message shown.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/query/member/queryMemberRecommendList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // This returns before stopLoading once the views are unbound, since stopLoading
                // here uses xrefreshview without its own check.
                if (xrefreshview == null) {
                    return;
                }
                stopLoading();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {

                // The check comes before parsing, so a reply after onDestroyView only closes the
                // dialog and leaves the list and adapter unchanged.
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Code 0 is success, 098 refreshes the token and asks again, and any other code
                // shows the server message.
                if ("0".equals(commonBean.getCode())) {

                    disDialog();

                    String data = JsonUtils.commonData(_mActivity, response);
                    List<MemberBuyBean> list = JsonUtils.getMemberBuyList(_mActivity, data);

                    // Rows are appended, so only the clear in onRefresh starts the list afresh.
                    memberBuyBeanList.addAll(list);
                    memberBuyAdapter.setData(memberBuyBeanList);
                    if (memberBuyBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }

                    // 一页50条，不足一页说明已加载完
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // Fewer than 50 rows means the last page. For example, a refresh returning
                        // 50 rows leaves load-more open, while a load-more returning 7 rows marks
                        // loading complete.
                        if (list.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        if (list.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }

                } else if ("098".equals(commonBean.getCode())) {
                    // The dialog stays open, and refreshToken either repeats the request or closes
                    // the dialog and logs out.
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
     * 刷新token值
     */
    private void refreshToken() {
        // On success the request repeats with the current pageIndex and refreshType. On failure
        // the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberRecommendList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which the network callbacks test before using them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Every caller has already checked xrefreshview for null. For example, a failed load-more at
     * pageIndex 2 returns it to 1, so the next pull requests page 2 again.
     */
    private void stopLoading() {
        if (refreshType == 2 && pageIndex > 0) {
            pageIndex--;
        }
        if (refreshType == 1) {
            xrefreshview.stopRefresh();
        } else if (refreshType == 2) {
            xrefreshview.stopLoadMore();
        }
    }

    /**
     * 根据是否有数据切换列表和无数据提示
     */
    private void setViewNoData(boolean isData) {
        // This is true while the collected list holds any row, so an empty later page does not
        // hide the earlier rows.
        if (isData) {   //有数据
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {    //没数据
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_22);  // 设置图片
            noDataTv.setText(getString(R.string.no_data_22));// 设置提示信息
        }

    }
}
