package com.xd618.assistant.utils;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.Request;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.SessionBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Server actions shared by many pages.
 */
public class ActionUtils {

    /** The refresh_token being exchanged now (null when none), and the callers waiting for it. */
    private static String renewing;
    private static List<ServiceSyncListener> waiting;

    /**
     * Renews the session with the saved refresh_token (/login/dgRefreshToken). On code "0" the new
     * token and refresh_token from data are saved and onSuccess() runs, so the caller can repeat
     * its request; on any other answer, a failed call or no saved refresh_token, onError() runs
     * (callers then log out). Calls made while a renewal of the same refresh_token is under way
     * wait for its answer instead of sending the token again (the server takes it only once).
     */
    public static void refreshToken(final Context context, final ServiceSyncListener listener) {
        String refreshToken = (String) SharedPreferencesUtils.getParam(context, "refresh_token", "");
        if (TextUtils.isEmpty(refreshToken)) {
            listener.onError();
            return;
        }
        if (refreshToken.equals(renewing)) {
            waiting.add(listener);
            return;
        }
        renewing = refreshToken;
        waiting = new ArrayList<>();
        waiting.add(listener);
        final List<ServiceSyncListener> listeners = waiting;
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/login/dgRefreshToken", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                done(listeners, false);
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(context, response);
                if ("0".equals(commonBean.getCode())) {
                    SessionBean sessionBean = JsonUtils.getSession(context, JsonUtils.commonData(context, response));
                    if (TextUtils.isEmpty(sessionBean.getToken())) {
                        done(listeners, false);
                        return;
                    }
                    SharedPreferencesUtils.setParam(context, "token", sessionBean.getToken());
                    if (sessionBean.getRefresh_token() != null) {
                        SharedPreferencesUtils.setParam(context, "refresh_token", sessionBean.getRefresh_token());
                    }
                    done(listeners, true);
                } else {
                    done(listeners, false);
                }
            }
        }, MapService.refreshTokenParam(refreshToken));
    }

    private static void done(List<ServiceSyncListener> listeners, boolean success) {
        if (listeners == waiting) {
            renewing = null;
            waiting = null;
        }
        for (ServiceSyncListener listener : listeners) {
            if (success) {
                listener.onSuccess();
            } else {
                listener.onError();
            }
        }
    }
}
