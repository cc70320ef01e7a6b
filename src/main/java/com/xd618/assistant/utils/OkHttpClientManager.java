package com.xd618.assistant.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends the app's server calls: each is an asynchronous form POST (UTF-8, url-encoded), and its
 * answer or failure is handed to the callback on the main thread.
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final Gson mGson;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * The client the calls go through (shared with uploads).
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * POSTs params as a form to url. A null map sends an empty form.
     */
    public static void postAsyn(String url, ResultCallback<?> callback, Map<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        getInstance().post(url, builder, callback);
    }

    /**
     * POSTs params as a form to url.
     */
    public static void postAsyn(String url, ResultCallback<?> callback, Param... params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Param param : params) {
                if (param != null && param.key != null && param.value != null) {
                    builder.add(param.key, param.value);
                }
            }
        }
        getInstance().post(url, builder, callback);
    }

    private void post(String url, FormEncodingBuilder form, final ResultCallback<?> callback) {
        final Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            // A URL OkHttp cannot parse: reported like a failed call, without a request.
            sendFailedCallback(null, e, callback);
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                sendFailedCallback(failedRequest, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        sendFailedCallback(request, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    sendSuccessCallback(body, request, callback);
                } catch (IOException e) {
                    sendFailedCallback(request, e, callback);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessCallback(String body, Request request, final ResultCallback<?> callback) {
        if (callback == null) {
            return;
        }
        final Object result;
        if (callback.mType == String.class) {
            result = body;
        } else {
            try {
                result = mGson.fromJson(body, callback.mType);
            } catch (Exception e) {
                sendFailedCallback(request, e, callback);
                return;
            }
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                ((ResultCallback<Object>) callback).onResponse(result);
            }
        });
    }

    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback<?> callback) {
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * One form field.
     */
    public static class Param {
        public String key;
        public String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Receives the answer of a call on the main thread: the body as text for
     * ResultCallback&lt;String&gt;, otherwise the body parsed with Gson into T.
     */
    public static abstract class ResultCallback<T> {

        final Type mType;

        public ResultCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                return ((ParameterizedType) superclass).getActualTypeArguments()[0];
            }
            return String.class;
        }

        /**
         * The call failed (no connection, timeout, HTTP error, unreadable answer). request is
         * null when the URL could not be parsed.
         */
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
