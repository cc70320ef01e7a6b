/*
 * Shows one member's visit records as a paged list with pull-to-refresh and pull-up load-more,
 * fetched with the stored token and the card code passed in the intent. initView sets up the list
 * and fires the first request. The refresh listener resets or advances pageIndex and sets
 * refreshType before calling getVisitRecordList, whose callback reads refreshType to decide how to
 * finish the refresh view. visitRecordBeanList is the shared accumulator: a refresh clears it,
 * each successful page is appended to it, and the whole list goes back to the adapter. A
 * token-expiry code runs refreshToken, which repeats the same request.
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
import com.xd618.assistant.adapter.VisitRecordMemberAdapter;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.VisitRecordBean;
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

public class VisitRecordMemberActivity extends BaseActivity {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.visit_record_tv)
    TextView visitRecordTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * Holds every page received since the last refresh. The adapter is always given this whole
     * list, not just the latest page.
     */
    private List<VisitRecordBean> visitRecordBeanList = new ArrayList<>();
    private VisitRecordMemberAdapter visitRecordMemberAdapter;

    /**
     * Zero-based page number sent with each request. Load-more increments it before requesting,
     * and a failed load-more decrements it back.
     */
    private int pageIndex = 0; //起始页
    private int refreshType = 1;    //1 刷新  2 加载更多

    private String cardCode;    //会员编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_record_member);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        //获取传递数据
        cardCode = getIntent().getStringExtra("cardCode");

        setTitle(appBarTitle, getString(R.string.visit_record_title));
        initToolbarNav(toolbar);

        //上拉加载更多

        xrefreshview.setPullLoadEnable(true);
        // Installs a custom header for pull-down and switches off automatic load-more.
        CustomGifHeader header = new CustomGifHeader(this);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setAutoLoadMore(false);

        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        visitRecordMemberAdapter = new VisitRecordMemberAdapter(this);
        visitRecordMemberAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        recyclerView.setAdapter(visitRecordMemberAdapter);

        // The first load runs with pageIndex 0 and refreshType 1, so its callback ends like a
        // pull-to-refresh. The dialog is dismissed in every callback branch except the 098 one,
        // which leaves it up until the retried request finishes.
        showDialog(false, getString(R.string.loading));
        getVisitRecordList();

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Runs the reset 500 ms later on this thread's looper. The list is cleared before
                // the request so the response becomes the first page instead of being appended to
                // old rows.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        visitRecordBeanList.clear();
                        getVisitRecordList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Moves to the next page. If the request fails, onError undoes this increment so
                // the same page is requested next time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        pageIndex++;
                        getVisitRecordList();
                    }
                }, 500);
            }
        });

    }

    private void getVisitRecordList() {

        // An empty stored token skips the request entirely and only shows a toast, leaving the
        // list unchanged.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");

        if (!TextUtils.isEmpty(token)) {
            OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/query/vipVisitList", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    // A refresh already cleared the list, so handing it to the adapter empties the
                    // display. For load-more, the page number is rolled back instead.
                    if (refreshType == 1) {
                        visitRecordMemberAdapter.setData(visitRecordBeanList);
                        xrefreshview.stopRefresh();
                    } else if (refreshType == 2) {
                        pageIndex--;
                        xrefreshview.stopLoadMore();
                    }
                }

                @Override
                public void onResponse(String response) {
                    CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();

                        // The data object is parsed from the raw response twice: once here for the
                        // record list, and again below for the total count shown in the header
                        // text.
                        List<VisitRecordBean> visitRecordBeen = JsonUtils.getVisitRecordList(mContext, JsonUtils.commonList(VisitRecordMemberActivity.this, JsonUtils.commonData(VisitRecordMemberActivity.this, response)));

                        visitRecordBeanList.addAll(visitRecordBeen);

                        // The header reads visit_record_4, then the count in bold red, then
                        // visit_record_2. It is built as HTML and rendered through Html.fromHtml.
                        visitRecordTv.setText(Html.fromHtml(getString(R.string.visit_record_4)
                                +
                                "<font color='#DB3922'><b>" + JsonUtils.commonNumber(VisitRecordMemberActivity.this, JsonUtils.commonData(VisitRecordMemberActivity.this, response)) + "</b></font>"
                                + getString(R.string.visit_record_2)));

                        visitRecordMemberAdapter.setData(visitRecordBeanList);

                        // Passing true shows the list. An empty accumulated list swaps in the
                        // no-data image and text instead.
                        if (visitRecordBeanList.size() != 0) {
                            setViewNoData(true);
                        } else {
                            setViewNoData(false);
                        }

                        if (refreshType == 1) {
                            xrefreshview.stopRefresh();
                            // A batch under 50 means there is nothing more to fetch. For example,
                            // 30 records gives setLoadComplete(true), while exactly 50 keeps
                            // load-more open.
                            if (visitRecordBeen.size() < 50) {
                                xrefreshview.setLoadComplete(true);
                            } else {
                                xrefreshview.setLoadComplete(false);
                            }
                        } else if (refreshType == 2) {
                            // On load-more, a short batch ends paging through
                            // setLoadComplete(true) without calling stopLoadMore. A full batch of
                            // 50 only stops the footer's loading state.
                            if (visitRecordBeen.size() < 50) {
                                xrefreshview.setLoadComplete(true);
                            } else {
                                xrefreshview.stopLoadMore();
                            }
                        }

                    } else if ("098".equals(commonBean.getCode())) {
                        // Code 098 refreshes the token and, on success, repeats this request with
                        // the unchanged pageIndex and refreshType.
                        refreshToken();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                    }
                }
            }, MapService.vipVisitRecordListParam(token, String.valueOf(pageIndex), cardCode));
        } else {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
        }

    }

    /**
     * Retries getVisitRecordList after a successful token refresh. If the refresh fails, the
     * dialog is dismissed and the user is logged out.
     */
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
                //回到登录页面
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }

    //true 显示列表  false 显示无数据提示
    private void setViewNoData(boolean hasData) {
        // Only the visibility of the two containers changes. The no-data image and text are set
        // again each time the empty state is shown.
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
