package com.xd618.assistant.utils;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.Request;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.SessionBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

/**
 * Server actions shared by many pages.
 */
public class ActionUtils {

    /**
     * Renews the session with the saved refresh_token (/login/dgRefreshToken). On code "0" the new
     * token and refresh_token from data are saved and onSuccess() runs, so the caller can repeat
     * its request; on any other answer, a failed call or no saved refresh_token, onError() runs
     * (callers then log out).
     */
    public static void refreshToken(final Context context, final ServiceSyncListener listener) {
        String refreshToken = (String) SharedPreferencesUtils.getParam(context, "refresh_token", "");
        if (TextUtils.isEmpty(refreshToken)) {
            listener.onError();
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/login/dgRefreshToken", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onError();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(context, response);
                if ("0".equals(commonBean.getCode())) {
                    SessionBean sessionBean = JsonUtils.getSession(context, JsonUtils.commonData(context, response));
                    if (TextUtils.isEmpty(sessionBean.getToken())) {
                        listener.onError();
                        return;
                    }
                    SharedPreferencesUtils.setParam(context, "token", sessionBean.getToken());
                    if (sessionBean.getRefresh_token() != null) {
                        SharedPreferencesUtils.setParam(context, "refresh_token", sessionBean.getRefresh_token());
                    }
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            }
        }, MapService.refreshTokenParam(refreshToken));
    }
}
