/*
 * Shows a paged list of visit records in a RecyclerView wrapped by an XRefreshView, under a header
 * line with a count taken from the intent. initView sets up the list and adapter, shows a loading
 * dialog and fetches page 0. Pull-down resets to page 0 and clears the list, while load-more
 * advances pageIndex, each after a 500 ms delay. getVisitRecordList posts the stored token and
 * page index, appends the returned records to visitRecordBeanList and hands the whole list to the
 * adapter. refreshType tells the callbacks whether to end a refresh or a load-more, and a response
 * code of "098" sends the flow through refreshToken.
 */
package com.xd618.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.VisitRecordAdapter;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.VisitRecordBean;
import com.xd618.assistant.bean.commonbean.VisitRecordCommonBean;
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
 * 巡店记录
 */
public class VisitRecordActivity extends BaseActivity {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.shop_recycler_view)
    RecyclerView shopRecyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    private TextView visitRecordTv;

    /**
     * Zero-based page sent with each request: reset to 0 on refresh, incremented on load-more, and
     * rolled back when a load-more fails.
     */
    private int pageIndex = 0;
    /**
     * 1 for the first load or a pull-down refresh, 2 for load-more; it picks which XRefreshView
     * stop call the callbacks make.
     */
    private int refreshType = 1;
    private VisitRecordAdapter visitRecordAdapter;
    /**
     * Holds every page loaded so far. The adapter is always given this list, so each setData call
     * redraws all of the accumulated records.
     */
    private List<VisitRecordBean> visitRecordBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(appBarTitle, getString(R.string.visit_record_title));
        initToolbarNav(toolbar);

        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(this);
        xrefreshview.setCustomHeaderView(header);
        // Load-more runs only when the user pulls at the bottom, not automatically.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        shopRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        shopRecyclerView.setLayoutManager(manager);
        visitRecordAdapter = new VisitRecordAdapter(this);
        // The header must be attached before initHeadView, which finds its TextView inside the
        // returned view.
        View view = visitRecordAdapter.setHeaderView(R.layout.activity_visit_record_top, shopRecyclerView);
        initHeadView(view);

        // 设置加载更多页脚
        XRefreshViewFooter footer = new XRefreshViewFooter(this);
        visitRecordAdapter.setCustomLoadMoreView(footer);
        shopRecyclerView.setAdapter(visitRecordAdapter);
        // The first load uses the field defaults refreshType 1 and pageIndex 0.
        showDialog(false, getString(R.string.loading));
        getVisitRecordList();

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        // Clearing before the fetch lets the new first page replace the old rows
                        // instead of being appended to them.
                        visitRecordBeanList.clear();
                        getVisitRecordList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // E.g. after pages 0 and 1 have loaded, this asks for page 2.
                        pageIndex += 1;
                        getVisitRecordList();
                    }
                }, 500);
            }
        });
    }

    private void initHeadView(View view) {
        visitRecordTv = (TextView) view.findViewById(R.id.visit_record_tv);
        // Puts the intent's count, in bold red, between two text resources; a missing extra shows
        // 0.
        visitRecordTv.setText(Html.fromHtml(getString(R.string.visit_record_1) + "<font color='#DB3922'><b>" + getIntent().getIntExtra("number", 0) + "</b></font>" + getString(R.string.visit_record_2)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
        super.onClick(view);
    }

    private void getVisitRecordList() {
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        // With no stored token, the dialog is closed and a toast is shown, and no request is sent.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.example:8081/RXAPI/smart/dealtWith/appsQueryVisted", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // For a refresh, the adapter gets the current list, which is empty after a
                // pull-down. For load-more, the page number is rolled back so the next attempt
                // asks for the same page.
                disDialog();
                if (refreshType == 1) {
                    visitRecordAdapter.setData(visitRecordBeanList);
                    xrefreshview.stopRefresh();
                } else if (refreshType == 2) {
                    pageIndex -= 1;
                    xrefreshview.stopLoadMore();
                }
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    VisitRecordCommonBean common = JsonUtils.getVisitRecordCommon(mContext, response);
                    visitRecordBeanList.addAll(common.getData());
                    visitRecordAdapter.setData(visitRecordBeanList);
                    // A non-empty total list shows the list; an empty one shows the no-data panel.
                    if (visitRecordBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // A page of fewer than 50 items counts as the last one. E.g. 30 records
                        // call setLoadComplete(true), which ends further load-more, while exactly
                        // 50 leaves it enabled.
                        if (common.getData().size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // For load-more, a short page ends loading through setLoadComplete(true)
                        // instead of stopLoadMore; a full page only stops the footer.
                        if (common.getData().size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // The dialog stays open here; after a successful token refresh, the same page
                    // and refreshType are fetched again.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }
            }
        }, MapService.tokenTPageParam(token, String.valueOf(pageIndex)));
    }

    private void refreshToken() {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getVisitRecordList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                // If the token refresh fails, the dialog is closed and the user is logged out,
                // with mContext cast to Activity.
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }

    /**
     * true shows the list and hides the no-data panel; false does the reverse and fills the
     * panel's icon and text.
     */
    private void setViewNoData(boolean hasData) {
        if (hasData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_1);
            noDataTv.setText(getString(R.string.no_data_1));
        }
    }
}
