/*
 * Shows one service request in detail and lets the user stop or accept it. The fragment is built
 * from a serialized ReservationsServiceBean whose osir_id keys two server calls. One call fetches
 * a ReservationsServiceDetailBean that setLayoutView writes into the bound views; the other posts
 * a new state and then leaves the screen. Both calls read a token from shared preferences; a
 * response code of "098" refreshes the token and repeats the same call, and a failed refresh logs
 * the user out. The fragment listens on EventBus for UpdateMemberEvent to reload itself, and
 * isUpdateCurrent stops that reload after its own state change.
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
import com.xd618.assistant.bean.ReservationsServiceBean;
import com.xd618.assistant.bean.ReservationsServiceDetailBean;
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
 * Handles clicks for the member block and for the two action buttons itself.
 */
public class ReservationsServiceDetailFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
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
    @Bind(R.id.tag_linear)
    LinearLayout tagLinear;
    @Bind(R.id.tag_linear_img)
    ImageView tagLinearImg;
    @Bind(R.id.tag_img)
    ImageView tagImg;
    @Bind(R.id.tag_tv)
    TextView tagTv;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.tv_4)
    TextView tv4;
    @Bind(R.id.tv_5)
    TextView tv5;
    @Bind(R.id.stop_tv)
    TextView stopTv;
    @Bind(R.id.accept_tv)
    TextView acceptTv;


    /**
     * Bundle key under which newInstance stores, and onCreate reads, the bean passed in.
     */
    private static final String ARG_RESERVATIONS_SERVICE_BEAN = "reservationsServiceBean";


    /**
     * Supplies osir_id for both server calls and mi_id for opening the member screen.
     */
    private ReservationsServiceBean reservationsServiceBean;
    /**
     * Starts as an empty bean so it is never null; each successful load replaces it with the
     * parsed server data.
     */
    private ReservationsServiceDetailBean reservationsServiceDetailBean =new ReservationsServiceDetailBean();


    /**
     * Stays true until a stop or accept succeeds. It is then set false so that the
     * UpdateMemberEvent this fragment posts itself does not start a fresh load of a request it has
     * just closed.
     */
    private boolean isUpdateCurrent=true;


    /**
     * Passes the bean through the arguments bundle, so the bean must be Serializable, and it is
     * still there when the fragment is recreated from its arguments.
     */
    public static ReservationsServiceDetailFragment newInstance(ReservationsServiceBean serviceBean) {
        Bundle args = new Bundle();
        ReservationsServiceDetailFragment fragment = new ReservationsServiceDetailFragment();
        args.putSerializable(ARG_RESERVATIONS_SERVICE_BEAN, serviceBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from newInstance; without arguments, getArguments() returns
        // null and this line throws.
        reservationsServiceBean = (ReservationsServiceBean) getArguments().getSerializable(ARG_RESERVATIONS_SERVICE_BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservations_service_detail, container, false);
        // Must run before initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        //注册
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    /**
     * Wires up the toolbar and the three clickable views; the data is filled in later by
     * setLayoutView, once the detail arrives.
     */
    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.reservations_service_detail_title));

        initToolbarNav(toolbar);

        memberInfoRelative.setOnClickListener(this);
        stopTv.setOnClickListener(this);
        acceptTv.setOnClickListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading starts only after the enter animation ends, behind a loading dialog that the
        // result paths of the request close.
        showDialog(false,getString(R.string.loading));

        getReservationsServiceDetail();
    }

    /**
     * Posts the token and the bean's osir_id. Code "0" parses the data part of the response into
     * reservationsServiceDetailBean and fills the views. Code "098" keeps the dialog up while the
     * token is refreshed and this method runs again. Any other code closes the dialog and shows
     * the server message.
     */
    private void getReservationsServiceDetail() {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // With no stored token, no request is sent; the loading dialog is closed and a toast
        // explains why.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/dealtWith/tryServiceinfo", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                // The response can arrive after onDestroyView has unbound the views, which sets
                // visitHeadImg to null. Returning here keeps setLayoutView away from views that no
                // longer exist.
                if (visitHeadImg == null) {
                    return;
                }
                final CommonBean commonBean=JsonUtils.commonParse(_mActivity,response);
                if ("0".equals(commonBean.getCode())){
                    disDialog();

                    reservationsServiceDetailBean=JsonUtils.getReservationsServiceDetail(_mActivity,JsonUtils.commonData(_mActivity,response));

                    setLayoutView();
                }else if ("098".equals(commonBean.getCode())){
                    refreshToken();
                }else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity,commonBean.getMsg());
                }
            }
        }, MapService.reservationsServiceDetailParam(token, String.valueOf(reservationsServiceBean.getOsir_id())));
    }

    /**
     * After a fresh token, repeats the detail load, which reads the new token from preferences. If
     * the refresh fails, the dialog is closed and the user is logged out.
     */
    private void refreshToken(){
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                getReservationsServiceDetail();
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
     * Fills the bound views from reservationsServiceDetailBean; it runs only after a successful
     * load.
     */
    private void setLayoutView(){
        // The header path is appended to a fixed host prefix before the image is loaded.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" + reservationsServiceDetailBean.getMi_header_img_path(), visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head,1000));
        visitNameTv.setText(reservationsServiceDetailBean.getMi_name());
        // The card code is wrapped in parentheses, so "A100" shows as "(A100)".
        visitTipTv.setText("("+reservationsServiceDetailBean.getMi_cardcode()+")");
        try {
            // mi_totalmoney is a string that is parsed to a Double for the format pattern, so
            // "128.5" is passed in as 128.5.
            visitInfoTv.setText(String.format(getString(R.string.consumption_visit_9), Double.valueOf(reservationsServiceDetailBean.getMi_totalmoney())));
            // The result of differentDaysByMillisecond for mi_lastbuydate and the current time is
            // shown bold in red, ahead of the consumption_visit_8 text. If ParseException is
            // thrown, the catch skips the next line, so visitInfoTv1 is not made visible here,
            // while visitInfoTv keeps the text it was just given.
            visitInfoTv1.setText(Html.fromHtml("<font color='#DB3922'><b>" + AppUtils.differentDaysByMillisecond(reservationsServiceDetailBean.getMi_lastbuydate(), new Date()) + "</b></font>" + getString(R.string.consumption_visit_8)));
            visitInfoTv1.setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty tag name hides both the tag block and its image. Otherwise both are shown, the
        // icon is tinted gray and the name is set.
        if (AppUtils.isStringEmpty(reservationsServiceDetailBean.getTag_name())) {
            tagLinear.setVisibility(View.GONE);
            tagLinearImg.setVisibility(View.GONE);
        } else {
            tagLinear.setVisibility(View.VISIBLE);
            tagLinearImg.setVisibility(View.VISIBLE);
            tagImg.setColorFilter(ContextCompat.getColor(_mActivity, R.color.color_gray_888888));
            tagTv.setText(reservationsServiceDetailBean.getTag_name());
        }

        tv1.setText(String.format(getString(R.string.reservations_service_detail_1),reservationsServiceDetailBean.getMi_name()));
        tv2.setText(String.format(getString(R.string.reservations_service_detail_2),reservationsServiceDetailBean.getOsir_mobile()));
        tv3.setText(reservationsServiceDetailBean.getOsir_osi_name());
        // The date and the begin time are joined with a tab as the first format argument, and the
        // end time is the second; date D and begin time B give "D\tB".
        tv4.setText(String.format(getString(R.string.reservations_detail_2),reservationsServiceDetailBean.getOsir_date()+"\t"+reservationsServiceDetailBean.getOsir_begintime(),reservationsServiceDetailBean.getOsir_endtime()));
        tv5.setText(String.format(getString(R.string.reservations_service_detail_5),reservationsServiceDetailBean.getOsir_remark()));
    }



    /**
     * Undoes onCreateView: it stops event delivery, then nulls the bound views, which the detail
     * callback checks for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Before opening the member screen, sets the static RETURN_VISIT_TYPE to 1 and passes the
     * bean's mi_id as a string. Stop and accept each ask for confirmation before any request is
     * sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_info_relative:
                Constants.RETURN_VISIT_TYPE=1;
                start(MemberInfoFragment.newInstance(String.valueOf(reservationsServiceBean.getMi_id())));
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
     * Confirmation for stopping: the positive button sends state "3", and the negative button's
     * listener does nothing further.
     */
    private void stopDialog() {
        new AlertDialog(_mActivity)
                .builder()
                .setMsg("\n" + getString(R.string.alert_content_6) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispTryReservationsService("3");
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * Works like stopDialog, with its own message, and sends state "1".
     */
    private void acceptDialog() {
        new AlertDialog(_mActivity)
                .builder()
                .setMsg("\n" + getString(R.string.alert_content_7) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispTryReservationsService("1");
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * Sends osir_id with the chosen state. On code "0", isUpdateCurrent must be cleared before the
     * three events are posted, because EventBus calls this fragment's own UpdateMemberEvent
     * subscriber during the post; the method then shows the server message and leaves the screen
     * through a back press. Code "098" refreshes the token and resends the same state.
     */
    private void dispTryReservationsService(final String state) {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // Handles a missing token the same way as the detail load does.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/dealtWith/dispTryService", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                final CommonBean commonBean=JsonUtils.commonParse(_mActivity,response);
                if ("0".equals(commonBean.getCode())){
                    disDialog();

                    isUpdateCurrent=false;
                    EventBus.getDefault().post(new UpdateMemberEvent());
                    //刷新待办
                    EventBus.getDefault().post(new UpdateToDoEvent());
                    EventBus.getDefault().post(new UpdateReceptionEvent());

                    ToastUtils.displayShortToast(_mActivity,commonBean.getMsg());
                    _mActivity.onBackPressed();
                }else if ("098".equals(commonBean.getCode())){
                    refreshTokenDispTry(state);
                }else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity,commonBean.getMsg());
                }
            }
        }, MapService.dispTryServiceParam(token, String.valueOf(reservationsServiceBean.getOsir_id()),state));

    }

    /**
     * Works like refreshToken, but repeats the state change with the same state string, so an
     * accept is still an accept after the refresh.
     */
    private void refreshTokenDispTry(final String state){
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                dispTryReservationsService(state);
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
     * Reloads the detail whenever an UpdateMemberEvent is posted, unless this fragment has just
     * changed the request's state itself.
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent updateMemberEvent) {
        if (isUpdateCurrent) {
            getReservationsServiceDetail();
        }
    }
}
