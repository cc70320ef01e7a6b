/*
 * Shows one server-rendered page in a WebView, chosen by the integer type passed in the intent.
 * The title and query parameters are built from the logged-in employee's data or from the stored
 * token. onCreate reads type and messageId, builds and loads the page in initView, and then
 * checkToken makes a separate request only to see whether the token is still accepted. If the
 * server answers code 098, refreshToken gets a new token and reruns initView and checkToken, so
 * the page reloads with the new token; a failed refresh logs the user out. Back navigation, from
 * the toolbar or the back key, steps through page history before closing the activity.
 */
package com.xd618.assistant.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.UpdateMessageEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.LogUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;

    private String url;
    private int type;   //来源 1 客流 2 接待人数 3 成交率 4 门店消息详情 5 系统消息详情 6 关于我们 7 促销信息列表 8 剩余业绩查看详细 9 邀请会员 10 分成提成 11 商单利润
    private String messageId;   //消息id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // Defaults to 0 when no type is given, which matches none of the branches in initView.
        type = getIntent().getIntExtra("type", 0);
        // Only read by the message-detail pages, types 4 and 5.
        messageId = getIntent().getStringExtra("messageId");

        initView();

        checkToken();
    }

    //检查token
    private void checkToken() {

        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");

        if (!TextUtils.isEmpty(token)) {
            // The response body is not used. Only the result code matters, and any code other than
            // 0 or 098 is ignored here.
            OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/receive/getReceiveNum", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A network failure only dismisses the dialog, with no message and no retry.
                    disDialog();
                }

                @Override
                public void onResponse(String response) {
                    final CommonBean commonBean = JsonUtils.commonParse(WebViewActivity.this, response);
                    if (!"0".equals(commonBean.getCode())) {
                        if ("098".equals(commonBean.getCode())) {
                            refreshToken();
                        }
                    }
                }
            }, MapService.tokenParam(token));
        } else {
            // Without a stored token nothing is checked, but the page from initView is already
            // loading.
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
        }
    }

    private void refreshToken() {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // initView rereads the token, so the page's address is rebuilt and loaded again
                // with the new token before the check repeats.
                initView();
                checkToken();
            }

            @Override
            public void onError() {
                super.onError();
                //回到登录页面
                UIHelper.loginOut(WebViewActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing a store or system message detail page posts UpdateMessageEvent, so EventBus
        // subscribers are told when such a page is left.
        if (type == 4 || type == 5) {
            EventBus.getDefault().post(new UpdateMessageEvent());
        }
        // Stops any load in progress before destroy releases the WebView.
        webView.stopLoading();
        webView.destroy();
    }

    private void initView() {
        webView.requestFocusFromTouch();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);

        //是否开启本地DOM存储,默认是false
        settings.setDomStorageEnabled(true);
        //保证WebView有正确的能够布局算法使用 根据指使来
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        //能够正确显示图片
        settings.setLoadsImagesAutomatically(true);

        // The three JavaScript dialog callbacks only delegate to the default behaviour. The
        // remaining overrides do nothing.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            // Returns true without sending resultMsg, so no new WebView is supplied for a
            // requested window.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return true;
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onCloseWindow(WebView window) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        };

        webView.setWebChromeClient(webChromeClient);

        // Reads the employee's ids and codes from the application-wide member info. These fill the
        // query strings for types 2, 3, 4, 5, 7 and 8.
        int empEiId = ShopApplication.getInstance().getMemberInfoBean().getEmp_ei_id();            //门店id
        String empSiCode = ShopApplication.getInstance().getMemberInfoBean().getEmp_si_code();      //终端编码
        int empId = ShopApplication.getInstance().getMemberInfoBean().getEmp_id();                 //店员id
        String empCode = ShopApplication.getInstance().getMemberInfoBean().getEmp_code();          //店员编码
        // The token is appended to the address for types 1, 9, 10 and 11.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");

        // Each branch sets both the title and url. Types 3 and 8 load the same address under
        // different titles.
        if (type == 1) {
            //客流
            setTitle(appBarTitle, getString(R.string.custom_flow));
            url = "http://api.assistant.example:8081/RXAPI/smart/query/customerFlow?token=" + token;
        } else if (type == 2) {
            //接待人数
            setTitle(appBarTitle, getString(R.string.jd_number));
            url = "http://api.assistant.example:8081/RXAPI/query/receiveManNum?eiId=" + empEiId + "&siCode=" + empSiCode + "&empId=" + empId + "&empCode=" + empCode;
        } else if (type == 3) {
            //成交率
            setTitle(appBarTitle, getString(R.string.cj_number));
            url = "http://api.assistant.example:8081/RXAPI/query/trading?eiId=" + empEiId + "&empId=" + empId + "&empCode=" + empCode;
        } else if (type == 4) {
            //门店消息详情
            setTitle(appBarTitle, getString(R.string.store_message_detail));
            // For types 4 and 5, the message id goes into the query as ntId or qsId respectively,
            // alongside empId.
            url = "http://api.assistant.example:8081/RXAPI/my/storeNewsDetail?ntId=" + messageId + "&empId=" + empId;
        } else if (type == 5) {
            //系统消息详情
            setTitle(appBarTitle, getString(R.string.system_message_detail));
            url = "http://api.assistant.example:8081/RXAPI/my/sysNewsDetail?qsId=" + messageId + "&empId=" + empId;
        } else if (type == 6) {
            //关于我们
            setTitle(appBarTitle, getString(R.string.about_title));
            url = "http://api.assistant.example:8081/RXAPI/my/aboutSmart";
        } else if (type == 7) {
            //促销信息列表
            setTitle(appBarTitle, getString(R.string.sale_promotion));
            url = "http://api.assistant.example:8081/RXAPI/query/toQuerySaleInfoList?eiId=" + empEiId + "&siCode=" + empSiCode;
        } else if (type == 8) {
            //剩余业绩限额查看详细
            setTitle(appBarTitle, getString(R.string.surplus_achievement));
            url = "http://api.assistant.example:8081/RXAPI/query/trading?eiId=" + empEiId + "&empId=" + empId + "&empCode=" + empCode;
        } else if (type == 9) {
            //邀请会员
            setTitle(appBarTitle, getString(R.string.invite_member));
            url = "http://api.assistant.example:8081/RXAPI/smart/my/invite?token=" + token;
        } else if (type == 10) {
            //分成提成
            setTitle(appBarTitle, getString(R.string.earning_deduct));
            url = "http://api.assistant.example:8081/RXAPI/smart/my/royalties?token=" + token;
        } else if (type == 11) {
            //商单利润
            setTitle(appBarTitle, getString(R.string.earning_commission));
            url = "http://api.assistant.example:8081/RXAPI/smart/my/commission?token=" + token;
        }

        //只记录地址部分，不写入token等参数
        LogUtils.d("url", url == null ? null : url.split("\\?")[0]);

        // Calls the override below, so the toolbar's navigation button goes back through page
        // history.
        initToolbarNav(toolbar);

        webView.loadUrl(url);

    }

    /**
     * Replaces the base toolbar setup. The navigation icon steps back through page history and
     * closes the activity only when there is no history left.
     */
    @Override
    public void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.title_top_left_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击导航回退网页不销毁页面
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * 按键响应，在WebView中查看网页时，按返回键的时候按浏览历史退回,如果不做此项处理则整个WebView返回退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is no history, finish() is called and the event still goes on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {  //表示按返回键时的操作
                webView.goBack();   //后退
                return true;    //已处理
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
