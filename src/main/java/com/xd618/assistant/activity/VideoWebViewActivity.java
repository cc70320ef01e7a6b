/*
 * Shows a web page chosen by two integer ids from the launching intent, inside a WebView with
 * JavaScript enabled. onCreate binds the views and reads the ids, then initView configures the
 * WebView, installs a chrome client, builds the query URL and loads it. The chrome client answers
 * JavaScript dialogs itself and routes HTML5 fullscreen video through showCustomView and
 * hideCustomView. Those two methods share customView, fullscreenContainer and customViewCallback,
 * and a non-null customView means fullscreen is showing. The toolbar button and the back key both
 * step back through page history before finishing, and the back key first leaves fullscreen.
 */
package com.xd618.assistant.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.utils.LogUtils;

/**
 * 宣导视频
 */
public class VideoWebViewActivity extends BaseActivity {

    /**
     * Shared MATCH_PARENT params, so the holder fills the decor view and the video fills the
     * holder.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.web_view)
    WebView webView;

    private String url;

    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Read from the intent in onCreate, defaulting to 0 when the extra is absent; both become
     * query parameters of the loaded page.
     */
    private int tccid;
    private int tcsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must come before initView, which dereferences webView, toolbar and appBarTitle.
        ButterKnife.bind(this);
        tccid = getIntent().getIntExtra("tccid", 0);
        tcsid = getIntent().getIntExtra("tcsid", 0);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView's resources when the activity goes away; nothing may call
            // webView afterwards.
            webView.destroy();
        }
    }

    private void initView() {

        // Turns on hardware acceleration for the whole window, not only for the WebView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webView.requestFocusFromTouch();
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true); // 从网络上获取图片

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);// 打开页面时， 自适应屏幕
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadWithOverviewMode(true); // 页面自适应手机

        // Every load goes to the network; the page is never served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        WebChromeClient webChromeClient = new WebChromeClient() {

            // Alerts are confirmed at once without any dialog; returning true tells WebView the
            // result was handled.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            // Confirm dialogs are never shown and always cancelled, so the page's confirm()
            // returns false.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.cancel();
                return true;
            }

            // Returns true without creating a WebView or sending resultMsg, so no second window is
            // opened here.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
            }

            // An empty full-size frame replaces the default placeholder shown while a video loads.
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(VideoWebViewActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        };

        webView.setWebChromeClient(webChromeClient);

        // Sets the title before the URL is built, so it shows while the page loads.
        setTitle(appBarTitle, getString(R.string.push_course));

        // The page address is built from the two intent ids; with no extras both are 0.
        url = "http://school.example/login/queryDetails?tccid=" + tccid + "&tcsid=" + tcsid;
        LogUtils.d("url", url);

        initToolbarNav(toolbar);
        webView.loadUrl(url);
    }

    @Override
    public void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.title_top_left_button);
        // Goes back one page while WebView history allows it, otherwise closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();//返回上一页面
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Only one custom view may show at a time: a second request is refused by calling its callback
     * at once, so WebView treats it as hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The holder goes on the decor view so it covers the toolbar and the WebView together.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new VideoWebViewActivity.FullscreenHolder(VideoWebViewActivity.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // Kept so that hideCustomView can tell WebView the custom view is gone.
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // Makes repeated hides no-ops, e.g. a back key press after the page has already left
        // fullscreen.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // visible=true passes 0 under the FLAG_FULLSCREEN mask, which clears the flag; false sets
        // it and hides the status bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back works in order: leave fullscreen, else go back in page history, else
                // finish. Returning true stops the default back handling.
                if (customView != null) {
                    hideCustomView();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Black full-screen frame that hosts the video. onTouchEvent returns true to consume touches
     * its children leave, so they never reach the views beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(VideoWebViewActivity ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
}
