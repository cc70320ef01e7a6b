/*
 * Lists the vouchers a member can use for the current order and sends the chosen one back to the
 * fragment that opened this one. newInstance stores the voucher ids and order price as arguments,
 * and onCreate reads them back. onCreateView binds and sets up the list, and once the enter
 * animation ends a loading dialog is shown and getCanUseYHQ posts the request. A success response
 * fills memberVoucherBeanList and the adapter, and tapping an item or the toolbar's right text
 * returns a result with code 101 and pops the fragment.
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
import com.xd618.assistant.adapter.ReceptionShopYHQAdapter;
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

public class ReceptionShopOrderYHQFragment extends BaseFragment implements View.OnClickListener, ReceptionShopYHQAdapter.ItemClickListener {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * Holds the list last handed to the adapter; onItemClick indexes it by the tapped position, so
     * it must stay the same list the adapter shows.
     */
    private List<MemberVoucherBean> memberVoucherBeanList = new ArrayList<>();
    private ReceptionShopYHQAdapter receptionShopYHQAdapter;

    private static final String ARG_YHQ_IDS = "yhqIds";
    private static final String ARG_PRICE = "price";

    private String yhqIds;
    private String price;


    /**
     * Supplies the two arguments that onCreate reads back under the same keys; price is later
     * parsed as a double in onItemClick.
     */
    public static ReceptionShopOrderYHQFragment newInstance(String yhqIds, String price) {
        Bundle args = new Bundle();
        ReceptionShopOrderYHQFragment fragment = new ReceptionShopOrderYHQFragment();
        args.putString(ARG_YHQ_IDS, yhqIds);
        args.putString(ARG_PRICE, price);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reception_shop_yhq, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        yhqIds = getArguments().getString(ARG_YHQ_IDS);
        price = getArguments().getString(ARG_PRICE);

    }


    private void initView(View view) {

        setTitle(appBarTitle, getString(R.string.reception_shop_order_yhq_title));

        initToolbarNav(toolbar);

        // The right-hand toolbar text lets the user leave without choosing a voucher; onClick
        // handles it.
        setToolbarRightTv(appBarRightTv, getString(R.string.reception_shop_order_yhq_4));
        appBarRightTv.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        receptionShopYHQAdapter = new ReceptionShopYHQAdapter(_mActivity);
        receptionShopYHQAdapter.setItemClickListener(this);
        recyclerView.setAdapter(receptionShopYHQAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading starts only after the enter animation. Every outcome of getCanUseYHQ closes this
        // dialog except a token refresh, which keeps it open until the retried request or the
        // failed refresh ends.
        showDialog(false, getString(R.string.loading));
        getCanUseYHQ();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /*
    *查询会员所有可用优惠券
    * */
    private void getCanUseYHQ() {
        // An empty or missing token stops here without any request and closes the dialog opened in
        // onEnterAnimationEnd.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/receive/showCanUseYHQ", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // The view may already be unbound when the request fails, so the empty state is
                // shown only while recyclerView is still set.
                if (recyclerView != null) {
                    setViewNoData(false);
                }
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }


            @Override
            public void onResponse(String response) {
                // A null recyclerView means onDestroyView has run, so only the dialog is closed
                // and the response is dropped.
                if (recyclerView == null) {
                    disDialog();
                    return;
                }

                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Code "0" is the success path: the parsed voucher list replaces the field and the
                // adapter's data. The list or the empty placeholder is then shown according to
                // whether any voucher came back.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    memberVoucherBeanList = JsonUtils.getMemberVoucherList(_mActivity, JsonUtils.commonData(_mActivity, response));
                    receptionShopYHQAdapter.setDataRefresh(memberVoucherBeanList);

                    if (memberVoucherBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // Does not close the dialog; after a successful refresh the whole request runs
                    // again with the newly stored token.
                    refreshToken();
                } else {
                    // Any other code shows the server's message and leaves the views as they were.
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.canUseYHQParam(token, yhqIds));
    }

    /**
     * If the refresh fails, the dialog is closed and UIHelper.loginOut is called instead of
     * retrying.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getCanUseYHQ();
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
     * True shows the list and hides the placeholder; false does the reverse and also sets the
     * placeholder's image and text.
     */
    private void setViewNoData(boolean isData) {

        if (isData) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_24);
            noDataTv.setText(getString(R.string.no_data_33));
        }
    }


    @Override
    public void onItemClick(int position) {
        //页面回传数据
        double ocMoney = Double.parseDouble(memberVoucherBeanList.get(position).getOc_money());
        // A voucher whose oc_money is greater than the order price is refused with a toast and the
        // page stays open, while an equal amount passes. For example, with price "50", a voucher
        // of "60" is refused, and one of "50" or "20" is returned.
        double doublePrice = Double.parseDouble(price);
        if (ocMoney > doublePrice) {
            ToastUtils.displayShortToast(_mActivity, getString(R.string.reception_shop_order_yhq_5));
        } else {
            Bundle bundle = new Bundle();
            // The result's "price" key carries the voucher amount formatted by
            // getDoubleDecimalFormatTWO, not the order price, and "rcId" carries the voucher's
            // rc_id as a string.
            bundle.putString("price", AppUtils.getDoubleDecimalFormatTWO(ocMoney));
            bundle.putString("rcId", String.valueOf(memberVoucherBeanList.get(position).getRc_id()));
            // The result is set before onBackPressed so the caller receives it when this fragment
            // is popped.
            setFragmentResult(101, bundle);
            _mActivity.onBackPressed();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar_right_tv:
                //页面回传数据
                Bundle bundle = new Bundle();
                // Uses the same code and keys as onItemClick but sends "0.00" and an empty rcId,
                // so the caller gets a result with no voucher selected.
                bundle.putString("price", "0.00");
                bundle.putString("rcId", "");
                setFragmentResult(101, bundle);
                _mActivity.onBackPressed();
                break;
        }
    }
}
