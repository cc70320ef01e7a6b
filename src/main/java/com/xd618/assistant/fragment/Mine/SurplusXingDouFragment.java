/*
 * Shows the user's XingDou balance and a paged history list with pull-to-refresh and
 * pull-to-load-more. The views and the refresh control are set up in onCreateView, while the first
 * request and the refresh listener start only after the enter animation ends. Every request sends
 * the token and pageIndex, and refreshType, set before each request, tells the callback whether to
 * replace the list and stop the header or to append and stop the footer. A "098" response
 * refreshes the token and repeats the same page, and any other non-zero code shows the server's
 * message.
 */
package com.xd618.assistant.fragment.Mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.xd618.assistant.adapter.mine.MyXingDouAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.MinePageBean.SurplusXindDouBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.CustomGifHeader;

import java.util.ArrayList;
import java.util.List;

public class SurplusXingDouFragment extends BaseFragment {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_my_xingdou)
    TextView tvMyXingdou;
    @Bind(R.id.my_xingdou_rv)
    RecyclerView myXingdouRv;
    private MyXingDouAdapter myXingDouAdapter;
    /**
     * Null until the first successful response; a refresh replaces it with a new list, load more
     * appends to it, and the adapter always receives this whole list.
     */
    private List<SurplusXindDouBean.DataBean.XdrecordlistBean> surplusXindDouBeans;
    @Bind(R.id.in_xingdou_xrefreshview)
    XRefreshView inXingdouXrefreshview;
    // 1: pull-down refresh, 2: load more
    private int refreshType = 1;
    /**
     * Zero-based page number, sent as text with each request; load more raises it before the
     * request and an error lowers it back.
     */
    private int pageIndex = 0;

    public static SurplusXingDouFragment newInstance() {
        Bundle args = new Bundle();

        SurplusXingDouFragment fragment = new SurplusXingDouFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stays up until the first load ends; later pulls show only the refresh view's own header
        // and footer.
        showDialog(false, getString(R.string.loading));
        View view = inflater.inflate(R.layout.fragment_surplus_xingdou, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.my_xingdou));
        initToolbarNav(toolbar);

        inXingdouXrefreshview.setPullLoadEnable(true);
        // 设置刷新时候的头部
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        inXingdouXrefreshview.setCustomHeaderView(header);
        // Load more starts only when the user pulls past the end, not on merely reaching it.
        inXingdouXrefreshview.setAutoLoadMore(false);
        inXingdouXrefreshview.setPinnedTime(1000);
        inXingdouXrefreshview.setMoveForHorizontal(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myXingdouRv.setLayoutManager(linearLayoutManager);
        myXingDouAdapter = new MyXingDouAdapter(_mActivity);
        myXingDouAdapter.setCustomLoadMoreView(new XRefreshViewFooter(_mActivity));
        myXingdouRv.setAdapter(myXingDouAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first request runs with refreshType 1 and pageIndex 0 from the field initializers.
        initSurplusXingDouData();

        inXingdouXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each reload waits 500 ms; refreshType and pageIndex change only when the delayed
                // task runs, just before its request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        // The list can still be null here if no response has succeeded yet.
                        if (surplusXindDouBeans != null) {
                            surplusXindDouBeans.clear();
                        }
                        initSurplusXingDouData();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        pageIndex++;
                        initSurplusXingDouData();
                    }
                }, 500);
            }
        });

    }

    private void initSurplusXingDouData() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.company.example:8081/RXAPI/smart/my/myXDList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // Once onDestroyView has nulled the bound views, only the dialog is closed.
                if (inXingdouXrefreshview == null) {
                    return;
                }
                if (refreshType == 1) {
                    inXingdouXrefreshview.stopRefresh();
                } else if (refreshType == 2) {
                    // Undoes the raise made in onLoadMore: e.g. while showing page 0, load more
                    // sets pageIndex to 1; if that request fails this puts it back to 0, so the
                    // next pull asks for page 1 again.
                    pageIndex--;
                    inXingdouXrefreshview.stopLoadMore();
                }
            }

            @Override
            public void onResponse(String response) {
                if (inXingdouXrefreshview == null) {
                    return;
                }
                SurplusXindDouBean surplusXingDouBean = SearchJsonUtils.getSurplusXindDouDataCommon(response.toString());
                if ("0".equals(surplusXingDouBean.getCode())) {
                    List<SurplusXindDouBean.DataBean.XdrecordlistBean> pageList = surplusXingDouBean.getData().getXdrecordlist();
                    // A refresh starts a new list rather than appending, so the page 0 results
                    // replace whatever was shown before.
                    if (surplusXindDouBeans == null || refreshType == 1) {
                        surplusXindDouBeans = new ArrayList<>();
                    }
                    surplusXindDouBeans.addAll(pageList);
                    disDialog();
                    tvMyXingdou.setText(String.valueOf(surplusXingDouBean.getData().getEmp_xing_dou()));
                    myXingDouAdapter.setDataRefresh(surplusXindDouBeans);
                    if (refreshType == 1) {
                        inXingdouXrefreshview.stopRefresh();
                        // A page of fewer than 50 items is taken as the last one: e.g. a 30-item
                        // page marks loading complete so no more pages are offered, while a page
                        // of exactly 50 leaves load more open.
                        if (pageList.size() < 50) {
                            inXingdouXrefreshview.setLoadComplete(true);
                        } else {
                            inXingdouXrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // On load more, a short page ends paging through setLoadComplete instead
                        // of stopLoadMore; a full page just stops the footer so the next pull can
                        // fetch the following page.
                        if (pageList.size() < 50) {
                            inXingdouXrefreshview.setLoadComplete(true);
                        } else {
                            inXingdouXrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(surplusXingDouBean.getCode())) {
                    // refreshType and pageIndex are left as they are, so the retry after a new
                    // token asks for the same page in the same mode.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, surplusXingDouBean.getMsg());
                }

            }
        }, SearchMapService.surplusXingDou(token, String.valueOf(pageIndex)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * With a new token the request is repeated; if the refresh fails the dialog closes and
     * UIHelper.loginOut ends the session.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initSurplusXingDouData();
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
