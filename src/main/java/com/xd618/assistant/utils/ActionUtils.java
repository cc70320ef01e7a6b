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

    /**
     * Renews the session with the saved refresh_token (/login/dgRefreshToken). On code "0" the new
     * token and refresh_token from data are saved and onSuccess() runs, so the caller can repeat
     * its request; on any other answer, a failed call or no saved refresh_token, onError() runs
     * (callers then log out). A page often sends several calls at once and each of them gets "098":
     * while one renewal is under way the others wait for its outcome, because a refresh_token is
     * good for one renewal only.
     */
    public static void refreshToken(final Context context, final ServiceSyncListener caller) {
        String refreshToken = (String) SharedPreferencesUtils.getParam(context, "refresh_token", "");
        if (TextUtils.isEmpty(refreshToken)) {
            caller.onError();
            return;
        }
        if (waiting != null && refreshToken.equals(renewing)) {
            waiting.add(caller);
            return;
        }
        final List<ServiceSyncListener> callers = new ArrayList<ServiceSyncListener>();
        callers.add(caller);
        renewing = refreshToken;
        waiting = callers;
        final ServiceSyncListener listener = new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                for (ServiceSyncListener l : done(callers)) {
                    l.onSuccess();
                }
            }

            @Override
            public void onError() {
                for (ServiceSyncListener l : done(callers)) {
                    l.onError();
                }
            }
        };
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

    /** The refresh_token being renewed and the callers waiting for it (null when none is). */
    private static String renewing;
    private static List<ServiceSyncListener> waiting;

    private static List<ServiceSyncListener> done(List<ServiceSyncListener> callers) {
        if (waiting == callers) {
            waiting = null;
            renewing = null;
        }
        return callers;
    }
}
