/*
 * Shows the detail of one store reservation (到店预约) and lets the user accept or stop it. The
 * ReservationsBean given to newInstance travels in the fragment arguments and supplies the lt_id
 * for both server requests and the mi_id for the member page. After the enter animation, a loading
 * dialog appears and the detail request is posted. A code of "0" fills the views through
 * setLayoutView, "098" refreshes the token and repeats the request, and any other code shows the
 * server message. Accept and stop each ask for confirmation, post the chosen state, and on success
 * broadcast three update events and leave the page.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ReservationsBean;
import com.xd618.assistant.bean.ReservationsDetailBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.event.UpdateReceptionEvent;
import com.xd618.assistant.event.UpdateToDoEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;

import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 到店预约详情
 */
public class ReservationsDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * newInstance stores the bean under this key and onCreate reads it back, so both must use this
     * one constant.
     */
    private static final String ARG_RESERVATIONS_BEAN = "reservationsBean";

    /**
     * ButterKnife.bind fills these fields in onCreateView and ButterKnife.unbind sets them back to
     * null in onDestroyView. They are package-private so the binder class in this package can
     * assign them.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;

    @Bind(R.id.shop_img)
    ImageView shopImg;
    @Bind(R.id.number_no_tv)
    TextView numberNoTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.param_1_tv)
    TextView param1Tv;
    @Bind(R.id.visit_head_img)
    ImageView visitHeadImg;
    @Bind(R.id.visit_name_tv)
    TextView visitNameTv;
    @Bind(R.id.visit_tip_tv)
    TextView visitTipTv;
    @Bind(R.id.visit_info_tv)
    TextView visitInfoTv;
    @Bind(R.id.visit_info_tv_1)
    TextView visitInfoTv1;
    @Bind(R.id.member_info_relative)
    RelativeLayout memberInfoRelative;
    @Bind(R.id.tag_img)
    ImageView tagImg;
    @Bind(R.id.tag_tv)
    TextView tagTv;
    @Bind(R.id.tag_linear)
    LinearLayout tagLinear;
    @Bind(R.id.tag_linear_img)
    ImageView tagLinearImg;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.stop_tv)
    TextView stopTv;
    @Bind(R.id.accept_tv)
    TextView acceptTv;

    /**
     * Comes from the arguments; only its lt_id and mi_id are read here, so it is usable before the
     * detail has loaded.
     */
    private ReservationsBean reservationsBean;

    /**
     * Starts as an empty bean so it is never null; each successful detail load replaces it whole
     * just before setLayoutView reads it.
     */
    private ReservationsDetailBean reservationsDetailBean = new ReservationsDetailBean();

    /**
     * Cleared only when accept or stop succeeds, so the UpdateMemberEvent this fragment posts does
     * not make it reload its own detail while it closes.
     */
    private boolean isUpdateCurrent = true;

    /**
     * The bean must be Serializable to go into the Bundle. Arguments survive re-creation of the
     * fragment, which onCreate depends on.
     */
    public static ReservationsDetailFragment newInstance(ReservationsBean reservationsBean) {
        Bundle args = new Bundle();
        ReservationsDetailFragment fragment = new ReservationsDetailFragment();
        args.putSerializable(ARG_RESERVATIONS_BEAN, reservationsBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance, which is what sets the arguments
        // read here.
        reservationsBean = (ReservationsBean) getArguments().getSerializable(ARG_RESERVATIONS_BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservations_detail, container, false);
        // Binding has to come before initView, which sets the title, toolbar and click listeners
        // on the bound views.
        ButterKnife.bind(this, view);
        // Registration here pairs with unregistration in onDestroyView, so each view lifetime
        // holds one registration; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.reservations_detail_title));
        initToolbarNav(toolbar);
        memberInfoRelative.setOnClickListener(this);
        stopTv.setOnClickListener(this);
        acceptTv.setOnClickListener(this);
    }

    /**
     * The load waits until the enter animation ends. The dialog shown here is dismissed on every
     * outcome except the "098" branch, where it stays up through the token refresh and the
     * repeated request.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        getReservationsDetail();
    }

    /**
     * 到店预约明细获取
     */
    private void getReservationsDetail() {
        // The token is read from preferences on every call, so a retry after refreshToken uses
        // whatever is stored at that moment. An empty token dismisses the dialog and shows a toast
        // without sending any request.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/dealtWith/tryInfo",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        // A response that arrives after onDestroyView finds the view fields nulled
                        // by unbind, and returning here keeps setLayoutView away from those null
                        // views.
                        if (shopImg == null) {
                            return;
                        }
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            String data = JsonUtils.commonData(_mActivity, response);
                            reservationsDetailBean = JsonUtils.getReservationsDetail(_mActivity, data);
                            setLayoutView();
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshToken();
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                }, MapService.reservationsDetailParam(token, String.valueOf(reservationsBean.getLt_id())));
    }

    /**
     * On success it runs the detail request again; on failure it dismisses the loading dialog and
     * logs the user out.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getReservationsDetail();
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
     * 预约信息UI布局
     */
    private void setLayoutView() {
        // The detail holds a relative image path that is appended to the image server base. The
        // header image below uses rounded options with the default head as placeholder.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.assistant.example:8080" + reservationsDetailBean.getPrp_imgpath(), shopImg);
        numberNoTv.setText(reservationsDetailBean.getLt_pi_no());
        nameTv.setText(reservationsDetailBean.getPi_name());
        // For cr "Red", sz "M" and bs "Slim", the text is "Red/M/Slim"; with an empty bs it is
        // "Red/M". Both forms go through the member_portrait_15 format.
        if (AppUtils.isStringEmpty(reservationsDetailBean.getBs_name())) {
            param1Tv.setText(String.format(getString(R.string.member_portrait_15), reservationsDetailBean.getCr_name() + "/" + reservationsDetailBean.getSz_name()));
        } else {
            param1Tv.setText(String.format(getString(R.string.member_portrait_15), reservationsDetailBean.getCr_name() + "/" + reservationsDetailBean.getSz_name() + "/" + reservationsDetailBean.getBs_name()));
        }
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.assistant.example:8080" + reservationsDetailBean.getMi_header_img_path(), visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        visitNameTv.setText(reservationsDetailBean.getMi_name());
        // For example, card code 8801 is shown as "(8801)".
        visitTipTv.setText("(" + reservationsDetailBean.getMi_cardcode() + ")");
        // The ParseException comes from differentDaysByMillisecond. If it is thrown, visitInfoTv
        // already shows the total, while visitInfoTv1 keeps its earlier text and visibility.
        try {
            visitInfoTv.setText(String.format(getString(R.string.consumption_visit_9), Double.valueOf(reservationsDetailBean.getMi_totalmoney())));
            // The number of days from the last purchase date to now is shown bold in red, followed
            // by the consumption_visit_8 text.
            visitInfoTv1.setText(Html.fromHtml("<font color='#DB3922'><b>" + AppUtils.differentDaysByMillisecond(reservationsDetailBean.getMi_lastbuydate(), new Date()) + "</b></font>" + getString(R.string.consumption_visit_8)));
            visitInfoTv1.setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The tag row and its separate image are shown or hidden together, depending only on
        // whether a tag name exists.
        if (AppUtils.isStringEmpty(reservationsDetailBean.getTag_name())) {
            tagLinear.setVisibility(View.GONE);
            tagLinearImg.setVisibility(View.GONE);
        } else {
            tagLinear.setVisibility(View.VISIBLE);
            tagLinearImg.setVisibility(View.VISIBLE);
            tagImg.setColorFilter(ContextCompat.getColor(_mActivity, R.color.color_gray_888888));
            tagTv.setText(reservationsDetailBean.getTag_name());
        }
        // An lt_pickway of "0" selects visit type 1 and "1" selects type 2. Any other value leaves
        // tv1 with the text it already had.
        if ("0".equals(reservationsDetailBean.getLt_pickway())) {
            tv1.setText(getString(R.string.reservations_visit_type_1));
        } else if ("1".equals(reservationsDetailBean.getLt_pickway())) {
            tv1.setText(getString(R.string.reservations_visit_type_2));
        }
        // The reservations_detail_2 format gets the try date first and the try end date second.
        tv2.setText(String.format(getString(R.string.reservations_detail_2), reservationsDetailBean.getLt_trydate(), reservationsDetailBean.getLt_tryenddate()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind comes after this and nulls every view field, which the null check in the detail
        // response depends on.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_info_relative:
                // This static global is set before the member page opens. The member id comes from
                // reservationsBean, so the page opens even if the detail never loaded.
                Constants.RETURN_VISIT_TYPE = 1;
                start(MemberInfoFragment.newInstance(String.valueOf(reservationsBean.getMi_id())));
                break;
            case R.id.stop_tv:
                stopDialog();
                break;
            case R.id.accept_tv:
                acceptDialog();
                break;
        }
    }

    /**
     * 终止预约提示Dialog
     */
    private void stopDialog() {
        // Confirming posts state "3" (stop). The cancel listener is empty, and the message is
        // padded with a blank line above and below.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + getString(R.string.alert_content_6) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispTryReservations("3");
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 接待预约提示Dialog
     */
    private void acceptDialog() {
        // Confirming posts state "1" (accept). The dialog is otherwise built the same way as
        // stopDialog.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + getString(R.string.alert_content_7) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispTryReservations("1");
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 接待预约与终止预约执行方法
     *
     * @param state 1:接待预约 3:终止预约
     */
    private void dispTryReservations(final String state) {
        // The token is checked the same way as in getReservationsDetail: an empty token gives a
        // toast and sends no request.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/dealtWith/dispTryon",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            // The flag has to be cleared before posting. EventBus delivers
                            // posting-thread subscribers synchronously inside post, and this
                            // fragment subscribes to UpdateMemberEvent itself.
                            isUpdateCurrent = false;
                            EventBus.getDefault().post(new UpdateMemberEvent());
                            EventBus.getDefault().post(new UpdateToDoEvent());
                            EventBus.getDefault().post(new UpdateReceptionEvent());
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            // Success closes this page through the activity's back handling, after
                            // the other screens have been told to update.
                            _mActivity.onBackPressed();
                        } else if ("098".equals(commonBean.getCode())) {
                            // The retry after the refresh repeats the same state, so a stop stays
                            // a stop.
                            refreshTokenDispTry(state);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                }, MapService.dispTryParam(token, String.valueOf(reservationsBean.getLt_id()), state));
    }

    /**
     * Works like refreshToken, but on success it posts the same accept or stop state again instead
     * of reloading the detail.
     */
    private void refreshTokenDispTry(final String state) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                dispTryReservations(state);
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
     * Reloads the detail when any screen posts UpdateMemberEvent, unless this fragment has just
     * completed its own accept or stop.
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent updateMemberEvent) {
        if (isUpdateCurrent)
            getReservationsDetail();
    }

}
