/*
 * Shows the vouchers an order can use and hands the chosen one back to the fragment that opened
 * it. newInstance stores the ids and the order price as arguments, and onCreate reads them back.
 * onCreateView binds views and sets up the list, and the fetch starts only when
 * onEnterAnimationEnd runs. getCanUseDZQ posts the token and ids, fills the adapter and switches
 * between the list and the no-data panel; a "098" reply goes through refreshToken and retries.
 * Tapping an item or the toolbar's right text returns a price and vdrId through setFragmentResult
 * with code 102 and then leaves by back press.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.xd618.assistant.adapter.ReceptionShopDZQAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberVoucherBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import java.util.ArrayList;
import java.util.List;

public class ReceptionShopOrderDZQFragment extends BaseFragment implements View.OnClickListener, ReceptionShopDZQAdapter.ItemClickListener {

    /**
     * Argument keys shared by newInstance and onCreate; changing only one side leaves the matching
     * field null.
     */
    private static final String ARG_DZQ_IDS = "dzqIds";
    private static final String ARG_PRICE = "price";
    private String dzqIds;
    /**
     * Must hold text that Double.parseDouble accepts, since onItemClick parses it on every tap.
     */
    private String price;

    //ToolBar
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    /**
     * 优惠券列表
     */
    private List<MemberVoucherBean> memberVoucherBeanList = new ArrayList<>();
    private ReceptionShopDZQAdapter receptionShopDZQAdapter;

    /**
     * This is the only code that sets the arguments; a fragment made with the plain constructor
     * has null getArguments(), and onCreate would throw NullPointerException.
     */
    public static ReceptionShopOrderDZQFragment newInstance(String dzqIds, String price) {
        Bundle bundle = new Bundle();
        ReceptionShopOrderDZQFragment fragment = new ReceptionShopOrderDZQFragment();
        bundle.putString(ARG_DZQ_IDS, dzqIds);
        bundle.putString(ARG_PRICE, price);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dzqIds = getArguments().getString(ARG_DZQ_IDS);
        price = getArguments().getString(ARG_PRICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reception_shop_yhq, container, false);
        // Binding has to come before initView, because initView dereferences the bound fields.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.reception_shop_order_yhq_title));
        initToolbarNav(toolbar);
        setToolbarRightTv(appBarRightTv, getString(R.string.reception_shop_order_yhq_4));
        appBarRightTv.setOnClickListener(this);

        // The adapter starts empty; rows appear only after getCanUseDZQ calls setDataRefresh.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        receptionShopDZQAdapter = new ReceptionShopDZQAdapter(_mActivity);
        receptionShopDZQAdapter.setItemClickListener(this);
        recyclerView.setAdapter(receptionShopDZQAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The dialog opened here is closed on every path of getCanUseDZQ except "098", where it
        // stays up across the token refresh and the retry.
        showDialog(false, getString(R.string.loading));
        getCanUseDZQ();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取可用电子券
     */
    private void getCanUseDZQ() {
        // An empty stored token stops the fetch before any request is sent, so the dialog must be
        // closed on this path too.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.retail-app.example:8081/RXAPI/smart/receive/showCanUseDZQ", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // recyclerView is null once unbind has run, so if the fragment's view is already
                // gone when the reply arrives, the view updates are skipped and only the dialog
                // and toast remain.
                if (recyclerView != null) {
                    setViewNoData(false);
                }
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                if (recyclerView == null) {
                    disDialog();
                    return;
                }
                // Reply codes: "0" is success, "098" triggers a token refresh and retry, and any
                // other code shows the server's message.
                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(bean.getCode())) {
                    disDialog();
                    memberVoucherBeanList = JsonUtils.getMemberVoucherList(_mActivity, JsonUtils.commonData(_mActivity, response));
                    receptionShopDZQAdapter.setDataRefresh(memberVoucherBeanList);
                    // Example: three vouchers show the list and hide the no-data panel; zero
                    // vouchers hide the list and show the empty image and text.
                    if (memberVoucherBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                } else if ("098".equals(bean.getCode())) {
                    // The loading dialog is left open; refreshToken's callbacks either repeat the
                    // fetch or close the dialog and log out.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        }, MapService.canUseDZQParam(token, dzqIds));
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        // On success the whole fetch runs again, and getCanUseDZQ re-reads the token from
        // SharedPreferences. On failure the dialog is closed and UIHelper logs the user out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getCanUseDZQ();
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
     * 设置没有数据时界面显示
     */
    private void setViewNoData(boolean haveData) {
        // true shows the list; false hides it and fills the no-data panel's image and text, which
        // the request error path also uses.
        if (haveData) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_25);
            noDataTv.setText(getString(R.string.no_data_34));
        }
    }

    @Override
    public void onItemClick(int position) {
        // Both amounts are parsed as doubles; text that is not a number throws
        // NumberFormatException. Example: a voucher of 50 on an order of 30 gives 50 > 30, so only
        // the toast shows; 30 on an order of 30 is not greater and is accepted.
        double vdrMonery = Double.parseDouble(memberVoucherBeanList.get(position).getVdr_monery());
        double orderPay = Double.parseDouble(price);
        if (vdrMonery > orderPay) {
            ToastUtils.displayShortToast(_mActivity, getString(R.string.reception_shop_order_yhq_5));
        } else {
            Bundle bundle = new Bundle();
            // onClick uses the same keys "price" and "vdrId" and the same code 102, so the caller
            // gets one result shape whichever way this screen is left.
            bundle.putString("price", AppUtils.getDoubleDecimalFormatTWO(vdrMonery));
            bundle.putString("vdrId", String.valueOf(memberVoucherBeanList.get(position).getVdr_id()));
            setFragmentResult(102, bundle);
            _mActivity.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_bar_right_tv:
                Bundle bundle = new Bundle();
                // The right toolbar text returns no voucher: price "0.00" and an empty vdrId.
                bundle.putString("price", "0.00");
                bundle.putString("vdrId", "");
                setFragmentResult(102, bundle);
                _mActivity.onBackPressed();
                break;
        }
    }
}
