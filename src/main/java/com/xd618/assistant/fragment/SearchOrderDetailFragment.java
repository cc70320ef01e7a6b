/*
 * Shows one order's details and totals and offers one action on it, chosen by a type argument:
 * type 1 loads the order by number and can print it, type 2 loads it by card id and can delete it.
 * newInstance stores number, type and state as arguments, onCreate reads them back, onCreateView
 * binds views and sets titles and the item list, and onEnterAnimationEnd starts the load behind a
 * loading dialog. Each request posts asynchronously with the stored token; a success code updates
 * the screen, code "098" refreshes the token and reruns the same request, and other codes toast
 * the server message. The fetched bean is shared state read by both layout fillers.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.SearchOrderDetailAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.OrderInfoDetailBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.UpdateSearchOrderEvent;
import com.xd618.assistant.fragment.Mine.ReturnOfGoodsFragment;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
import com.xd618.assistant.view.FullyLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述 订单查询详情
 */
public class SearchOrderDetailFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read by onCreate, so both sides must use these same
     * constants.
     */
    private final static String ARG_NUMBER = "number";
    private final static String ARG_TYPE = "type";
    private final static String ARG_STATE = "state";
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.number_tv)
    TextView numberTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.total_number_tv)
    TextView totalNumberTv;
    @Bind(R.id.total_number_relative)
    RelativeLayout totalNumberRelative;
    @Bind(R.id.total_price_tv)
    TextView totalPriceTv;
    @Bind(R.id.total_price_relative)
    RelativeLayout totalPriceRelative;
    @Bind(R.id.total_dzq_tv)
    TextView totalDzqTv;
    @Bind(R.id.total_dzq_relative)
    RelativeLayout totalDzqRelative;
    @Bind(R.id.total_yhq_tv)
    TextView totalYhqTv;
    @Bind(R.id.total_yhq_relative)
    RelativeLayout totalYhqRelative;
    @Bind(R.id.total_hb_tv)
    TextView totalHbTv;
    @Bind(R.id.total_hb_relative)
    RelativeLayout totalHbRelative;
    @Bind(R.id.total_jf_tv)
    TextView totalJfTv;
    @Bind(R.id.total_jf_relative)
    RelativeLayout totalJfRelative;
    @Bind(R.id.total_ml_tv)
    TextView totalMlTv;
    @Bind(R.id.total_ml_relative)
    RelativeLayout totalMlRelative;
    @Bind(R.id.total_czk_tv)
    TextView totalCzkTv;
    @Bind(R.id.total_czk_relative)
    RelativeLayout totalCzkRelative;
    @Bind(R.id.total_sck_tv)
    TextView totalSckTv;
    @Bind(R.id.total_sck_relative)
    RelativeLayout totalSckRelative;
    @Bind(R.id.pay_price_tv)
    TextView payPriceTv;
    @Bind(R.id.operation_tv)
    TextView operationTv;
    @Bind(R.id.bottom_linear)
    LinearLayout bottomLinear;

    /**
     * Order identifier from the arguments: the query key for type 1, the card id for type 2, and
     * also sent to the print, delete and return-of-goods paths.
     */
    private String number;
    /**
     * 1 or 2 selects title, request, layout filler and the operation button's action; 1 is also
     * the fallback when the argument is absent.
     */
    private int type = 1;
    /**
     * Only compared with "0", which for type 1 shows the toolbar's right text.
     */
    private String state;
    private SearchOrderDetailAdapter searchOrderDetailAdapter;
    /**
     * Starts as an empty bean and is replaced by each successful response; the layout fillers read
     * it only after that replacement.
     */
    private OrderInfoDetailBean orderInfoDetailBean = new OrderInfoDetailBean();

    /**
     * Build the fragment through here, because onCreate reads getArguments without a null check
     * and expects these three keys.
     */
    public static SearchOrderDetailFragment newInstance(String number, int type, String state) {
        SearchOrderDetailFragment fragment = new SearchOrderDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NUMBER, number);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_search_order_detail, container, false);
        // Binding must come before initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * Runs before onCreateView, so type and state are already set when initView reads them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        number = args.getString(ARG_NUMBER);
        // Falls back to 1 when the type key is missing.
        type = args.getInt(ARG_TYPE, 1);
        state = args.getString(ARG_STATE);
    }

    private void initView(View view) {
        // For type 2 the toolbar right text is never set, so the return-of-goods entry gets no
        // label.
        if (type == 1) {
            setTitle(appBarTitle, getString(R.string.search_order_12));
            // The literal comes first in equals, so a null state just fails the test.
            if ("0".equals(state)) {
                setToolbarRightTv(appBarRightTv, getString(R.string.search_order_4));
            }
            operationTv.setText(getString(R.string.search_order_5));
        } else if (type == 2) {
            setTitle(appBarTitle, getString(R.string.search_order_24));
            operationTv.setText(getString(R.string.search_order_9));
        }
        initToolbarNav(toolbar);

        // The adapter is created once here with the type and is later given the product list by
        // setDataRefresh in whichever layout filler runs.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(_mActivity);
        fullyLinearLayoutManager.setScrollEnable(false);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        searchOrderDetailAdapter = new SearchOrderDetailAdapter(_mActivity, type);
        recyclerView.setAdapter(searchOrderDetailAdapter);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        if (type == 1) {
            getQueryShopInfoByNumber();
        } else if (type == 2) {
            getQueryShopInfoByCardId();
        }
    }

    /**
     * 订单查询
     */
    private void getQueryShopInfoByNumber() {
        // An empty stored token stops before any network call, closing the dialog and showing a
        // toast.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // onError handles a transport failure and shows the exception message; onResponse receives
        // the body string and branches on the envelope code.
        OkHttpClientManager.ResultCallback<String> stringResultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // commonParse yields the envelope's code and message; commonData takes out the
                // payload that getOrderInfoDetail turns into the bean.
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    orderInfoDetailBean = JsonUtils.getOrderInfoDetail(_mActivity, JsonUtils.commonData(_mActivity, response));
                    // ButterKnife.unbind nulls numberTv in onDestroyView, so a response that
                    // arrives after the view is gone only stores the bean and skips filling views.
                    if (numberTv != null) {
                        setLayoutView();
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // Code "098" leaves the loading dialog open while the token is refreshed; the
                    // rerun request, or the refresh failure, closes it.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        // Sends the token and order number as parameters built by MapService; the reply goes to
        // the callback above.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/queryShopInfoByNumber", stringResultCallback, MapService.queryShopListByNumberParam(token, number));
    }

    /**
     * 重新请求token
     */
    private void refreshToken() {
        // On success this reruns the type 1 query, which reads the new token from preferences
        // again; on failure it closes the dialog and logs the user out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getQueryShopInfoByNumber();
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
     * 待支付订单查询
     */
    private void getQueryShopInfoByCardId() {
        // Same flow as the number query; it differs only in endpoint, parameter builder and the
        // layout filler setDzfLayoutView.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> stringResultCallback = new OkHttpClientManager.ResultCallback<String>() {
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
                    orderInfoDetailBean = JsonUtils.getOrderInfoDetail(_mActivity, JsonUtils.commonData(_mActivity, response));
                    if (numberTv != null) {
                        setDzfLayoutView();
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenCardId();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        // The same parameter builder serves deleteOrder, so the load and the delete send token and
        // number the same way.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/queryOrderInfoByCardId", stringResultCallback, MapService.delDzfOrderParam(token, number));
    }

    /**
     * 重新请求token
     */
    private void refreshTokenCardId() {
        // Same refresh pattern as refreshToken, but it reruns the card id query.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getQueryShopInfoByCardId();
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
     * 设置布局
     */
    private void setLayoutView() {
        // The shop order number fills the search_order_6 format string, so that string needs
        // exactly one string placeholder.
        numberTv.setText(String.format(getString(R.string.search_order_6), orderInfoDetailBean.getShopinfo().getSh_number()));
        timeTv.setText(orderInfoDetailBean.getShopinfo().getSelldate());
        searchOrderDetailAdapter.setDataRefresh(orderInfoDetailBean.getProlist());
        totalNumberTv.setText(String.valueOf(orderInfoDetailBean.getShopinfo().getSellamount()));
        // The total is joined as is, while discount rows and the pay amount go through the
        // two-decimal formatter.
        totalPriceTv.setText("¥" + String.valueOf(orderInfoDetailBean.getShopinfo().getTotalmoney()));
        // Each discount row is only ever made visible here, never hidden, so a row whose formatted
        // amount is exactly "0.00" keeps the visibility the layout gives it. The amount is
        // formatted twice, once for the test and once for the text, which gets a leading minus and
        // currency sign.
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getDzqmoney()))) {
            totalDzqRelative.setVisibility(View.VISIBLE);
            totalDzqTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getDzqmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getYhqmoney()))) {
            totalYhqRelative.setVisibility(View.VISIBLE);
            totalYhqTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getYhqmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getHbmoney()))) {
            totalHbRelative.setVisibility(View.VISIBLE);
            totalHbTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getHbmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getJfmoney()))) {
            totalJfRelative.setVisibility(View.VISIBLE);
            totalJfTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getJfmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getMlmoney()))) {
            totalMlRelative.setVisibility(View.VISIBLE);
            totalMlTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getMlmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getCzkmoney()))) {
            totalCzkRelative.setVisibility(View.VISIBLE);
            totalCzkTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getCzkmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getSckmoney()))) {
            totalSckRelative.setVisibility(View.VISIBLE);
            totalSckTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getSckmoney()));
        }
        // The pay amount is shown without a currency sign, unlike the totals above.
        payPriceTv.setText(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getShopinfo().getPaymoney()));
    }

    /**
     * 设置布局
     */
    private void setDzfLayoutView() {
        // Mirrors setLayoutView but reads the order info section of the bean, showing its card id
        // and order date instead of shop number and sell date.
        numberTv.setText(String.format(getString(R.string.search_order_6), orderInfoDetailBean.getOrderinfo().getCardid()));
        timeTv.setText(orderInfoDetailBean.getOrderinfo().getOrderdate());
        searchOrderDetailAdapter.setDataRefresh(orderInfoDetailBean.getProlist());
        totalNumberTv.setText(String.valueOf(orderInfoDetailBean.getOrderinfo().getSellamount()));
        totalPriceTv.setText("¥" + String.valueOf(orderInfoDetailBean.getOrderinfo().getTotalmoney()));
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getDzqmoney()))) {
            totalDzqRelative.setVisibility(View.VISIBLE);
            totalDzqTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getDzqmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getYhqmoney()))) {
            totalYhqRelative.setVisibility(View.VISIBLE);
            totalYhqTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getYhqmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getHbmoney()))) {
            totalHbRelative.setVisibility(View.VISIBLE);
            totalHbTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getHbmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getJfmoney()))) {
            totalJfRelative.setVisibility(View.VISIBLE);
            totalJfTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getJfmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getMlmoney()))) {
            totalMlRelative.setVisibility(View.VISIBLE);
            totalMlTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getMlmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getCzkmoney()))) {
            totalCzkRelative.setVisibility(View.VISIBLE);
            totalCzkTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getCzkmoney()));
        }
        if (!"0.00".equals(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getSckmoney()))) {
            totalSckRelative.setVisibility(View.VISIBLE);
            totalSckTv.setText("-¥" + AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getSckmoney()));
        }
        payPriceTv.setText(AppUtils.getDoubleDecimalFormatTWO(orderInfoDetailBean.getOrderinfo().getPaymoney()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the response callbacks rely on this through their numberTv
        // checks.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.operation_tv, R.id.app_bar_right_tv})
    public void onViewClicked(View view) {
        // Both ids reach here through the debounced listeners set up in the view binder.
        switch (view.getId()) {
            case R.id.operation_tv:
                // The operation button prints for type 1 and deletes for type 2, each only after a
                // confirmation dialog.
                if (type == 1) {
                    printAlertDialog();
                } else if (type == 2) {
                    delAlertDialog();
                }
                break;
            case R.id.app_bar_right_tv:
                // Opens the return-of-goods screen for this number with a fixed 2, by posting a
                // StartBrotherEvent for a subscriber to act on.
                EventBus.getDefault().post(new StartBrotherEvent(ReturnOfGoodsFragment.newInstance(number, 2)));
                break;
        }
    }

    /**
     * 删除订单弹窗提示
     */
    private void delAlertDialog() {
        // The message is padded with blank lines; only the positive button acts, and the empty
        // negative handler just lets the dialog close.
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.search_order_10) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog opens before the request so deleteOrder's callbacks
                        // can close it on every outcome.
                        showDialog(false, getString(R.string.loading));
                        deleteOrder();
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> stringResultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A transport failure only closes the dialog, with no toast.
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.search_order_11));
                    // Posts UpdateSearchOrderEvent so subscribers can refresh their lists, then
                    // leaves this screen by a back press.
                    EventBus.getDefault().post(new UpdateSearchOrderEvent());
                    _mActivity.onBackPressed();
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenDelete();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/delUnpaidOrder", stringResultCallback, MapService.delDzfOrderParam(token, number));
    }

    /**
     * 重新请求token
     */
    private void refreshTokenDelete() {
        // Same refresh pattern again, this time rerunning deleteOrder with the new token.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                deleteOrder();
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
     * 打印订单提示
     */
    private void printAlertDialog() {
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.search_order_26) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(false, getString(R.string.loading));
                        //判断是否安装了银视
                        if (AppUtils.isYinShiAvilible(_mActivity)) {
                            printOrderGetInfo();
                        } else {
                            printOrderInfo();
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 通过服务器打印
     */
    private void printOrderInfo() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> stringResultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // The print endpoints count "00" as success, not "0", and have no "098" token
                // refresh branch, so any other code just shows its message.
                if ("00".equals(commonBean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.search_order_25));
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        // Sends the employee id from the application's member info along with token and number.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/proxyPay/rePrintOrderInfo", stringResultCallback
                , MapService.printInfoParam(token, String.valueOf(ShopApplication.getInstance().getMemberInfoBean().getEmp_ei_id()), number));
    }

    /**
     * 从服务器获取打印内容，再在本地打印小票
     */
    private void printOrderGetInfo() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> stringResultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("00".equals(commonBean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.search_order_25));
                    // On success the message field holds the print content, which is handed to
                    // getLocalPrint after the toast.
                    getLocalPrint(commonBean.getMsg());
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/proxyPay/appRePrint", stringResultCallback
                , MapService.printInfoParam(token, String.valueOf(ShopApplication.getInstance().getMemberInfoBean().getEmp_ei_id()), number));
    }

    /**
     * 调用银视本地打印
     */
    private void getLocalPrint(String printInfo) {
        try {
            // Uri.encode escapes the print text so characters such as & or = cannot split the
            // query string; for example "a&b" becomes "a%26b".
            String scheme = "sssoft://sssoft.uri.activity/payTrans?TxnType=105" + "&PrintInfo=" + Uri.encode(printInfo);
            Uri uri = Uri.parse(scheme);
            // An implicit intent, so the action and the data URI decide which installed activity
            // handles it.
            Intent it = new Intent("android.sssoft.schemeurl.activity");
            it.setData(uri);
            // Request code 11 tags this launch for any result handling.
            startActivityForResult(it, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
