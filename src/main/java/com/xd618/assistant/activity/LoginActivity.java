/*
 * Login screen that checks the three entered fields, posts them to the login endpoint and, on
 * success, chains a second request for the employee's info before opening the home screen.
 * initView prefills the business and guide numbers from SharedPreferences and goes straight to
 * home when a token is already saved. A successful login stores token, refresh_token and both
 * numbers, which getMemberInfo and the next initView read back. The member info response is stored
 * under member_info, and each failure is reported with a short toast.
 */
package com.xd618.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.SessionBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;

public class LoginActivity extends BaseActivity {


    /**
     * These fields are package-visible so the generated ViewBinder can assign them;
     * ButterKnife.bind in onCreate fills them.
     */
    @Bind(R.id.bh_et)
    EditText bhEt;
    @Bind(R.id.account_et)
    EditText accountEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.login_tv)
    TextView loginTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // A successful login writes both keys, so a returning user sees the numbers last used; the
        // empty default leaves the fields blank on first run.
        bhEt.setText((String) SharedPreferencesUtils.getParam(mContext,"business_number",""));
        accountEt.setText((String) SharedPreferencesUtils.getParam(mContext,"guide_number",""));

        // Puts the cursor after any prefilled text, e.g. at index 6 for "100234".
        bhEt.setSelection(bhEt.getText().toString().length());
        accountEt.setSelection(accountEt.getText().toString().length());
        loginTv.setOnClickListener(this);
        // Runs last so the fields are already filled and the click listener is already set even
        // when a saved token sends the user home.
        autoLogin();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv:
                login();
                break;
        }
        // Clicks on any other view still reach the base class's handler.
        super.onClick(view);
    }

    private void autoLogin(){
        if(!TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(this,"token",""))){
            UIHelper.showHome((Activity)mContext);
        }
    }

    private void login() {


        final String businessNumber = bhEt.getText().toString();
        final String guideNumber = accountEt.getText().toString();
        final String password = passwordEt.getText().toString();

        // Fields are checked in screen order and only the first empty one is reported; an empty
        // guide number with an empty password shows only the guide number hint.
        if (TextUtils.isEmpty(businessNumber)) {
            ToastUtils.displayShortToast(this, getString(R.string.login_account_hint_1));
            return;
        }
        if (TextUtils.isEmpty(guideNumber)) {
            ToastUtils.displayShortToast(this, getString(R.string.login_account_hint_2));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.displayShortToast(this, getString(R.string.login_account_hint_3));
            return;
        }
        showDialog(false, getString(R.string.loading));
        // The password is passed through AppUtils.md5 before MapService.loginParam builds the
        // request parameters.
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/login/dgLogin", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(final Request request, final Exception e) {
               disDialog();
               // Uses the exception message unless it is null or empty, in which case toString,
               // which at least names the exception class, is shown.
               ToastUtils.displayShortToast(mContext, TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(final String response) {
                disDialog();
                CommonBean mCommonBean = JsonUtils.commonParse(mContext, response);
                // Only code "0" counts as success; any other code shows the server's msg.
                if ("0".equals(mCommonBean.getCode())) {
                    SessionBean sessionBean = JsonUtils.getSession(mContext, mCommonBean.getData().toString());
                    SharedPreferencesUtils.setParam(mContext,"token",sessionBean.getToken());
                    SharedPreferencesUtils.setParam(mContext,"refresh_token",sessionBean.getRefresh_token());
                    SharedPreferencesUtils.setParam(mContext,"business_number",businessNumber);
                    SharedPreferencesUtils.setParam(mContext,"guide_number",guideNumber);
                    // The member info request reads back the token just stored instead of taking
                    // it as an argument.
                    getMemberInfo();
                } else {
                    ToastUtils.displayShortToast(mContext, mCommonBean.getMsg());
                }

            }
        }, MapService.loginParam(businessNumber, guideNumber, AppUtils.md5(password)));

    }
    private void getMemberInfo(){
        // An empty token dismisses the dialog and shows the no_token message instead of sending
        // the request.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/my/queryEmpInfoById", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(final Request request, final Exception e) {
                disDialog();
                ToastUtils.displayShortToast(mContext, TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(final String response) {
                disDialog();
                CommonBean mCommonBean = JsonUtils.commonParse(mContext, response);
                if ("0".equals(mCommonBean.getCode())) {
                    // Stores the data portion of the response, as extracted by
                    // JsonUtils.commonData, before navigating home.
                    SharedPreferencesUtils.setParam(mContext,"member_info", JsonUtils.commonData(mContext, response));
                    UIHelper.showHome((Activity) mContext);
                } else {
                    ToastUtils.displayShortToast(mContext, mCommonBean.getMsg());
                }
            }
        }, MapService.tokenParam(token));
    }



}
