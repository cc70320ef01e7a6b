/*
 * Shows one tab of a hot-selling product list, picked by the type argument, and expands rows with
 * stock and sell-point details. Tabs 1 to 3 fetch a fixed day range on lazy view init, while tab 4
 * waits for a MyEvent and uses its day count. Each request posts with the stored token: code "0"
 * fills the list, "098" refreshes the token and repeats the call through a matching refreshToken
 * overload, and anything else toasts the server message. A row's stock is fetched once and cached
 * on its QRBean, while its sell points are fetched on every click.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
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

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.searchadapter.HotSaleListAdapter;
import com.xd618.assistant.adapter.searchadapter.SellPointAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.SearchCommonBean.QRCommonBean;
import com.xd618.assistant.bean.searchbean.QRBean;
import com.xd618.assistant.bean.searchbean.QRStockBean;
import com.xd618.assistant.bean.searchbean.SellPointBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.event.MyEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements QRItemClickListener so the adapter reports row clicks to onItemClick with the clicked
 * row view and its position.
 */
public class HotSaleListFragment extends BaseFragment implements HotSaleListAdapter.QRItemClickListener {

    private final static String ARG_TYPE = "type";

    /**
     * Tab selector read from the arguments in onCreate. In loadData, 1, 2 and 3 map to 5, 10 and
     * 30 days, and 4 is filled only by onEventMainThread.
     */
    private int type;

    @Bind(R.id.hot_sale_rv)
    RecyclerView recyclerView;

    /**
     * Rows of the current list, created in onLazyInitView. The list callbacks append to it, and
     * onItemClick and initStockData index into it by adapter position, so it must match what the
     * adapter shows.
     */
    private List<QRBean> qrBeans;
    private HotSaleListAdapter hotSaleListAdapter;
    private SellPointAdapter sellPointAdapter;
    /**
     * Product number of the row being expanded, read from that row's qrnum text. initSellPoint and
     * initStockData both overwrite it before building their request.
     */
    private String piNo;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    @Bind(R.id.no_data_tv)
    TextView noDataTv;

    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    private List<SellPointBean.DataBean> sellPointBeans;

    /**
     * Stores type in the fragment arguments, which Android keeps across recreation, so onCreate
     * can read it back.
     */
    public static HotSaleListFragment newInstance(int type) {

        Bundle args = new Bundle();

        HotSaleListFragment fragment = new HotSaleListFragment();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so MyEvent reaches this fragment for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was created through newInstance.
        type = getArguments().getInt(ARG_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only the type 4 tab reacts; other tabs ignore the event. It clears the old rows first, so
     * each event replaces the list with the days it carries; for example, days 7 posts "7" to the
     * hot product query. It needs qrBeans and hotSaleListAdapter from onLazyInitView. On code
     * "098" it refreshes the token and runs again with the same event.
     */
    @Subscribe
    public void onEventMainThread(final MyEvent event) {
        int days = event.getDays();
        if (type == 4) {
            showDialog(false, getString(R.string.loading));
            qrBeans.clear();
            String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
            if (TextUtils.isEmpty(token)) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
                return;
            }
            OkHttpClientManager.postAsyn("http://api.retail-assistant.example:8081/RXAPI/smart/query/queryHotProductList", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();
                        QRCommonBean qrCommonBeen = SearchJsonUtils.getQrCommonDataCommon(_mActivity, response.toString());

                        qrBeans.addAll(qrCommonBeen.getData());
                        hotSaleListAdapter.setDataRefresh(qrBeans);
                        // A non-empty list hides the empty-state panel; setViewNoData takes true
                        // to mean there is data.
                        if (qrBeans.size() != 0) {
                            setViewNoData(true);
                        } else {
                            setViewNoData(false);
                        }
                    } else if ("098".equals(commonBean.getCode())) {
                        refreshToken(event);
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, SearchMapService.hotSaleQurey(token, String.valueOf(days)));
        }
    }

    /**
     * Runs once when the tab is first shown. It sets up a vertical list, creates the row list and
     * adapter, registers this fragment for row clicks, then loads the first data for tabs 1 to 3.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        qrBeans = new ArrayList<>();
        hotSaleListAdapter = new HotSaleListAdapter(_mActivity);
        hotSaleListAdapter.setItemClickListener(this);
        recyclerView.setAdapter(hotSaleListAdapter);
        loadData();
    }

    /**
     * Maps type to the days parameter and posts the hot product query, appending the result rows
     * to qrBeans. Any type outside 1 to 4 leaves days empty and still sends the request. On "098"
     * it refreshes the token, and loadData runs again.
     */
    private void loadData() {

        String days = "";
        if (type == 1) {
            days = "5";
        } else if (type == 2) {
            days = "10";
        } else if (type == 3) {
            days = "30";
        } else if (type == 4) {
            // tab 4 is filled from onEventMainThread
            return;
        }
        // Every exit closes this dialog: missing token, network error, success or server error. On
        // "098" it stays open while the token is refreshed.
        showDialog(false, getString(R.string.loading));
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.retail-assistant.example:8081/RXAPI/smart/query/queryHotProductList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    QRCommonBean qrCommonBeen = SearchJsonUtils.getQrCommonDataCommon(_mActivity, response.toString());

                    qrBeans.addAll(qrCommonBeen.getData());
                    hotSaleListAdapter.setDataRefresh(qrBeans);
                    if (qrBeans.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, SearchMapService.hotSaleQurey(token, days));
    }

    /**
     * The refreshToken overloads and refreshStockToken differ only in what they repeat once a new
     * token arrives; this one reruns loadData. A failed refresh closes the dialog and logs the
     * user out through UIHelper.loginOut.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData();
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
     * Retries the sell-point request for the same row view and position.
     */
    private void refreshToken(final View view, final int position) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initSellPoint(view, position);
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
     * Delivers the same event again to onEventMainThread, which clears the list and fetches it
     * again.
     */
    private void refreshToken(final MyEvent event) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                onEventMainThread(event);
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
     * Retries the stock request for the same row view and position.
     */
    private void refreshStockToken(final View v, final int position) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initStockData(v, position);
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
     * Returns early when noDataRelative is null, which is the state after ButterKnife.unbind, so a
     * response arriving after the view is gone touches no released views. With no data it shows
     * the empty-state image and the no-hot-sale text.
     */
    private void setViewNoData(boolean hasData) {
        if (noDataRelative == null) {
            return;
        }
        if (hasData) {
            noDataRelative.setVisibility(View.GONE);
        } else {
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.mipmap.no_data_sp);
            noDataTv.setText(getString(R.string.no_hot_sale));
        }
    }

    /**
     * Unregisters from EventBus, pairing the register in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nulls the bound view fields when the view is torn down; setViewNoData checks this through
     * noDataRelative.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The first click on a row fetches stock under a loading dialog. Later clicks reuse the cached
     * QRStockBean and only refresh that row. Sell points are requested on every click either way.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (qrBeans.get(position).getQrStockBean() == null) {
            showDialog(false, getString(R.string.loading));
            initStockData(view, position);
        } else {
            hotSaleListAdapter.setDataShowRefresh(qrBeans, position);
        }
        initSellPoint(view, position);
    }


    /**
     * Each call puts a new SellPointAdapter and list on the row's nested sell_point_rv, so
     * repeated clicks replace the points instead of adding to them; the local list shadows the
     * field of the same name. Nested scrolling is off so the inner list does not scroll on its own
     * inside the outer one. Network errors are ignored, and no dialog is shown or closed here.
     */
    public void initSellPoint(final View view, final int position) {
        piNo = ((TextView) view.findViewById(R.id.qrnum)).getText().toString();

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.sell_point_rv);
        rv.setNestedScrollingEnabled(false);
        final List<SellPointBean.DataBean> sellPointBeans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        final SellPointAdapter sellPointAdapter = new SellPointAdapter(_mActivity);
        rv.setAdapter(sellPointAdapter);

        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.displayShortToast(_mActivity, _mActivity.getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.retail-assistant.example:8081/RXAPI/smart/receive/querySellPoints", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    SellPointBean sellPointBean = SearchJsonUtils.getSellPointDataCommon(response);
                    sellPointBeans.addAll(sellPointBean.getData());
                    sellPointAdapter.setDataRefresh(sellPointBeans);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken(view, position);
                } else {
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, SearchMapService.sellPointQurey(token, piNo));
    }


    /**
     * Fetches stock for the clicked row, reading the product number from its qrnum text. On
     * success the parsed QRStockBean is stored on the row at position with show set to false, and
     * only that row is refreshed, so onItemClick skips this request next time.
     */
    private void initStockData(final View v, final int position) {
        piNo = ((TextView) v.findViewById(R.id.qrnum)).getText().toString();
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            // Closes the dialog that onItemClick opened before calling this method.
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.retail-assistant.example:8081/RXAPI/smart/query/stock/queryProductStockInfo", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    QRStockBean qrStockBean = SearchJsonUtils.getQrCommonStockDataCommon(_mActivity,
                            JsonUtils.commonData(_mActivity, response));

                    qrBeans.get(position).setShow(false);
                    qrBeans.get(position).setQrStockBean(qrStockBean);
                    hotSaleListAdapter.setDataShowRefresh(qrBeans, position);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshStockToken(v, position);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, SearchMapService.qrStockDeatilQuery(token, piNo));
    }

}
