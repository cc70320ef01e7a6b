/*
 * Looks up product stock by a scanned code or by typed text, then shows the paged results in a
 * pull-to-refresh list. Tapping a row loads that row's stock detail and its sell points. A search,
 * a scan result or a pull-down sets refreshType to 1, sets pageIndex to 0, clears qrBeans and
 * calls loadData; a pull-up sets refreshType to 2 and advances pageIndex. Each of the three
 * requests first reads the stored token. A response code of "098" goes through a matching
 * token-refresh method, which retries the same request on success and logs the user out on
 * failure.
 */
package com.xd618.assistant.activity.searchactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.searchadapter.QRRecyclerViewAdapter;
import com.xd618.assistant.adapter.searchadapter.SellPointAdapter;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.SearchCommonBean.QRCommonBean;
import com.xd618.assistant.bean.searchbean.QRBean;
import com.xd618.assistant.bean.searchbean.QRStockBean;
import com.xd618.assistant.bean.searchbean.SellPointBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.SimpleCaptureActivity;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.CustomGifHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 二维码查询
 */
public class QRcodeActivity extends BaseActivity implements View.OnClickListener, QRRecyclerViewAdapter.QRItemClickListener {
    private ImageView qrCodeIm;
    private EditText editText;
    private RecyclerView mRv;
    private QRRecyclerViewAdapter mQrRecyclerViewAdapter;
    /**
     * Rows from every page loaded since the last reset. loadData appends each page and hands the
     * whole list to the adapter, so the list must be cleared before a fresh first-page load.
     */
    private List<QRBean> qrBeans;
    /**
     * Sell points of the most recently tapped row; initSellPoint replaces it with a new list on
     * each call.
     */
    private List<SellPointBean.DataBean> sellPointBeans;
    private SellPointAdapter sellPointAdapter;
    private InputMethodManager mInputMethodManager;
    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null until then.
     */
    @Bind(R.id.qr_xrefreshview)
    XRefreshView qrXrefreshview;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * 刷新类型标志(1.下拉刷新;2.加载更多)
     */
    private int refreshType = 1;
    /**
     * 当前页数
     */
    private int pageIndex = 0;
    private Button mSearchBtn;
    private static final int REQUEST_OK = 1001;
    /**
     * Last search text. Pull-down, load-more and token retries all reuse it, so they repeat the
     * last search rather than reading the edit text again.
     */
    private String searchInfo;
    /**
     * Item number read from the tapped row's qrnum text. initSellPoint and initStockData each set
     * it right before their requests.
     */
    private String piNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind and initView, because both look up
        // views inside it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_qrcode);
        ButterKnife.bind(this);
        initView();
    }

    //初始化 View
    private void initView() {
        setTitle(appBarTitle, getString(R.string.qr_search));
        //初始化 Toolbar
        initToolbarNav(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
        // Starts on the empty-data panel; the list only becomes visible once a search returns
        // rows.
        setViewNoData(false);
        qrCodeIm = (ImageView) findViewById(R.id.qrCodeIm);
        qrCodeIm.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.searchView);
        editText.setOnClickListener(this);
        mSearchBtn = (Button) findViewById(R.id.search_btn);
        mSearchBtn.setOnClickListener(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        qrBeans = new ArrayList<>();
        mRv = (RecyclerView) findViewById(R.id.qr_rv);
        // Load-more is triggered by a pull-up gesture, not automatically when the end of the list
        // is reached.
        qrXrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(this);
        qrXrefreshview.setCustomHeaderView(header);
        qrXrefreshview.setAutoLoadMore(false);
        qrXrefreshview.setPinnedTime(1000);
        qrXrefreshview.setMoveForHorizontal(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(linearLayoutManager);
        // Touching the list dismisses the keyboard. Returning false lets the RecyclerView still
        // handle the scroll.
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });
        mQrRecyclerViewAdapter = new QRRecyclerViewAdapter(this);
        mQrRecyclerViewAdapter.setItemClickListener(this);
        mQrRecyclerViewAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        mRv.setAdapter(mQrRecyclerViewAdapter);
        hideKeyboard();
        qrXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                //下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        qrBeans.clear();
                        loadData(searchInfo);
                    }
                }, 500);

            }

            @Override
            public void onLoadMore(final boolean isSilence) {
                //上拉加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // Advanced before the request. If the request fails, stopRefreshView steps
                        // it back, so the same page is asked for again.
                        pageIndex++;
                        loadData(searchInfo);
                    }
                }, 500);
            }
        });
    }

    //隐藏键盘
    private void hideKeyboard() {
        // Turning focusability off keeps the field from regaining focus on its own. The searchView
        // case in onClick turns it back on.
        editText.setFocusable(false);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    //震动效果
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrCodeIm:
                // The scan result returns through onActivityResult with request code 100.
                startActivityForResult(new Intent(QRcodeActivity.this, SimpleCaptureActivity.class), 100);
                break;
            case R.id.searchView:
                // Focusability has to be restored here because hideKeyboard removes it. The search
                // button only appears after the field has been tapped.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
                mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                mSearchBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.search_btn:
                hideKeyboard();
                refreshType = 1;
                pageIndex = 0;
                // Captured into searchInfo so that later pages and token retries reuse this text.
                searchInfo = editText.getText().toString();
                qrBeans.clear();
                loadData(searchInfo);
                break;
        }
    }

    /**
     * 获取数据
     *
     * @param searchInfo barcode 或 name
     */
    private void loadData(String searchInfo) {
        // The dialog opened here is closed on success, on failure, or when there is no token. On a
        // "098" response it stays up until the retried request or the failed token refresh closes
        // it.
        showDialog(false, getString(R.string.loading));
        // token
        String token = (String) SharedPreferencesUtils.getParam(QRcodeActivity.this, "token", "");
        // With no stored token, the dialog is closed and the method returns without sending a
        // request.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(QRcodeActivity.this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/stock/queryProductStockList",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        // Ends the pull-down or load-more state; for a failed load-more it also
                        // rolls pageIndex back.
                        stopRefreshView();
                        ToastUtils.displayShortToast(QRcodeActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(QRcodeActivity.this, response);
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            QRCommonBean qrCommonDataCommon = SearchJsonUtils.getQrCommonDataCommon(QRcodeActivity.this, response.toString());
                            // The new page is appended, and then the whole accumulated list is
                            // given to the adapter.
                            qrBeans.addAll(qrCommonDataCommon.getData());
                            mQrRecyclerViewAdapter.setDataRefresh(qrBeans);
                            // Shows the list when any row has been loaded, otherwise shows the
                            // empty panel.
                            if (qrBeans.size() != 0) {
                                setViewNoData(true);
                            } else {
                                setViewNoData(false);
                            }
                            // After a first-page load, the total row count decides the load-more
                            // state. For example, 37 rows (under 50) marks loading complete, while
                            // 50 or more leaves load-more available.
                            if (refreshType == 1) {
                                qrXrefreshview.stopRefresh();
                                if (qrBeans.size() < 50) {
                                    qrXrefreshview.setLoadComplete(true);
                                } else {
                                    qrXrefreshview.setLoadComplete(false);
                                }
                            } else if (refreshType == 2) {
                                // On load-more only the new page counts. A page of 12 rows marks
                                // the end, while a full page of 50 just stops the load-more state
                                // so another pull-up can follow.
                                if (qrCommonDataCommon.getData().size() < 50) {
                                    qrXrefreshview.setLoadComplete(true);
                                } else {
                                    qrXrefreshview.stopLoadMore();
                                }
                            }
                        } else if ("098".equals(commonBean.getCode())) {
                            // After a token refresh, loadData is retried with searchInfo and the
                            // current pageIndex.
                            refreshToken();
                        } else {
                            // Any other code closes the dialog, ends the refresh state and shows
                            // the server's message.
                            disDialog();
                            stopRefreshView();
                            ToastUtils.displayShortToast(QRcodeActivity.this, commonBean.getMsg());
                        }
                    }
                },
                SearchMapService.qrStockQuery(token, String.valueOf(pageIndex), searchInfo));
    }

    //Token 过期
    private void refreshToken() {
        // On success the list request is repeated. On failure the dialog is closed and the user is
        // logged out, with mContext cast to Activity.
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData(searchInfo);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }

    /**
     * Switches between the list and the empty panel. Only the empty branch sets the panel's image
     * and text.
     */
    private void setViewNoData(boolean hasData) {
        if (hasData) {
            qrXrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            qrXrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.mipmap.no_data_sp);
            noDataTv.setText(getString(R.string.no_goods));
        }
    }

    //Token 过期（取售卖点数据）
    private void refreshToken(final View view, final int adapterPosition) {
        // Same token refresh as the list version, but the retry re-runs the sell-point request for
        // the same row view and position.
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initSellPoint(view, adapterPosition);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a scan that returns result code 101 starts a search. The resultString extra
        // replaces searchInfo, and the list restarts from page 0 with the old rows cleared.
        if (requestCode == 100 && resultCode == 101) {
            refreshType = 1;
            pageIndex = 0;
            searchInfo = data.getStringExtra("resultString");
            qrBeans.clear();
            loadData(searchInfo);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        hideKeyboard();
        // Stock detail is fetched only while the row has no cached QRStockBean. Later taps reuse
        // the cached bean and just refresh the adapter at that position.
        if (qrBeans.get(position).getQrStockBean() == null) {
            showDialog(false, getString(R.string.loading));
            initStockData(view, position);
        } else {
            mQrRecyclerViewAdapter.setDataShowRefresh(qrBeans, position);
            mQrRecyclerViewAdapter.notifyDataSetChanged();
        }
        // Sell points are requested on every tap, whether or not the stock detail was already
        // cached.
        initSellPoint(view, position);
    }

    /**
     * 获取售卖点数据
     *
     * @param view
     * @param adapterPosition
     */
    public void initSellPoint(final View view, final int adapterPosition) {
        // The item number comes from the tapped row's view, not from qrBeans.
        piNo = ((TextView) view.findViewById(R.id.qrnum)).getText().toString();
        RecyclerView sel_point_rv = (RecyclerView) view.findViewById(R.id.sell_point_rv);
        sel_point_rv.setNestedScrollingEnabled(false);
        // A new list and adapter are created on every call, so sell points from an earlier tap on
        // this row are not appended to.
        sellPointBeans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sel_point_rv.setLayoutManager(layoutManager);
        sellPointAdapter = new SellPointAdapter(mContext);
        sel_point_rv.setAdapter(sellPointAdapter);
        // token
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        // Without a token this only shows a toast; this request never opens or closes the loading
        // dialog.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.displayShortToast(mContext, mContext.getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/querySellPoints",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.displayShortToast(mContext, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                        if ("0".equals(commonBean.getCode())) {
                            SellPointBean sellPointDataCommon = SearchJsonUtils.getSellPointDataCommon(response);
                            // Fills the fresh list created above and hands it to this row's
                            // adapter.
                            sellPointBeans.addAll(sellPointDataCommon.getData());
                            sellPointAdapter.setDataRefresh(sellPointBeans);
                        } else if ("098".equals(commonBean.getCode())) {
                            // A "098" code retries through the view-and-position overload of
                            // refreshToken.
                            refreshToken(view, adapterPosition);
                        } else {
                            ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                        }
                    }
                },
                SearchMapService.sellPointQurey(token, piNo));
    }

    /**
     * Called from onItemClick after it has opened the loading dialog. Every path here except the
     * "098" retry closes that dialog.
     */
    private void initStockData(final View view, final int adapterPosition) {
        piNo = ((TextView) view.findViewById(R.id.qrnum)).getText().toString();
        // token
        String token = (String) SharedPreferencesUtils.getParam(QRcodeActivity.this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(QRcodeActivity.this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/stock/queryProductStockInfo",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        ToastUtils.displayShortToast(QRcodeActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(QRcodeActivity.this, response);
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            // The stock detail is parsed from the response's data part, taken
                            // through JsonUtils.commonData, rather than from the whole body.
                            QRStockBean qrCommonStockDataCommon = SearchJsonUtils.getQrCommonStockDataCommon(QRcodeActivity.this, JsonUtils.commonData(mContext, response));
                            // Caching the bean on the row makes the next tap skip this request.
                            // The row's show flag is set to false, and then that position is
                            // refreshed in the adapter.
                            qrBeans.get(adapterPosition).setShow(false);
                            qrBeans.get(adapterPosition).setQrStockBean(qrCommonStockDataCommon);
                            mQrRecyclerViewAdapter.setDataShowRefresh(qrBeans, adapterPosition);
                        } else if ("098".equals(commonBean.getCode())) {
                            // A "098" code retries this detail request through refreshStockToken,
                            // using the same view and position.
                            refreshStockToken(view, adapterPosition);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(QRcodeActivity.this, commonBean.getMsg());
                        }
                    }
                },
                SearchMapService.qrStockDeatilQuery(token, piNo));
    }

    private void stopRefreshView() {
        // For a failed load-more, pageIndex is stepped back. For example, a failed request for
        // page 3 leaves pageIndex at 2, so the next pull-up asks for page 3 again.
        if (refreshType == 1) {
            qrXrefreshview.stopRefresh();
        } else if (refreshType == 2) {
            pageIndex--;
            qrXrefreshview.stopLoadMore();
        }
    }

    private void refreshStockToken(final View view, final int adapterPosition) {
        // On success the detail request is repeated for the same row. On failure the dialog is
        // closed and the user is logged out.
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initStockData(view, adapterPosition);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the base class's teardown, while editText and the input
        // manager are still available.
        hideKeyboard();
        super.onDestroy();
    }
}
