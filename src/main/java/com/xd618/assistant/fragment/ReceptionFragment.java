/*
 * Shows the reception home screen: staff photo, name and remark, points, unread badge, and today's
 * sales, reception and appointment counts. It also starts a new reception. onLazyInitView shows a
 * loading dialog and calls getReceptionHome, which posts the stored token, parses the reply into
 * receptionBean and fills the views through loadViewData. Tapping the start image runs
 * getReceptionNumber. A number of 3 opens ReceptionShopFragment with 0; any other number goes to
 * startReception, which on success reloads the home data and opens ReceptionShopFragment with that
 * number. In each request an empty token shows a toast, and code "0" is handled as success. Code
 * "098" refreshes the token and repeats the same call, logging out if the refresh fails. Any other
 * code toasts the server message. EventBus subscriptions live from onCreateView to onDestroyView.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.ToDayAppointmentActivity;
import com.xd618.assistant.base.BaseMainFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ReceptionBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.EnterReceptionShopEvent;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.TabSelectedEvent;
import com.xd618.assistant.event.UpdateInfoEvent;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 功  能：接待
 */
public class ReceptionFragment extends BaseMainFragment implements View.OnClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.points_tv)
    TextView pointsTv;
    @Bind(R.id.remark_tv)
    TextView remarkTv;
    @Bind(R.id.today_sales_tv)
    TextView todaySalesTv;
    @Bind(R.id.today_sales_linear)
    LinearLayout todaySalesLinear;
    @Bind(R.id.today_reception_tv)
    TextView todayReceptionTv;
    @Bind(R.id.today_reception_linear)
    LinearLayout todayReceptionLinear;
    @Bind(R.id.today_appointment_tv)
    TextView todayAppointmentTv;
    @Bind(R.id.today_appointment_linear)
    LinearLayout todayAppointmentLinear;
    @Bind(R.id.start_reception_img)
    ImageView startReceptionImg;
    @Bind(R.id.un_number_tv)
    TextView unNumberTv;
    @Bind(R.id.message_relative)
    RelativeLayout messageRelative;

    /**
     * Stays null until the first successful home request. Each later success replaces it, and it
     * is handed to ToDayAppointmentActivity as it stands when tapped.
     */
    private ReceptionBean receptionBean;

    public static ReceptionFragment newInstance() {
        Bundle bundle = new Bundle();
        ReceptionFragment fragment = new ReceptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reception, container, false);
        // Registration here pairs with unregister in onDestroyView, so tab, info, reception and
        // shop events reach this fragment only while its view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, because initView reads appBarTitle, startReceptionImg and
        // todayAppointmentLinear.
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.reception_title));
        startReceptionImg.setOnClickListener(this);
        todayAppointmentLinear.setOnClickListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Every path through getReceptionHome ends up dismissing this dialog: directly, or through
        // refreshToken, whose success retries the request and whose failure dismisses it.
        showDialog(false, getString(R.string.loading));
        getReceptionHome();
    }

    /**
     * 获取接待首页
     */
    private void getReceptionHome() {
        // A missing key reads as the empty default, so it takes the toast branch below without any
        // request.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/toReceive", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                }

                @Override
                public void onResponse(String result) {
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, result);
                    // Only the exact string "0" counts as success. A null code falls through to
                    // the last branch, because the literal is on the left.
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();
                        // Only the data section of the reply is parsed into the bean. This happens
                        // even when the views are gone, so a later click still sees current data.
                        receptionBean = JsonUtils.getReceptionHome(_mActivity, JsonUtils.commonData(_mActivity, result));
                        // pointsTv becomes null after onDestroyView, and the async reply can
                        // arrive after that, so view updates are skipped then.
                        if (pointsTv != null) {
                            loadViewData();
                        }
                    } else if ("098".equals(commonBean.getCode())) {
                        //刷新token
                        refreshToken();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, MapService.tokenParam(token));
        }
    }

    /**
     * 加载View
     */
    private void loadViewData() {
        loadInfoData();
        // Fills the reception_4 format string with eps_name first and emp_last_points second.
        pointsTv.setText(String.format(getString(R.string.reception_4), receptionBean.getUserinfo().getEps_name(), receptionBean.getUserinfo().getEmp_last_points()));
        // An unread count of 0 hides the badge. For example, a count of 5 shows it with the text
        // "5".
        if (receptionBean.getNoreadcount() == 0) {
            unNumberTv.setVisibility(View.GONE);
        } else {
            unNumberTv.setVisibility(View.VISIBLE);
            unNumberTv.setText(receptionBean.getNoreadcount() + "");
        }
        // The day's sales money goes through AppUtils.getDoubleDecimalFormatTWO, then the
        // reception_shop_14 suffix is appended.
        todaySalesTv.setText(AppUtils.getDoubleDecimalFormatTWO((receptionBean.getReceiveparams().getDaysellmoney())) + getString(R.string.reception_shop_14));
        todayReceptionTv.setText(receptionBean.getReceiveparams().getDayreccount() + getString(R.string.consumption_visit_5));
        // The appointment count is the size of appointmentlist, not a count field. For example,
        // three entries give "3" plus the consumption_visit_5 suffix.
        todayAppointmentTv.setText((receptionBean.getAppointmentlist().size()) + getString(R.string.consumption_visit_5));
    }

    /**
     * 加载个人信息
     */
    private void loadInfoData() {
        // The photo path from the member info is appended to a fixed host prefix and drawn round,
        // with the default head icon as the placeholder. This data comes from ShopApplication, not
        // receptionBean, so UpdateInfoEvent can refresh it alone.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" + ShopApplication.getInstance().getMemberInfoBean().getEmp_photo(), headImg, ImageLoaderUtils.getCircleDisplayImageOptions(R.mipmap.icon_white_default_head));
        nameTv.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_name());
        remarkTv.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_remark());
    }

    private void refreshToken() {
        // On success the home request is repeated with the new token. On failure the dialog is
        // closed and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getReceptionHome();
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
     * 选中
     */
    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only selecting the HomeMainFragment.THIRD tab reloads the data; other positions are
        // ignored.
        switch (event.position) {
            case HomeMainFragment.THIRD:
                //重新取数据
                getReceptionHome();
                break;
            default:
                break;
        }
    }

    /**
     * 更新个人信息
     */
    @Subscribe
    public void onUpdateInfoEvent(UpdateInfoEvent event) {
        // Refreshes only the photo, name and remark. Points and counts wait for the next home
        // reload.
        loadInfoData();
    }

    /**
     * 更新接待
     */
    @Subscribe
    public void onUpdateReceptionEvent(UpdateReceptionEvent event) {
        //重新取数据
        getReceptionHome();
    }

    /**
     * 跳转到接待店中handle
     */
    @Subscribe
    public void onEnterReceptionShopEvent(EnterReceptionShopEvent event) {
        // Opens ReceptionShopFragment with 0, the same target getReceptionNumber uses when the
        // number is 3.
        EventBus.getDefault().post(new StartBrotherEvent(ReceptionShopFragment.newInstance(0)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields before unregistering. No events arrive after unregister,
        // but pending HTTP replies still can, which the pointsTv check covers.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_reception_img:
                //开始接待
                showDialog(false, getString(R.string.loading));
                getReceptionNumber();
                break;
            case R.id.today_appointment_linear:
                //今日预约
                Intent intent = new Intent(_mActivity, ToDayAppointmentActivity.class);
                // Passes whatever the last home load produced, which is null if no load has
                // succeeded yet.
                intent.putExtra("receptionBean", receptionBean);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取接待号
     */
    private void getReceptionNumber() {
        // The token is read again on each call, so a token saved by the refresh is picked up on
        // retry.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/getReceiveNum", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                }

                @Override
                public void onResponse(String result) {
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, result);
                    if ("0".equals(commonBean.getCode())) {
                        // The data section is expected to hold the number as text.
                        // Integer.parseInt throws NumberFormatException for non-numeric text.
                        String receptionNum = JsonUtils.commonData(_mActivity, result);
                        if (!AppUtils.isStringEmpty(receptionNum)) {
                            int number = Integer.parseInt(receptionNum);
                            // A value of 3 skips startReception and leaves the dialog closed here.
                            // For example, 2 goes to startReception(2), which keeps the dialog up
                            // until its own reply.
                            if (number == 3) {
                                disDialog();
                                //获取接待店
                                EventBus.getDefault().post(new StartBrotherEvent(ReceptionShopFragment.newInstance(0)));
                            } else {
                                //开始接待
                                startReception(number);
                            }
                        } else {
                            // An empty number closes the dialog without a message.
                            disDialog();
                        }
                    } else if ("098".equals(commonBean.getCode())) {
                        //刷新token
                        refreshTokenNumber();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, MapService.tokenParam(token));
        }
    }

    private void refreshTokenNumber() {
        // Same pattern as refreshToken, but it repeats getReceptionNumber instead.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getReceptionNumber();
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
     * 开始接待
     */
    private void startReception(final int receNumber) {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            // Sends the token with three null extra parameters to the start endpoint.
            OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/startReceive", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                }

                @Override
                public void onResponse(String result) {
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, result);
                    if ("0".equals(commonBean.getCode())) {
                        // The dialog closes before the follow-up calls, so the getReceptionHome
                        // reload below runs without a loading dialog.
                        disDialog();
                        JsonUtils.getReceptionshop(_mActivity, JsonUtils.commonData(_mActivity, result));
                        // The number-update event is posted first, the home data is reloaded next,
                        // and ReceptionShopFragment is opened last with the same receNumber.
                        EventBus.getDefault().post(new UpdateReceptionNumberEvent());
                        //重新取数据
                        getReceptionHome();
                        //跳去页面
                        EventBus.getDefault().post(new StartBrotherEvent(ReceptionShopFragment.newInstance(receNumber)));
                    } else if ("098".equals(commonBean.getCode())) {
                        //刷新token
                        refreshTokenStart(receNumber);
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, MapService.startReceptionParam(token, null, null, null));
        }
    }


    /**
     * receNumber is captured so that the retry after a token refresh starts the reception with the
     * same number the server gave earlier.
     */
    private void refreshTokenStart(final int receNumber) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                startReception(receNumber);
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
