/*
 * Shows a paged, pull-to-refresh list of either store messages or system messages, chosen by the
 * "type" extra, and opens a message's detail page on tap. initView configures the list and refresh
 * widget and starts the first request. Later pulls reset pageIndex and the list, load-more
 * gestures advance pageIndex, and both call getStoreNewsList after a 500 ms delay.
 * getStoreNewsList posts the token and page index, appends each successful page to
 * storeNewsListBeanList and hands the whole list to the adapter. refreshType records which gesture
 * started a request, so the response or error stops the matching indicator; an expired-token code
 * goes through refreshToken and then repeats the request.
 */
package com.xd618.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.xd618.assistant.adapter.StoreNewsAdapter;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.StoreNewsListBean;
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
 * 门店消息/系统消息
 */
public class StoreNewsActivity extends BaseActivity implements StoreNewsAdapter.OnItemOnClickListener{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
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
    //页码
    private int pageIndex = 0;
    //refreshType 刷新类型 1.刷新 2.加载更多
    private int refreshType = 1;
    private StoreNewsAdapter storeNewsAdapter;
    /**
     * Holds every page loaded so far. The adapter receives this same list, and item clicks index
     * into it by adapter position.
     */
    private List<StoreNewsListBean> storeNewsListBeanList=new ArrayList<>();
    //1.门店消息接口 2.系统消息接口
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_news);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // Any value other than 1 or 2, including the default 0 when the extra is missing, leaves
        // the title unset and the request URL empty.
        type=getIntent().getIntExtra("type",0);
        if (type == 1) {
            setTitle(appBarTitle, getString(R.string.message_center_1));
        } else if (type == 2) {
            setTitle(appBarTitle, getString(R.string.message_center_2));
        }
        initToolbarNav(toolbar);
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader header=new CustomGifHeader(this);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        shopRecyclerView.setHasFixedSize(true);
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shopRecyclerView.setLayoutManager(linearLayoutManager);
        storeNewsAdapter=new StoreNewsAdapter(this,type);
        storeNewsAdapter.setOnItemOnClickListener(this);
        storeNewsAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        shopRecyclerView.setAdapter(storeNewsAdapter);
        // The loading dialog opened here is closed by disDialog in several cases: success, a
        // server error code, a network error, a missing token, or a failed token renewal.
        showDialog(false,getString(R.string.loading));
        getStoreNewsList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        // A refresh restarts from page 0 and empties the accumulated list, so the
                        // first page's results replace the old items rather than follow them.
                        pageIndex = 0;
                        storeNewsListBeanList.clear();
                        getStoreNewsList();
                    }
                }, 500L);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // pageIndex advances before the request. If the request fails, onError
                        // moves it back so the next attempt asks for the same page.
                        pageIndex++;
                        getStoreNewsList();
                    }
                }, 500L);
            }
        });
    }

    private void getStoreNewsList() {
        final String token = (String) SharedPreferencesUtils
                .getParam(this, "token", "");
        // With no stored token no request is sent; the dialog is closed and a toast is shown.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }

        String url="";
        // The endpoint depends on type: 1 queries store messages and 2 queries system messages.
        if (type==1){
            url="http://api.assistant.example:8081/RXAPI/smart/My/appsQueryStoreNews";
        }else if (type==2){
            url="http://api.assistant.example:8081/RXAPI/smart/My/appsQuerySysNews";
        }

        OkHttpClientManager.postAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                if (refreshType == 1) {
                    xrefreshview.stopRefresh();
                } else if (refreshType == 2) {
                    // Undoes the increment from onLoadMore. A failure while loading page 3 returns
                    // pageIndex to 2, so the next load more requests page 3 again.
                    pageIndex--;
                    xrefreshview.stopLoadMore();
                }
                if (e != null && e.getMessage() != null) {
                    ToastUtils.displayShortToast(mContext, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                // "0" means success, "098" means the token must be renewed, and any other code
                // shows the server's message.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    List<StoreNewsListBean> storeNewsList = JsonUtils.getMessageList(mContext, JsonUtils.commonData(mContext, response));
                    storeNewsListBeanList.addAll(storeNewsList);
                    storeNewsAdapter.setData(storeNewsListBeanList);
                    // Visibility follows the accumulated list, not just this page, so an empty
                    // later page keeps the earlier items on screen.
                    if (storeNewsListBeanList.size()!=0){
                        setViewNoData(true);
                    }else {
                        setViewNoData(false);
                    }

                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // Fewer than 50 items is taken as the last page. A refresh returning 20
                        // marks loading complete, while one returning exactly 50 leaves load more
                        // enabled.
                        if (storeNewsList.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    }else if (refreshType==2){
                        if (storeNewsList.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            // A full page of 50 only ends the load-more animation, leaving further
                            // pages available.
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // The dialog stays open. After renewal the request is repeated with the same
                    // pageIndex and refreshType, since neither field has changed.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext,commonBean.getMsg());
                }
            }
        }, MapService.tokenTPageParam(token,String.valueOf(pageIndex)));
    }

    /**
     * true shows the list and hides the placeholder. false hides the list and shows the
     * placeholder with its image and text.
     */
    private void setViewNoData(boolean hasData) {
        if (hasData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_12);
            noDataTv.setText(getString(R.string.no_data_12));
        }
    }

    private void refreshToken() {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getStoreNewsList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                // If renewal fails the user is logged out, and mContext must be an Activity for
                // this cast.
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }

    @Override
    public void onItemOnclick(int position) {
        // For type 1 the detail page opens as type 4 with the store message's id; for type 2 it
        // opens as type 5 with the system message's id.
        Intent intent=new Intent(StoreNewsActivity.this,WebViewActivity.class);
        if (type==1){
            intent.putExtra("type",4);
            intent.putExtra("messageId",storeNewsListBeanList.get(position).getNt_id());
        }else if (type==2){
            intent.putExtra("type",5);
            intent.putExtra("messageId",storeNewsListBeanList.get(position).getQs_id());
        }

        startActivity(intent);
        // The item's state is cleared after launching, and the list is handed back to the adapter
        // so the row redraws with that state.
        storeNewsListBeanList.get(position).setState("");
        storeNewsAdapter.setData(storeNewsListBeanList);
    }
}
