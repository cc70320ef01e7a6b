/*
 * Lets the signed-in user change their password. The submit click checks that the old, new and
 * confirm fields are filled and that new equals confirm, then updatePassword posts MD5 hashes of
 * the old and new values with the stored token. Reply code 0 toasts the server's message and
 * finishes, 098 triggers refreshToken and a repeat of updatePassword, and any other code or a
 * network error closes the loading dialog and shows a message.
 */
package com.xd618.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

public class UpdatePasswordActivity extends BaseActivity {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.password_1_et)
    EditText password1Et;
    @Bind(R.id.password_2_et)
    EditText password2Et;
    @Bind(R.id.password_3_et)
    EditText password3Et;
    @Bind(R.id.update_password_tv)
    TextView updatePasswordTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(appBarTitle, getString(R.string.update_password_title));
        initToolbarNav(toolbar);
        updatePasswordTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_password_tv: {
                // Values are trimmed, so " abc " and "abc" count as equal and a field holding only
                // spaces counts as empty.
                String oldPassword = password1Et.getText().toString().trim();
                String newPassword = password2Et.getText().toString().trim();
                String confirmPassword = password3Et.getText().toString().trim();
                // Checks run in field order and stop at the first failure, so each click shows one
                // hint; the loading dialog opens only after all four checks pass.
                if (AppUtils.isStringEmpty(oldPassword)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.update_password_hint_1));
                    return;
                }
                if (AppUtils.isStringEmpty(newPassword)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.update_password_hint_2));
                    return;
                }
                if (AppUtils.isStringEmpty(confirmPassword)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.update_password_hint_3));
                    return;
                }
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.update_password_toast_1));
                    return;
                }
                showDialog(false, getString(R.string.loading));
                updatePassword();
            }
        }
        // Reached after a submit that passes validation and for every other view; the early
        // returns above skip it when validation fails.
        super.onClick(v);
    }

    /**
     * 修改密码
     */
    private void updatePassword() {
        // Without a token nothing is sent, and the loading dialog opened by onClick is closed.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(mContext, getString(R.string.no_token));
            return;
        }
        // The request reads the fields again instead of using the values checked in onClick, so a
        // retry after a token refresh hashes whatever they hold then. The confirm value is not
        // sent.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/my/modifyPWD", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(mContext, "网络异常，修改密码失败");
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                    finish();
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }
            }
        }, MapService.updatePasswordParam(token, AppUtils.md5(password1Et.getText().toString().trim()),
                AppUtils.md5(password2Et.getText().toString().trim())));
    }

    /**
     * On a successful refresh updatePassword runs again with the loading dialog still showing. On
     * failure the dialog is closed and the user is logged out, with mContext cast to Activity for
     * UIHelper.loginOut.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                updatePassword();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }
}
