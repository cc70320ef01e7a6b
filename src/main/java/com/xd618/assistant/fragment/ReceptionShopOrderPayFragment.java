/*
 * Shows the amount to pay and a QR image for a submitted order, then confirms the order with the
 * server. newInstance packs the submitted order and the confirm request as serializable arguments,
 * onCreate unpacks them and initView fills the screen from the submitted order. The give-up area
 * just goes back; the finish area opens a loading dialog and calls confirmOrder, which posts the
 * confirm request with the current token. On success it pops back to ReceptionShopFragment and
 * posts three EventBus events; a "098" reply refreshes the token and retries.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ConfirmOrderReqBean;
import com.xd618.assistant.bean.SubmitOrderBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.FinishReceptionRefreshEvent;
import com.xd618.assistant.event.UpdateReceptionEvent;
import com.xd618.assistant.event.UpdateReceptionNumberEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import org.greenrobot.eventbus.EventBus;

public class ReceptionShopOrderPayFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_SUBMIT_ORDER_BEAN = "submitOrderBean";
    private static final String ARG_CONFIRM_ORDER_REQ_BEAN = "confirmOrderReqBean";
    /**
     * Both beans come only from the arguments; confirmOrder also changes confirmOrderReqBean in
     * place, writing the token into it before each request.
     */
    private SubmitOrderBean submitOrderBean;
    private ConfirmOrderReqBean confirmOrderReqBean;

    @Bind(R.id.pay_money_tv)
    TextView payMoneyTv;
    @Bind(R.id.er_wei_ma_code_img)
    ImageView erWeiMaCodeImg;
    @Bind(R.id.give_up_relative)
    RelativeLayout giveUpRelative;
    @Bind(R.id.finish_relative)
    RelativeLayout finishRelative;

    /**
     * Both beans go in through putSerializable, and onCreate reads them back under the same keys;
     * a fragment built without this method has no arguments.
     */
    public static ReceptionShopOrderPayFragment newInstance(SubmitOrderBean submitOrderBean, ConfirmOrderReqBean confirmOrderReqBean) {
        ReceptionShopOrderPayFragment receptionShopOrderPayFragment = new ReceptionShopOrderPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_SUBMIT_ORDER_BEAN, submitOrderBean);
        bundle.putSerializable(ARG_CONFIRM_ORDER_REQ_BEAN, confirmOrderReqBean);
        receptionShopOrderPayFragment.setArguments(bundle);
        return receptionShopOrderPayFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        submitOrderBean = (SubmitOrderBean) getArguments().getSerializable(ARG_SUBMIT_ORDER_BEAN);
        confirmOrderReqBean = (ConfirmOrderReqBean) getArguments().getSerializable(ARG_CONFIRM_ORDER_REQ_BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reception_shop_order_pay, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        // getPaymoney must be numeric text, or Double.parseDouble throws while the view is being
        // built; the formatted value fills the reception_shop_order_czk_7 format string.
        payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_czk_7), AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(submitOrderBean.getPaymoney()))));
        // getQrcodeimg is treated as a path and appended to a fixed host prefix to form the image
        // address.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.retail-app.example:8080" + submitOrderBean.getQrcodeimg(), erWeiMaCodeImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.white_bg));
        giveUpRelative.setOnClickListener(this);
        finishRelative.setOnClickListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.give_up_relative:
                _mActivity.onBackPressed();
                break;

            case R.id.finish_relative:
                // confirmOrder closes this dialog on every outcome; on "098" it stays open until
                // the refreshed retry ends or the refresh fails.
                showDialog(false, getString(R.string.loading));
                confirmOrder();
                break;
        }
    }

    /**
     * 确认并完成
     */
    private void confirmOrder() {
        // The token is re-read from SharedPreferences on every call, so a retry after
        // refreshTokenConfirm sends whatever token is stored at that moment.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        confirmOrderReqBean.setToken(token);
        OkHttpClientManager.postAsyn("http://api.retail-app.example:8081/RXAPI/smart/receive/confirmOrder", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(bean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.reception_shop_submit_order_5));
                    // The back stack is popped to ReceptionShopFragment first. Then
                    // FinishReceptionRefreshEvent, UpdateReceptionNumberEvent and
                    // UpdateReceptionEvent are posted, in that order, to any EventBus subscribers.
                    popTo(ReceptionShopFragment.class, false);
                    EventBus.getDefault().post(new FinishReceptionRefreshEvent());
                    EventBus.getDefault().post(new UpdateReceptionNumberEvent());
                    EventBus.getDefault().post(new UpdateReceptionEvent());
                } else if ("098".equals(bean.getCode())) {
                    // The dialog stays open here; refreshTokenConfirm either calls confirmOrder
                    // again or closes the dialog and logs out.
                    refreshTokenConfirm();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        }, MapService.confirmOrder(confirmOrderReqBean));
    }

    /**
     * 刷新token
     */
    private void refreshTokenConfirm() {
        // Each "098" reply leads to one refresh followed by a fresh confirmOrder call, and that
        // call may itself get "098" again.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                confirmOrder();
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
