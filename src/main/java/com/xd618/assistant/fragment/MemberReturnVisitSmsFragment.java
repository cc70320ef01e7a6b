/*
 * Screen for writing and sending a return-visit SMS to one member, with a tappable list of
 * server-provided templates. newInstance stores the member id in the arguments and onCreate reads
 * it back. onCreateView binds the views and builds the list, and after the enter animation
 * getSmsList loads the templates. Tapping a template copies its text into the edit box, and the
 * send button checks the text before sendSms posts it. Both requests treat code "098" as an
 * expired token: they refresh it through ActionUtils, repeat the request on success and log out on
 * failure. memberSmsBean is the shared state: the template load fills it, and both onItemClick and
 * sendSms read from it.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MemberReturnVisitSmsAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberSmsBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.event.UpdateMemberInfoEvent;
import com.xd618.assistant.event.UpdateToDoEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.FullyLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

public class MemberReturnVisitSmsFragment extends BaseFragment implements View.OnClickListener,MemberReturnVisitSmsAdapter.ItemClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.sms_content_et)
    EditText smsContentEt;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.send_tv)
    TextView sendTv;

    /**
     * Argument key under which newInstance stores the member id and onCreate reads it back.
     */
    private static final String ARG_MI_ID="miId";
    /**
     * Member id sent with the SMS in sendSms; it is set only from the arguments.
     */
    private String miId;

    /**
     * Starts as an empty bean and is replaced only by a successful template load, so sendSms still
     * reads a sign name from it if that load failed.
     */
    private MemberSmsBean memberSmsBean =new MemberSmsBean();

    private MemberReturnVisitSmsAdapter memberReturnVisitSmsAdapter;

    public static MemberReturnVisitSmsFragment newInstance(String miId) {
        Bundle args = new Bundle();
        MemberReturnVisitSmsFragment fragment = new MemberReturnVisitSmsFragment();
        args.putString(ARG_MI_ID, miId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_return_visit_sms, container, false);
        // Must run before initView, which uses the bound fields toolbar, sendTv and recyclerView.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on arguments set by newInstance; a fragment created any other way has no
        // arguments here.
        miId=getArguments().getString(ARG_MI_ID);
    }

    private void initView(View view) {
        setTitle(appBarTitle,getString(R.string.member_return_visit_sms_title));

        initToolbarNav(toolbar);

        sendTv.setOnClickListener(this);

        FullyLinearLayoutManager fullyLinearLayoutManager=new FullyLinearLayoutManager(_mActivity);
        fullyLinearLayoutManager.setScrollEnable(false);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        memberReturnVisitSmsAdapter =new MemberReturnVisitSmsAdapter(_mActivity);
        // Template taps come back to onItemClick with the adapter position.
        memberReturnVisitSmsAdapter.setItemClickListener(this);
        recyclerView.setAdapter(memberReturnVisitSmsAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The dialog opened here is closed by every outcome of getSmsList except "098", where it
        // stays up through the token refresh and retry.
        showDialog(false,getString(R.string.loading));
        getSmsList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取短信息模板
     */
    private void getSmsList() {
        // Token comes from shared preferences with "" as the default, so a missing token takes the
        // early-return branch.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/dealtWith/toSendSMS", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity,response);
                // "0" is the success code for this endpoint; the parsed templates replace
                // memberSmsBean and refill the adapter.
                if ("0".equals(commonBean.getCode())) {
                    memberSmsBean = JsonUtils.getMemberSms(_mActivity,JsonUtils.commonData(_mActivity,response));
                    memberReturnVisitSmsAdapter.setDataRefresh(memberSmsBean.getTemplatelist());
                    disDialog();
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.tokenParam(token));
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Repeats the whole template request, which re-reads the now refreshed token from
                // shared preferences.
                getSmsList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                // A failed token refresh ends the session instead of showing an error on this
                // screen.
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_tv:
                // The text is trimmed before the check, and the same trimmed text is what sendSms
                // later posts.
                if(AppUtils.isStringEmpty(smsContentEt.getText().toString().trim())){
                    ToastUtils.displayShortToast(_mActivity,getString(R.string.member_return_visit_sms_1));
                }else{
                    showDialog(false,getString(R.string.loading));
                    sendSms();
                }
                break;
        }
    }

    /**
     * 发送短信
     */
    private void sendSms(){
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        // 回访类型转换为服务端的类型编号
        String type="";
        // Maps the local visit type to the server code: 1→"1", 2→"3", 3→"2", 4→"4", 5→"5". For
        // example, RETURN_VISIT_TYPE 2 sends "3", and any value outside 1–5 leaves type as "".
        if(Constants.RETURN_VISIT_TYPE==1){
            type="1";
        }else if(Constants.RETURN_VISIT_TYPE==2){
            type="3";
        }else if(Constants.RETURN_VISIT_TYPE==3){
            type="2";
        }else if(Constants.RETURN_VISIT_TYPE==4){
            type="4";
        }else if(Constants.RETURN_VISIT_TYPE==5){
            type="5";
        }

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/dealtWith/sendSMS", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, "网络连接失败，短信未发送");
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity,response);
                // This endpoint reports success as "8022", not "0" as the template call does.
                if ("8022".equals(commonBean.getCode())) {
                    disDialog();
                    // The three events are posted before leaving, so screens subscribed to them
                    // can reload member and to-do data; onBackPressed then closes this screen.
                    EventBus.getDefault().post(new UpdateMemberEvent());
                    EventBus.getDefault().post(new UpdateMemberInfoEvent());
                    EventBus.getDefault().post(new UpdateToDoEvent());
                    ToastUtils.displayShortToast(_mActivity,getString(R.string.member_return_visit_sms_3));
                    _mActivity.onBackPressed();
                } else if ("098".equals(commonBean.getCode())) {
                    // Token expiry is handled by a separate refresh method so that the retry calls
                    // sendSms rather than getSmsList.
                    refreshTokenSend();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.sendSmsParam(token,smsContentEt.getText().toString().trim(),miId,type,memberSmsBean.getSignname()));
    }

    /**
     * 刷新token
     */
    private void refreshTokenSend() {
        // Same refresh flow as refreshToken; on success it calls sendSms again, and on failure it
        // closes the dialog and logs out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                sendSms();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }


    @Override
    public void onItemClick(int position) {
        // position indexes the same template list that was handed to the adapter. The template
        // text overwrites anything already typed, and the user can still edit it before sending.
        smsContentEt.setText(memberSmsBean.getTemplatelist().get(position).getSt_content());
    }
}
