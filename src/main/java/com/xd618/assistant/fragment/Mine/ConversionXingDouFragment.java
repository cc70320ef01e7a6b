/*
 * Shows the user's XingDou balance, remaining points and conversion ratio, and converts a typed
 * number of points into XingDou. The view is bound and a loading dialog shown first, and the data
 * request starts only once the enter animation ends. initConversionData stores the parsed reply in
 * convertXingDouBean, which the click handlers later read for the remaining-points limit. The
 * convert button leads to a confirm dialog, a limit check and convert, whose success reloads the
 * data and posts UpdateGroupEvent. Both requests treat code "098" as an expired token: they
 * refresh it and repeat the request, or log out if the refresh fails.
 */
package com.xd618.assistant.fragment.Mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MinePageBean.ConvertXingDouBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.event.UpdateGroupEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：兑换性豆页面
 */
public class ConversionXingDouFragment extends BaseFragment {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_my_xingdou)
    TextView tvMyXingdou;
    @Bind(R.id.my_integrals)
    TextView myIntegrals;
    @Bind(R.id.integrals_edt)
    EditText integralsEdt;
    @Bind(R.id.tv_all_conversion)
    TextView tvAllConversion;
    @Bind(R.id.btn_conversion)
    Button btnConversion;
    @Bind(R.id.convert_scale)
    TextView convertScale;
    /**
     * Stays null until the first load response arrives, then holds the latest reply whatever its
     * code; "all conversion" and the confirm check read its data.
     */
    private ConvertXingDouBean convertXingDouBean;

    public static ConversionXingDouFragment newInstance() {
        Bundle args = new Bundle();
        ConversionXingDouFragment fragment = new ConversionXingDouFragment();
        // The Bundle is empty; no arguments are passed in.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_conversion_xingdou, container, false);
        // Binding must come before initView, which reads appBarTitle and toolbar.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle, this.getString(R.string.conversion_xingdou));
        initToolbarNav(toolbar);
        // The loading dialog opened here is closed by disDialog on each load outcome except code
        // "098", where it stays open while the token refresh runs.
        showDialog(false, getString(R.string.loading));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading is deferred to this point, so the dialog from initView stays up through the
        // transition.
        initConversionData();
    }

    /**
     * 兑换性豆页面接数据
     */
    private void initConversionData() {
        // The token defaults to "" when it was never stored; empty means no request is sent and
        // the user only sees a toast.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, this.getString(R.string.no_token));
            return;
        }
        String convertXingDouUrl = "http://api.shop.example:8081/RXAPI/smart/my/pointsToXD";
        OkHttpClientManager.postAsyn(convertXingDouUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                // A null view field means onDestroyView already unbound the views, so the reply is
                // dropped without touching the UI.
                if (tvMyXingdou == null) {
                    return;
                }
                convertXingDouBean = SearchJsonUtils.getConvertXingDouDataCommon(response.toString());
                // Code "0" is success: it fills the balance, remaining points and ratio, for
                // example ratio 10 formatted into the conversion_scale string.
                if ("0".equals(convertXingDouBean.getCode())) {
                    disDialog();
                    tvMyXingdou.setText(String.valueOf(convertXingDouBean.getData().getEmp_xing_dou()));
                    myIntegrals.setText(String.valueOf(convertXingDouBean.getData().getEmp_last_points()));
                    // 根据后台接收数值显示充值比例
                    convertScale.setText(String.format(getString(R.string.conversion_scale), convertXingDouBean.getData().getBes_points_to_xd_ratio()));

                } else if ("098".equals(convertXingDouBean.getCode())) {
                    // token失效
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, convertXingDouBean.getMsg());
                }
            }
        }, SearchMapService.convertXingDou(token));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the null check in the load callback
        // depends on.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_all_conversion, R.id.btn_conversion, R.id.integrals_edt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.integrals_edt:
                break;
            case R.id.tv_all_conversion:// 全部兑换
                // "All conversion" copies the remaining points from the last load into the input,
                // e.g. 250 becomes "250".
                integralsEdt.setText(String.valueOf(convertXingDouBean.getData().getEmp_last_points()));
                break;
            case R.id.btn_conversion:// 兑换
                showConvertConfirmDialog();
                break;
        }
    }

    private void showConvertConfirmDialog() {
        // Trimming makes input of only spaces count as empty, so it gets the can_not_convert2
        // toast and no dialog opens.
        final String points = integralsEdt.getText().toString().trim();
        if (points.equals("")) {
            Toast.makeText(getContext(), getString(R.string.can_not_convert2), Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog(_mActivity).builder()
                    .setMsg("\n" + this.getString(R.string.convert_sure) + "\n")
                    .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {// 确定兑换
                            // The limit is the remaining points from the last load. For example
                            // "300" against 250 clears the input, shows a toast ending in 250 and
                            // sends nothing, while "250" goes through.
                            if (Integer.valueOf(points) > convertXingDouBean.getData().getEmp_last_points()) {
                                integralsEdt.setText("");
                                Toast.makeText(_mActivity, getString(R.string.can_not_convert) + convertXingDouBean.getData().getEmp_last_points(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            convert(points);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    }

    /**
     * points stays the trimmed string from the input; it is passed to SearchMapService.convert
     * unchanged and kept for a retry after a token refresh.
     */
    private void convert(final String points) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, this.getString(R.string.no_token));
            return;
        }
        String convertXingDouUrl = "http://api.shop.example:8081/RXAPI/smart/my/pointsToXDConfrim";
        OkHttpClientManager.postAsyn(convertXingDouUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // Reloading makes the balance and remaining points on screen match the server
                    // after the conversion.
                    initConversionData();// 调兑换页面接数据接口，刷新数据
                    integralsEdt.setText("");
                    Toast.makeText(_mActivity, "兑换成功", Toast.LENGTH_SHORT).show();
                    // Posts UpdateGroupEvent so other screens listening on the default EventBus
                    // can update after a conversion.
                    EventBus.getDefault().post(new UpdateGroupEvent());
                } else if ("098".equals(commonBean.getCode())) {
                    // token失效
                    ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            convert(points);
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            disDialog();
                            UIHelper.loginOut(_mActivity);
                        }
                    });
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, SearchMapService.convert(token, points));
    }

    /**
     * Handles token refresh for the load path only; convert handles its own refresh and retries
     * with the same points.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initConversionData();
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
