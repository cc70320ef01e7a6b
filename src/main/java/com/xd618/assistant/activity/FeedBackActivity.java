/*
 * Lets the user type feedback and send it to the server with the stored token. onCreate binds the
 * views and sets the title, the toolbar navigation and a click handler on the submit text. onClick
 * checks the input and shows a loading dialog, then saveFeedback posts the text. A reply code of
 * 098 goes through refreshToken, which reruns saveFeedback on success or logs out on failure; code
 * 0 shows the server message and closes the screen.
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

/**
 * FileName:FeedBackActivity
 * Description:意见反馈提交
 */

public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.feed_back_et)
    EditText feedBackEt;
    @Bind(R.id.feed_back_tv)
    TextView feedBackTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(appBarTitle, getString(R.string.feed_back_title));
        initToolbarNav(toolbar);
        // setOnClickListener(this) sends the click to onClick below.
        feedBackTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit id is handled here. An empty trimmed text returns before super.onClick,
        // while a valid submit and every other id fall through to super.onClick.
        switch (v.getId()) {
            case R.id.feed_back_tv:
                String content=feedBackEt.getText().toString().trim();
                if (AppUtils.isStringEmpty(content)){
                    ToastUtils.displayShortToast(mContext,getString(R.string.feed_back_hint));
                    return;
                }
                showDialog(false, getString(R.string.loading));
                saveFeedback();
                break;
        }
        super.onClick(v);
    }

    /**
     * 保存投诉与建议信息
     */
    private void saveFeedback() {
        // The token is read again on each call, so the retry after refreshToken uses whatever
        // token is stored then; an empty token means no request is sent.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(mContext, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> callback_feedback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // A transport failure shows the exception's text as the toast.
                ToastUtils.displayShortToast(mContext, e.toString());
            }

            @Override
            public void onResponse(String response) {
                CommonBean common = JsonUtils.commonParse(mContext, response);
                // Code 0 closes the screen; 098 leaves the loading dialog up while the token is
                // refreshed; any other code shows the server message.
                if ("0".equals(common.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, common.getMsg());
                    finish();
                } else if ("098".equals(common.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, common.getMsg());
                }
            }
        };
        // The feedback text is read from the field again here instead of being passed in, so a
        // resend after a refresh sends the field's current content.
        OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/my/saveFeedback",
                callback_feedback, MapService.feedBackParam(token, feedBackEt.getText().toString().trim()));

    }

    private void refreshToken() {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                saveFeedback();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                // The cast needs mContext to be an Activity.
                UIHelper.loginOut((Activity) mContext);

            }
        });
    }
}
