/*
 * Shows a member's consumption statistics in seven text views. The member bean arrives through the
 * newInstance arguments and is read in onCreate. Once the enter animation ends, a loading dialog
 * appears and the shop snapshot request is posted with the stored token and the member's id and
 * card code. A success reply is parsed into a MemberPortraitBean, which setLayoutInfo writes into
 * the views. A 098 code refreshes the token and repeats the request, while any other code or a
 * network error closes the dialog and shows a toast.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberInfoDetailBean;
import com.xd618.assistant.bean.MemberPortraitBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

/**
 * 消费统计
 */
public class MemberPortraitContentFirstFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set from the arguments in onCreate; the request reads its id and card code, so it must be
     * non-null by then.
     */
    private MemberInfoDetailBean.VipBean vipBean;

    private static final String ARG_VIP_BEAN = "vipBean";

    @Bind(R.id.number_tv_1)
    TextView numberTv1;
    @Bind(R.id.number_tv_2)
    TextView numberTv2;
    @Bind(R.id.number_tv_3)
    TextView numberTv3;
    @Bind(R.id.number_tv_4)
    TextView numberTv4;
    @Bind(R.id.number_tv_5)
    TextView numberTv5;
    @Bind(R.id.number_tv_6)
    TextView numberTv6;
    @Bind(R.id.number_tv_7)
    TextView numberTv7;

    /**
     * Use this to create the fragment: onCreate reads the bean from the arguments set here, and
     * without them getArguments() is null.
     */
    public static MemberPortraitContentFirstFragment newInstance(MemberInfoDetailBean.VipBean vipBean){
        MemberPortraitContentFirstFragment fragment = new MemberPortraitContentFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_VIP_BEAN, vipBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vipBean = (MemberInfoDetailBean.VipBean) getArguments().getSerializable(ARG_VIP_BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_portrait_content_first, container, false);
        // Binding fills numberTv1 to numberTv7 from this layout; onDestroyView undoes it.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Each outcome of getMemberShopSnap closes this dialog, except the token refresh path,
        // which keeps it open across the retry.
        showDialog(false, getString(R.string.loading));
        getMemberShopSnap();
    }

    private void getMemberShopSnap() {
        // An empty or absent token stops here, before any request is sent.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/query/member/queryMemberShopSnapList", new OkHttpClientManager
                .ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // Code "0" means success and "098" starts a token refresh; any other code shows
                // the server's message in a toast.
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    String data = JsonUtils.commonData(_mActivity, response);
                    MemberPortraitBean memberPortraitBean = JsonUtils.getMemberPortrait(_mActivity, data);
                    // 设置新的布局
                    if (numberTv1 != null) {
                        // numberTv1 is null once the view has been destroyed and unbound, so a
                        // reply that arrives after that is parsed but not shown.
                        setLayoutInfo(memberPortraitBean);
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.queryMemberShopSnapParam(token, String.valueOf(vipBean.getMi_id()), vipBean.getMi_cardcode()));
    }

    private void refreshToken() {
        // After a successful refresh the whole request runs again and reads the new token from
        // preferences; if the refresh fails, the dialog closes and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberShopSnap();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                //重新登录
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * The two averages arrive as strings and show 0.00 when empty; otherwise Double.parseDouble
     * reads them (non-numeric text throws NumberFormatException) and
     * AppUtils.getDoubleDecimalFormatTWO formats them. The total and last amounts are formatted
     * the same way directly, the count becomes text by concatenation, and mi_date and the last buy
     * date are shown as returned.
     */
    private void setLayoutInfo(MemberPortraitBean memberPortraitBean) {


        if (AppUtils.isStringEmpty(memberPortraitBean.getAvgunitprice())) {
            // 平均客单价
            numberTv1.setText("0.00");
        } else {
            numberTv1.setText(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(memberPortraitBean.getAvgunitprice())));
        }
        // 产品单价
        if (AppUtils.isStringEmpty(memberPortraitBean.getAvgproeuctunitprice())) {
            numberTv2.setText("0.00");
        } else {
            numberTv2.setText(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(memberPortraitBean.getAvgproeuctunitprice())));
        }
        // 总金额
        numberTv3.setText(AppUtils.getDoubleDecimalFormatTWO(memberPortraitBean.getMi_totalmoney()));
        // 消费笔数/次数
        numberTv4.setText(memberPortraitBean.getMi_times()+"");
        numberTv5.setText(memberPortraitBean.getMi_date());
        // 最后消费日期
        numberTv6.setText(memberPortraitBean.getMi_lastbuydate());
        // 最后消费金额
        numberTv7.setText(AppUtils.getDoubleDecimalFormatTWO(memberPortraitBean.getMi_lastmoney()));

    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and the null check before setLayoutInfo relies on that.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
