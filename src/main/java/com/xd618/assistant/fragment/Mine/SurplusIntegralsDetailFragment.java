/*
 * Shows the paged history of points entries for one points group, which the previous screen passes
 * in as a serialized bean. The header shows the group's state name and total points. The list is
 * filled by initSurplusIntegralsDetailDate, which posts the token, group state and pageIndex and
 * appends the result to surplusIntegralsDetailBeans. Pull-to-refresh clears the list and resets to
 * page 0, load-more advances pageIndex, and refreshType tells the shared callback which one is
 * running. A server code of 098 triggers a token refresh that repeats the request, and a failed
 * refresh logs the user out.
 */
package com.xd618.assistant.fragment.Mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.mine.SurplusIntegralsDetailAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.MinePageBean.SurplusIntegralsBean;
import com.xd618.assistant.bean.MinePageBean.SurplusIntegralsDetailBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.CustomGifHeader;
import com.xd618.assistant.view.RecyclerViewLinerLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SurplusIntegralsDetailFragment extends BaseFragment {
    /**
     * Bundle key for the group bean; newInstance writes it and onCreate reads it back.
     */
    private final static String ARG_GROUPLIST_BEAN = "grouplistBean";
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.integrals_detail_type)
    TextView integralsDetailType;
    @Bind(R.id.integrals_detail_num)
    TextView integralsDetailNum;
    @Bind(R.id.integrals_detail_rv)
    RecyclerView integralsDetailRv;
    @Bind(R.id.in_xrefreshview)
    XRefreshView inXrefreshview;
    private SurplusIntegralsDetailAdapter detailAdapter;
    /**
     * 数据源集合
     */
    private List<SurplusIntegralsDetailBean.DataBean> surplusIntegralsDetailBeans = new ArrayList<>();
    //分页参数
    private int refreshType = 1;
    /**
     * refreshType is 1 for the first load or a pull-down refresh and 2 for load-more; pageIndex is
     * the zero-based page sent to the server and is rolled back when a load-more request fails.
     */
    private int pageIndex = 0;

    private SurplusIntegralsBean.DataBean.GrouplistBean grouplistBean;

    /**
     * The bean goes into the bundle as a Serializable. onCreate reads it back, and every later
     * request and both header lines use it, so a fragment built without this factory would fail in
     * onCreate.
     */
    public static SurplusIntegralsDetailFragment newInstance(SurplusIntegralsBean.DataBean.GrouplistBean integrals) {
        Bundle bundle = new Bundle();
        SurplusIntegralsDetailFragment fragment = new SurplusIntegralsDetailFragment();
        bundle.putSerializable(ARG_GROUPLIST_BEAN, integrals);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grouplistBean = (SurplusIntegralsBean.DataBean.GrouplistBean) getArguments().getSerializable(ARG_GROUPLIST_BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_surplus_integrals_detail, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.growth_detail));
        initToolbarNav(toolbar);
        // 初始化下拉刷新  上拉加载
        inXrefreshview.setPullLoadEnable(true);
        inXrefreshview.setCustomHeaderView(new CustomGifHeader(_mActivity));
        inXrefreshview.setAutoLoadMore(false);
        inXrefreshview.setPinnedTime(1000);
        inXrefreshview.setMoveForHorizontal(true);
        RecyclerViewLinerLayoutManager manager = new RecyclerViewLinerLayoutManager(_mActivity);
        manager.setOrientation(RecyclerViewLinerLayoutManager.VERTICAL);
        integralsDetailRv.setLayoutManager(manager);
        detailAdapter = new SurplusIntegralsDetailAdapter(_mActivity);
        detailAdapter.setCustomLoadMoreView(new XRefreshViewFooter(_mActivity));
        integralsDetailRv.setAdapter(detailAdapter);
        // Both header lines depend only on the passed-in bean, so they are set once here and
        // refreshes do not change them.
        integralsDetailType.setText(_mActivity.getString(R.string.integrals_type) + " " + grouplistBean.getBep_statename());
        // Html.fromHtml renders the total points in bold and in the given color after the label.
        integralsDetailNum.setText(Html.fromHtml(_mActivity.getString(R.string.all_integrals) + " " +
                "<font color='#DB3922'><b>" + String.valueOf(grouplistBean.getBep_points()) + "</b></font>"));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first page loads only after the enter animation ends, and the refresh listener is
        // attached only after that first request has been sent.
        showDialog(false, getString(R.string.loading));
        //初始化积分明细信息
        initSurplusIntegralsDetailDate(grouplistBean);
        inXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each pull-down waits 500 ms on the main thread, then clears the old entries and
                // restarts from page 0, so the response fills an empty list instead of extending
                // it.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        surplusIntegralsDetailBeans.clear();
                        initSurplusIntegralsDetailDate(grouplistBean);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more asks for the next page after the same delay; its response is appended
                // to the entries already shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        pageIndex++;
                        initSurplusIntegralsDetailDate(grouplistBean);
                    }
                }, 500);
            }
        });
    }

    /**
     * 初始化积分明细信息
     */
    private void initSurplusIntegralsDetailDate(final SurplusIntegralsBean.DataBean.GrouplistBean grouplistBean) {
        String token =
                (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // An empty token ends the load with a toast, and no request is sent.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/my/queryGroupDetailList",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request r, Exception e) {
                        disDialog();
                        // A failed load-more undoes its pageIndex++ so that the next attempt asks
                        // for the same page. Example: after pages 0 and 1 have loaded, a failing
                        // load-more moves pageIndex to 2 and then back to 1.
                        if (refreshType == 2) {
                            pageIndex--;
                        }
                        // The response may arrive after onDestroyView has unbound the views, so a
                        // null refresh view means there is nothing left to stop.
                        if (inXrefreshview == null) {
                            return;
                        }
                        if (refreshType == 2) {
                            inXrefreshview.stopLoadMore();
                        } else {
                            inXrefreshview.stopRefresh();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        SurplusIntegralsDetailBean detailBean = SearchJsonUtils.getSurplusIntegralsDetailDataCommon(response.toString());
                        surplusIntegralsDetailBeans.addAll(detailBean.getData());
                        if ("0".equals(detailBean.getCode())) {
                            disDialog();
                            if (inXrefreshview == null) {
                                return;
                            }
                            detailAdapter.setDataRefresh(surplusIntegralsDetailBeans);
                            // After a first load or refresh, fewer than 50 entries mark the list
                            // complete so load-more ends, and 50 or more leave it open. Example:
                            // 30 entries from page 0 end paging at once, while 50 allow a request
                            // for page 1.
                            if (refreshType == 1) {
                                inXrefreshview.stopRefresh();
                                if (surplusIntegralsDetailBeans.size() < 50) {
                                    inXrefreshview.setLoadComplete(true);
                                } else {
                                    inXrefreshview.setLoadComplete(false);
                                }
                            } else if (refreshType == 2) {
                                // For load-more only the newly received page counts: a page of 20
                                // entries marks the end, while a full page of 50 just stops the
                                // footer so another page can be requested.
                                if (detailBean.getData().size() < 50) {
                                    inXrefreshview.setLoadComplete(true);
                                } else {
                                    inXrefreshview.stopLoadMore();
                                }
                            }
                        } else if ("098".equals(detailBean.getCode())) {
                            // The same group is queried again after the token refresh, using the
                            // current pageIndex and refreshType.
                            refreshToken(grouplistBean);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, detailBean.getMsg());
                        }
                    }
                }, SearchMapService.integralsDetail(token, grouplistBean.getBep_state(), String.valueOf(pageIndex)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * token过期时刷新token，成功后重新查询积分明细，失败则退出登录
     */
    private void refreshToken(final SurplusIntegralsBean.DataBean.GrouplistBean grouplistBean) {
        // A successful refresh repeats the detail request for the same group, reading the new
        // token from preferences again; on failure the dialog closes and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //刷新token成功后调用积分列表接口
                initSurplusIntegralsDetailDate(grouplistBean);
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
