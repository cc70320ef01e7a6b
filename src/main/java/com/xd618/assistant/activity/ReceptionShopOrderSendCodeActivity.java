/*
 * Runs a dialog-style screen where staff key a verification code on an on-screen keypad and can
 * request that code for the member's mobile. Once the server accepts the code, the screen places
 * the order through one of several payment paths. Order data and amounts arrive as intent extras,
 * are read once in init and are reused by the order requests. Each request reads the token from
 * shared preferences and answers code "098" by calling a paired refresh method, which repeats the
 * same call or logs out if the refresh fails. Successful paths end the screen with result 110,
 * 111, 112 or 113 plus extras for the caller, or hand over to a payment fragment through EventBus.
 */
package com.xd618.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ConfirmOrderReqBean;
import com.xd618.assistant.bean.ConfirmOrderReqJZBean;
import com.xd618.assistant.bean.ReceptionShopBean;
import com.xd618.assistant.bean.SubmitOrderBean;
import com.xd618.assistant.bean.YsToAPPBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.fragment.ReceptionShopOrderPayFragment;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import org.greenrobot.eventbus.EventBus;

public class ReceptionShopOrderSendCodeActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Shows the code being keyed in. appendDigit and the backspace handler edit it, and checkCode
     * sends its text as is.
     */
    @Bind(R.id.number_tv)
    TextView numberTv;
    /**
     * Acts as a backspace key; see the clear_relative case in onClick.
     */
    @Bind(R.id.clear_relative)
    RelativeLayout clearRelative;
    /**
     * tv1 to tv15 form the keypad. onClick maps their ids to digit, clear, cancel, verify and send
     * actions.
     */
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.tv_4)
    TextView tv4;
    @Bind(R.id.tv_5)
    TextView tv5;
    @Bind(R.id.tv_6)
    TextView tv6;
    @Bind(R.id.tv_7)
    TextView tv7;
    @Bind(R.id.tv_8)
    TextView tv8;
    @Bind(R.id.tv_9)
    TextView tv9;
    @Bind(R.id.tv_10)
    TextView tv10;
    @Bind(R.id.tv_11)
    TextView tv11;
    @Bind(R.id.tv_12)
    TextView tv12;
    @Bind(R.id.tv_13)
    TextView tv13;
    @Bind(R.id.tv_14)
    TextView tv14;
    @Bind(R.id.tv_15)
    TextView tv15;

    /**
     * Member and order data from the intent. Its mobile goes into the code requests and its card
     * id into the order requests, so this extra has to be present.
     */
    private ReceptionShopBean receptionShopBean;

    /**
     * selectPayStyle picks among the order paths in checkCode and submitOrder, which test for the
     * values 0, 1 and 2.
     */
    private int screenWidth, selectPayStyle;
    /**
     * Amounts read from the intent, defaulting to 0 when an extra is absent. They are sent as
     * String.valueOf text, so 12.5 goes out as "12.5" and 0 goes out as "0.0".
     */
    private double yhqPrice = 0, dzqPrice = 0, czkPrice = 0, wdhbPrice = 0, wdzhPrice = 0, wdjfPrice = 0, sgrlPrice = 0, sckPrice = 0, mlPrice = 0;
    /**
     * Copied from the intent into the order beans. Any extra the caller did not supply stays null.
     */
    private String isYHPay, vdrId, rcId, jfAmount, retailCardIds, cardVals, hbIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reception_shop_order_send_code);
        // Binding has to follow setContentView, because the binder's required-view lookups fail on
        // views that have not been inflated yet.
        ButterKnife.bind(this);
        // A tap outside the window does not dismiss the screen, so an unfinished code entry is not
        // lost that way.
        setFinishOnTouchOutside(false);
        init();
    }

    private void init() {
        // Every value the later requests need is read here, once, so a change to the intent after
        // creation has no effect.
        receptionShopBean = (ReceptionShopBean) getIntent().getSerializableExtra("receptionShopBean");
        yhqPrice = getIntent().getDoubleExtra("yhqPrice", 0);
        dzqPrice = getIntent().getDoubleExtra("dzqPrice", 0);
        czkPrice = getIntent().getDoubleExtra("czkPrice", 0);
        wdhbPrice = getIntent().getDoubleExtra("wdhbPrice", 0);
        wdzhPrice = getIntent().getDoubleExtra("wdzhPrice", 0);
        wdjfPrice = getIntent().getDoubleExtra("wdjfPrice", 0);
        sgrlPrice = getIntent().getDoubleExtra("sgrlPrice", 0);
        sckPrice = getIntent().getDoubleExtra("sckPrice", 0);
        mlPrice = getIntent().getDoubleExtra("mlPrice", 0);
        jfAmount = getIntent().getStringExtra("jfAmount");
        isYHPay = getIntent().getStringExtra("isYHPay");
        rcId = getIntent().getStringExtra("rcId");
        vdrId = getIntent().getStringExtra("vdrId");
        retailCardIds = getIntent().getStringExtra("retailCardIds");
        cardVals = getIntent().getStringExtra("cardVals");
        hbIds = getIntent().getStringExtra("hbIds");
        selectPayStyle = getIntent().getIntExtra("selectPayStyle", 0);

        // Sizes the window to five sixths of the display width using integer math and centers it.
        // For example, 1080 px gives 1080 * 5 / 6 = 900 px.
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = screenWidth * 5 / 6;
        getWindow().setAttributes(p);
        intiView();
    }

    private void intiView() {
        // Routes the backspace area and all fifteen keypad views to onClick.
        clearRelative.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        tv10.setOnClickListener(this);
        tv11.setOnClickListener(this);
        tv12.setOnClickListener(this);
        tv13.setOnClickListener(this);
        tv14.setOnClickListener(this);
        tv15.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() on every exit, including the result paths after a successful
        // order. It plays the dialog exit animation, and the 0 means no enter animation for the
        // screen that comes back to the front.
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View v) {
        CharSequence currentText;
        // tv_1 to tv_9 and tv_11 append the text of the string resource assigned to them. tv_12
        // clears the input, tv_13 cancels, tv_14 verifies and tv_15 requests a code.
        switch (v.getId()) {
            case R.id.tv_1:
                appendDigit(getString(R.string.reception_shop_discount_7));
                break;

            case R.id.tv_2:
                appendDigit(getString(R.string.reception_shop_discount_8));
                break;
            case R.id.tv_3:
                appendDigit(getString(R.string.reception_shop_discount_9));
                break;
            case R.id.tv_4:
                appendDigit(getString(R.string.reception_shop_discount_10));
                break;
            case R.id.tv_5:
                appendDigit(getString(R.string.reception_shop_discount_11));
                break;
            case R.id.tv_6:
                appendDigit(getString(R.string.reception_shop_discount_12));
                break;
            case R.id.tv_7:
                appendDigit(getString(R.string.reception_shop_discount_13));
                break;
            case R.id.tv_8:
                appendDigit(getString(R.string.reception_shop_discount_14));
                break;
            case R.id.tv_9:
                appendDigit(getString(R.string.reception_shop_discount_15));
                break;
            case R.id.tv_11:
                appendDigit(getString(R.string.reception_shop_discount_17));
                break;
            case R.id.tv_12:
                numberTv.setText("");
                break;
            case R.id.tv_13:
                finish();
                break;
            case R.id.tv_14:
                // An empty code is rejected before the loading dialog appears, so this early
                // return leaves no dialog open.
                if (AppUtils.isStringEmpty(numberTv.getText().toString())) {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_shop_submit_order_3));
                    return;
                }
                // checkCode, or a later step in its chain, closes this dialog.
                showDialog(false, getString(R.string.loading));
                checkCode();
                break;
            case R.id.tv_15:
                // The send request does not use the typed text, so a code can be requested at any
                // time.
                showDialog(false, getString(R.string.loading));
                sendCode();
                break;
            case R.id.clear_relative:
                // Backspace works on the trimmed text: "123" becomes "12", "1" becomes "", and
                // empty text is left as it is.
                currentText = numberTv.getText().toString().trim();
                if (currentText.length() == 1) {
                    numberTv.setText("");
                } else if (currentText.length() > 1) {
                    numberTv.setText(numberTv.getText().toString().trim().substring(0, currentText.length() - 1));
                }
                break;
        }
    }

    /**
     * 数字
     *
     * @param digit
     */
    private void appendDigit(String digit) {
        // Length is checked before appending. With one-character keys, text of 10 characters still
        // accepts one more and becomes 11 characters; from 11 on, further keys are ignored.
        if (numberTv.getText().toString().trim().length() > 10) {
            return;
        }
        // The key's text is appended, not parsed, so the display holds exactly what the keys show.
        numberTv.setText(numberTv.getText() + digit);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // An empty stored token ends the attempt at once and closes the dialog that onClick
        // opened.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }

        // The call is asynchronous. The callback decides whether the loading dialog closes now or
        // stays up while the token is refreshed.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/sendCheckCode",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure only closes the dialog and shows no message.
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(ReceptionShopOrderSendCodeActivity.this, response);
                        // Success and other codes both close the dialog and show the server's
                        // message. Only "098" differs: it keeps the dialog up while the token is
                        // refreshed and the send is repeated.
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, commonBean.getMsg());
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshToken();
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, commonBean.getMsg());
                        }
                    }
                }, MapService.canUseCardParam(token, receptionShopBean.getMi_mobile()));
    }

    /**
     * Refreshes the token and repeats sendCode. If the refresh fails, it closes the dialog and
     * logs the user out. If the repeat gets "098" again, another refresh starts.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(ReceptionShopOrderSendCodeActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                sendCode();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionShopOrderSendCodeActivity.this);
            }
        });
    }

    /**
     * 校验验证码，成功后下单
     */
    private void checkCode() {
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/checkCode",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        // On failure, the exception's text is shown as the message.
                        ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        final CommonBean commonBean = JsonUtils.commonParse(ReceptionShopOrderSendCodeActivity.this, response);
                        if ("0".equals(commonBean.getCode())) {

                            // This is the route after a valid code. If the member flag
                            // bes_concentrate_isable is "1" and selectPayStyle is 2, the order
                            // goes in one step through confirmOrderJZ. Any other combination goes
                            // through submitOrder; for example, the flag "1" with style 0.
                            if ("1".equals(ShopApplication.getInstance().getMemberInfoBean().getBes_concentrate_isable()) && selectPayStyle == 2) {
                                String token = (String) SharedPreferencesUtils.getParam(ReceptionShopOrderSendCodeActivity.this, "token", "");
                                // Copies the ids and all nine amounts into the one-step request,
                                // each amount as String.valueOf text.
                                ConfirmOrderReqJZBean confirmOrderReqJZBean = new ConfirmOrderReqJZBean();
                                confirmOrderReqJZBean.setToken(token);
                                confirmOrderReqJZBean.setCardId(receptionShopBean.getCardid());
                                confirmOrderReqJZBean.setRcId(rcId);
                                confirmOrderReqJZBean.setVdrId(vdrId);
                                confirmOrderReqJZBean.setJfAmount(jfAmount);
                                confirmOrderReqJZBean.setRetailCardIds(retailCardIds);
                                confirmOrderReqJZBean.setCardVals(cardVals);
                                confirmOrderReqJZBean.setHbIds(hbIds);
                                confirmOrderReqJZBean.setDzqMoney(String.valueOf(dzqPrice));
                                confirmOrderReqJZBean.setYhqMoney(String.valueOf(yhqPrice));
                                confirmOrderReqJZBean.setHbMoney(String.valueOf(wdhbPrice));
                                confirmOrderReqJZBean.setCzkMoney(String.valueOf(czkPrice));
                                confirmOrderReqJZBean.setAccountMoney(String.valueOf(wdzhPrice));
                                confirmOrderReqJZBean.setJfMoney(String.valueOf(wdjfPrice));
                                confirmOrderReqJZBean.setSckMoney(String.valueOf(sckPrice));
                                confirmOrderReqJZBean.setMlMoney(String.valueOf(mlPrice));
                                confirmOrderReqJZBean.setRlMoney(String.valueOf(sgrlPrice));
                                confirmOrderJZ(confirmOrderReqJZBean);
                            } else {
                                submitOrder();
                            }
                        } else if ("098".equals(commonBean.getCode())) {
                            // The refresh repeats checkCode, which reads numberTv again, so the
                            // code currently on screen is what gets resent.
                            refreshTokenCheck();
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, commonBean.getMsg());
                        }
                    }
                }, MapService.checkCodeParam(token, receptionShopBean.getMi_mobile(), numberTv.getText().toString()));
    }

    /**
     * Same refresh-and-repeat pattern as refreshToken, applied to checkCode.
     */
    private void refreshTokenCheck() {
        ActionUtils.refreshToken(ReceptionShopOrderSendCodeActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                checkCode();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionShopOrderSendCodeActivity.this);
            }
        });
    }

    /**
     * 验证完成后进行下单操作
     */
    private void submitOrder() {
        // Kept final because the response callback copies it into the confirm bean.
        final String token = (String) SharedPreferencesUtils.getParam(this, "token", "");

        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/getPayQRCode",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before the response is examined, so the confirm and
                        // cloud-pay requests started below run with no loading dialog shown.
                        disDialog();
                        CommonBean commonBean = JsonUtils.commonParse(ReceptionShopOrderSendCodeActivity.this, response);
                        if ("0".equals(commonBean.getCode())) {
                            // data is the response payload. The SubmitOrderBean parsed from it
                            // supplies the pay money and is handed to the payment fragment.
                            String data = JsonUtils.commonData(ReceptionShopOrderSendCodeActivity.this, response);
                            SubmitOrderBean submitOrderBean = JsonUtils.submitOrder(ReceptionShopOrderSendCodeActivity.this, data);

                            // Built from the employee info in ShopApplication, the intent values
                            // and the server's pay money. The token set here is replaced by the
                            // stored one when a confirm or cloud-pay request is sent.
                            ConfirmOrderReqBean confirmOrderReqBean = new ConfirmOrderReqBean();
                            confirmOrderReqBean.setToken(token);
                            confirmOrderReqBean.setEi_id(String.valueOf(ShopApplication.getInstance().getMemberInfoBean().getEmp_ei_id()));
                            confirmOrderReqBean.setEmpCode(ShopApplication.getInstance().getMemberInfoBean().getEmp_code());
                            confirmOrderReqBean.setCardId(receptionShopBean.getCardid());
                            confirmOrderReqBean.setRcId(rcId);
                            confirmOrderReqBean.setVdrId(vdrId);
                            confirmOrderReqBean.setJfAmount(jfAmount);
                            confirmOrderReqBean.setRetailCardIds(retailCardIds);
                            confirmOrderReqBean.setCardVals(cardVals);
                            confirmOrderReqBean.setHbIds(hbIds);
                            confirmOrderReqBean.setAccountMoney(String.valueOf(wdzhPrice));
                            confirmOrderReqBean.setMlMoney(String.valueOf(mlPrice));
                            confirmOrderReqBean.setSckMoney(String.valueOf(sckPrice));
                            confirmOrderReqBean.setRlMoney(String.valueOf(sgrlPrice));
                            confirmOrderReqBean.setPayType(String.valueOf(selectPayStyle));
                            confirmOrderReqBean.setPayMoney(submitOrderBean.getPaymoney());

                            // Branch examples: isYHPay "0" with style 1 opens the payment
                            // fragment. isYHPay "1" with style 2 still takes this first branch and
                            // confirms directly, because style 2 is tested first. isYHPay "1" with
                            // style 0 goes to a cloud-pay request. If isYHPay is neither "0" nor
                            // "1" and the style is not 2, no further request is made.
                            if ("0".equals(isYHPay) || selectPayStyle == 2) {
                                if (selectPayStyle == 1 || selectPayStyle == 0) {
                                    // 跳转到支付页面
                                    EventBus.getDefault().post(new StartBrotherEvent(ReceptionShopOrderPayFragment.newInstance(submitOrderBean, confirmOrderReqBean)));
                                    finish();
                                } else {
                                    // 直接确认订单，标记是否安装了对应的支付 app
                                    if (AppUtils.isYinShiAvilible(ReceptionShopOrderSendCodeActivity.this)) {
                                        confirmOrderReqBean.setIsApp("Y");
                                        confirmOrder(confirmOrderReqBean, "Y");
                                    } else {
                                        confirmOrderReqBean.setIsApp("N");
                                        confirmOrder(confirmOrderReqBean, "N");
                                    }
                                }
                            } else if ("1".equals(isYHPay)) {
                                // The same check chooses between the app request, which returns
                                // result 113, and the cloud-pay order number, which returns result
                                // 111.
                                if (AppUtils.isYinShiAvilible(ReceptionShopOrderSendCodeActivity.this)) {
                                    cloudPayRequestToYsApp(confirmOrderReqBean);
                                } else {
                                    cloudPayRequestApp(confirmOrderReqBean);
                                }
                            }

                        } else if ("098".equals(commonBean.getCode())) {
                            // The refresh repeats all of submitOrder, so the order request is sent
                            // again and a fresh SubmitOrderBean is parsed.
                            refreshTokenSubmit();
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, commonBean.getMsg());
                        }
                    }
                }, MapService.submitOrderParam(token, String.valueOf(selectPayStyle), receptionShopBean.getCardid(), String.valueOf(dzqPrice), String.valueOf(yhqPrice),
                        String.valueOf(wdhbPrice), String.valueOf(czkPrice), String.valueOf(wdzhPrice), String.valueOf(wdjfPrice),
                        String.valueOf(sckPrice), String.valueOf(mlPrice), String.valueOf(sgrlPrice))
        );
    }

    /**
     * Refresh-and-repeat for submitOrder; if the refresh fails, it closes the dialog and logs out.
     */
    private void refreshTokenSubmit() {
        ActionUtils.refreshToken(ReceptionShopOrderSendCodeActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                submitOrder();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionShopOrderSendCodeActivity.this);
            }
        });
    }

    /**
     * 确认订单，结果码 110 返回
     */
    private void confirmOrder(final ConfirmOrderReqBean confirmOrderReqBean, final String isApp) {
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }

        // The token is stamped on the bean just before sending, so a repeat after
        // refreshTokenConfirm carries the token stored at that moment.
        confirmOrderReqBean.setToken(token);
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/confirmOrder",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(ReceptionShopOrderSendCodeActivity.this, response);
                        // On success the caller gets result 110 with isApp. printInfo, holding the
                        // server message, is added only when isApp is "Y".
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, getString(R.string.reception_shop_submit_order_5));
                            Intent intent = new Intent();
                            intent.putExtra("isApp", isApp);
                            if ("Y".equals(isApp)) {
                                intent.putExtra("printInfo", commonBean.getMsg());
                            }
                            setResult(110, intent);
                            finish();
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshTokenConfirm(confirmOrderReqBean, isApp);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, commonBean.getMsg());
                        }
                    }
                }, MapService.confirmOrder(confirmOrderReqBean));
    }

    /**
     * After a refresh, repeats confirmOrder with the same bean and isApp value.
     */
    private void refreshTokenConfirm(final ConfirmOrderReqBean confirmOrderReqBean, final String isApp) {
        ActionUtils.refreshToken(ReceptionShopOrderSendCodeActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                confirmOrder(confirmOrderReqBean, isApp);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionShopOrderSendCodeActivity.this);
            }
        });
    }

    /**
     * 云支付请求，返回订单号，结果码 111
     */
    private void cloudPayRequestApp(final ConfirmOrderReqBean confirmOrderReqBean) {
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }

        confirmOrderReqBean.setToken(token);
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/proxyPay/cloudPayRequestApp",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(ReceptionShopOrderSendCodeActivity.this, response);
                        // Success here is code "20", not "0". The response payload goes back to
                        // the caller as orderNo with result 111.
                        if ("20".equals(commonBean.getCode())) {
                            disDialog();
                            String data = JsonUtils.commonData(ReceptionShopOrderSendCodeActivity.this, response);
                            Intent intent = new Intent();
                            intent.putExtra("orderNo", data);
                            setResult(111, intent);
                            finish();
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshTokenYhPay(confirmOrderReqBean);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, commonBean.getMsg());
                        }
                    }
                }, MapService.confirmOrderYh(confirmOrderReqBean));
    }

    /**
     * Refresh-and-repeat for cloudPayRequestApp, reusing the same bean.
     */
    private void refreshTokenYhPay(final ConfirmOrderReqBean confirmOrderReqBean) {
        ActionUtils.refreshToken(ReceptionShopOrderSendCodeActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                cloudPayRequestApp(confirmOrderReqBean);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionShopOrderSendCodeActivity.this);
            }
        });
    }

    /**
     * Sends the one-step order built in checkCode. Success is code "0" and returns result 112 with
     * the server message as printInfo. Like the other senders, it stamps the currently stored
     * token on the bean before posting.
     */
    private void confirmOrderJZ(final ConfirmOrderReqJZBean confirmOrderReqJZBean) {
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }

        confirmOrderReqJZBean.setToken(token);
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/concentratePay",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(ReceptionShopOrderSendCodeActivity.this, response);
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            Intent intent = new Intent();
                            intent.putExtra("printInfo", commonBean.getMsg());
                            setResult(112, intent);
                            finish();
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshTokenConfirmJZ(confirmOrderReqJZBean);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, commonBean.getMsg());
                        }
                    }
                }, MapService.confirmOrderJZ(confirmOrderReqJZBean));
    }

    /**
     * Refresh-and-repeat for confirmOrderJZ; if the refresh fails, it closes the dialog and logs
     * out.
     */
    private void refreshTokenConfirmJZ(final ConfirmOrderReqJZBean confirmOrderReqJZBean) {
        ActionUtils.refreshToken(ReceptionShopOrderSendCodeActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                confirmOrderJZ(confirmOrderReqJZBean);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionShopOrderSendCodeActivity.this);
            }
        });
    }

    /**
     * 通过支付 app 发起支付，结果码 113
     */
    private void cloudPayRequestToYsApp(final ConfirmOrderReqBean confirmOrderReqBean) {
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }

        confirmOrderReqBean.setToken(token);
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/proxyPay/appToRequestPayCheck",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(ReceptionShopOrderSendCodeActivity.this, response);
                        // Success here is code "00". The payload is parsed into a YsToAPPBean and
                        // returned under result 113.
                        if ("00".equals(commonBean.getCode())) {
                            disDialog();
                            String data = JsonUtils.commonData(ReceptionShopOrderSendCodeActivity.this, response);
                            YsToAPPBean ysToAPPBean = JsonUtils.getYsToApp(ReceptionShopOrderSendCodeActivity.this, data);
                            Intent intent = new Intent();
                            intent.putExtra("ysToAPPBean", ysToAPPBean);
                            setResult(113, intent);
                            finish();
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshTokenYhPayToApp(confirmOrderReqBean);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(ReceptionShopOrderSendCodeActivity.this, commonBean.getMsg());
                        }
                    }
                }, MapService.confirmOrderYh(confirmOrderReqBean));
    }

    /**
     * Refresh-and-repeat for cloudPayRequestToYsApp, reusing the same bean.
     */
    private void refreshTokenYhPayToApp(final ConfirmOrderReqBean confirmOrderReqBean) {
        ActionUtils.refreshToken(ReceptionShopOrderSendCodeActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                cloudPayRequestToYsApp(confirmOrderReqBean);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionShopOrderSendCodeActivity.this);
            }
        });
    }
}
