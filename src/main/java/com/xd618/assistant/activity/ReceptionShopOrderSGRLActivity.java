/*
 * Shows a centred dialog where the user keys a number into an on-screen pad and applies it to a
 * cart price in one of three modes: direct deduction from the current total, a discount factor, or
 * a fixed amount. init reads the starting total, card id and two limits from the launching intent.
 * The radio group sets type, the keys edit numberTv through onClick and appendDigit, and the
 * confirm key checks the entry against the limits. updateCartPrice posts a valid price to the
 * server, returns it to the caller with result code 107 on success, and retries through
 * refreshToken on an expired-token code.
 */
package com.xd618.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateJoinCartEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 导购人力
 */

public class ReceptionShopOrderSGRLActivity extends BaseDialogActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.discount_tip_tv)
    TextView discountTipTv;
    @Bind(R.id.radio_button_1)
    RadioButton radioButton1;
    @Bind(R.id.radio_button_2)
    RadioButton radioButton2;
    @Bind(R.id.radio_button_3)
    RadioButton radioButton3;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.clear_relative)
    RelativeLayout clearRelative;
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
    @Bind(R.id.number_tv)
    TextView numberTv;

    /**
     * Display width in pixels; it is read once in init and used only to size the dialog window.
     */
    private int screenWidth;
    private String isZsz;
    //1折扣，0金额，2直接扣除
    private int type = 2;

    //当前总价
    private String price;
    //会员卡id
    private String cardId;
    //导购人力金额
    private double bgs_rl_money;
    //导购人力折扣
    private double bgs_rl_ratio;

    /**
     * ButterKnife.bind must run before init, because intiView registers listeners on the bound
     * fields. setFinishOnTouchOutside(false) stops a tap outside the dialog from closing it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reception_shop_order_sgrl);
        ButterKnife.bind(this);
        this.setFinishOnTouchOutside(false);
        init();
    }

    /**
     * A missing double extra falls back to 0.0. Amount mode then rejects any positive entry, and
     * direct-deduction mode accepts only an entry equal to the total. The window is centred and
     * set to five sixths of the screen width, so 1080 px gives 900 px.
     */
    private void init() {
        this.isZsz = this.getIntent().getStringExtra("isZsz");
        this.price = this.getIntent().getStringExtra("price");
        this.cardId = this.getIntent().getStringExtra("card_id");
        this.bgs_rl_money = this.getIntent().getDoubleExtra("bgs_rl_money", 0.0d);
        this.bgs_rl_ratio = this.getIntent().getDoubleExtra("bgs_rl_ratio", 0.0d);
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = screenWidth * 5 / 6;
        this.getWindow().setAttributes(lp);

        intiView();
    }

    /**
     * Only the clear key and tv1 to tv14 get this click listener; mode changes reach
     * onCheckedChanged through the radio group instead.
     */
    private void intiView() {
        this.radioGroup.setOnCheckedChangeListener(this);
        this.clearRelative.setOnClickListener(this);
        this.tv1.setOnClickListener(this);
        this.tv2.setOnClickListener(this);
        this.tv3.setOnClickListener(this);
        this.tv4.setOnClickListener(this);
        this.tv5.setOnClickListener(this);
        this.tv6.setOnClickListener(this);
        this.tv7.setOnClickListener(this);
        this.tv8.setOnClickListener(this);
        this.tv9.setOnClickListener(this);
        this.tv10.setOnClickListener(this);
        this.tv11.setOnClickListener(this);
        this.tv12.setOnClickListener(this);
        this.tv13.setOnClickListener(this);
        this.tv14.setOnClickListener(this);
    }

    /**
     * Both the cancel key and a successful update close through here, so the dialog_exit animation
     * plays on each close.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.dialog_exit);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_relative:
                // Backspace drops the last character, so "12.5" becomes "12.". A single remaining
                // character becomes "0", which keeps the display from ever being empty.
                String t = this.numberTv.getText().toString().trim();
                if (t.length() == 1) {
                    this.numberTv.setText("0");
                } else {
                    t = t.substring(0, t.length() - 1);
                    this.numberTv.setText(t);
                }
                break;

            // Keys tv_1 to tv_9 each pass their own string resource to appendDigit, which enforces
            // the length and decimal-place limits.
            case R.id.tv_1:
                appendDigit(this.getString(R.string.reception_shop_discount_7));
                break;

            case R.id.tv_2:
                appendDigit(this.getString(R.string.reception_shop_discount_8));
                break;

            case R.id.tv_3:
                appendDigit(this.getString(R.string.reception_shop_discount_9));
                break;

            case R.id.tv_4:
                appendDigit(this.getString(R.string.reception_shop_discount_10));
                break;

            case R.id.tv_5:
                appendDigit(this.getString(R.string.reception_shop_discount_11));
                break;

            case R.id.tv_6:
                appendDigit(this.getString(R.string.reception_shop_discount_12));
                break;

            case R.id.tv_7:
                appendDigit(this.getString(R.string.reception_shop_discount_13));
                break;

            case R.id.tv_8:
                appendDigit(this.getString(R.string.reception_shop_discount_14));
                break;

            case R.id.tv_9:
                appendDigit(this.getString(R.string.reception_shop_discount_15));
                break;

            case R.id.tv_10:
                // Adds a decimal point unless one is already present, so "0" becomes "0.". No
                // length check is made for this key.
                String currentText = this.numberTv.getText().toString().trim();
                if ("0".equals(currentText)) {
                    this.numberTv.setText(this.numberTv.getText() + ".");
                } else {
                    if (!currentText.contains(".")) {
                        this.numberTv.setText(this.numberTv.getText() + ".");
                    }
                }
                break;

            case R.id.tv_11:
                // Appends a zero under the same limits as appendDigit, except that a lone "0" is
                // left unchanged so leading zeros never build up.
                String _number = this.numberTv.getText().toString().trim();
                if (_number.length() > 10) {
                    return;
                }

                if (!"0".equals(_number)) {
                    String[] parts = _number.split("\\.");
                    if (parts.length == 2) {
                        // at most two decimal places
                        if (parts[1].length() < 2) {
                            this.numberTv.setText(this.numberTv.getText() + "0");
                        }
                    } else {
                        this.numberTv.setText(this.numberTv.getText() + "0");
                    }
                }

                break;

            case R.id.tv_12:
                this.numberTv.setText("0");
                break;

            case R.id.tv_13:
                // Cancels without calling setResult, so the caller gets no price back.
                this.finish();
                break;

            case R.id.tv_14:
                // The entry is parsed as a double, so a trailing point such as "5." still reads as
                // 5.0.
                String number = this.numberTv.getText().toString().trim();
                if (AppUtils.isStringEmpty(number)) {
                    ToastUtils.displayShortToast(this, this.getString(R.string.reception_shop_order_41));
                    return;
                } else {
                    switch (this.type) {
                        case 0:
                            //导购人力>=输入金额
                            double enteredAmount = Double.parseDouble(number);
                            // Amount mode sends the entry itself as long as it does not exceed
                            // bgs_rl_money. With a limit of 50, an entry of 60 gets a toast and 30
                            // is sent.
                            if (enteredAmount > this.bgs_rl_money) {
                                ToastUtils.displayShortToast(this, String.format(this.getString(R.string.reception_shop_order_43), this.bgs_rl_money));
                                return;
                            } else {
                                // The loading dialog stays up until a response callback or a
                                // failed token refresh dismisses it.
                                this.showDialog(false, this.getString(R.string.loading));
                                updateCartPrice(AppUtils.getDoubleDecimalFormatTWO(enteredAmount));
                            }
                            break;

                        case 1:
                            //导购人力折扣<=输入折扣值
                            if (Double.parseDouble(number) < this.bgs_rl_ratio) {
                                ToastUtils.displayShortToast(this, String.format(this.getString(R.string.reception_shop_order_42), this.bgs_rl_ratio));
                                return;
                            } else {
                                this.showDialog(false, this.getString(R.string.loading));
                                // Discount mode treats the entry as a factor and sends price minus
                                // price times the factor; a total of 200 with 0.8 gives 200 - 160
                                // = 40. Entries below bgs_rl_ratio were rejected above.
                                updateCartPrice(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(price) - Double.parseDouble(price) * Double.parseDouble(number)));
                            }
                            break;

                        case 2:
                            //直接扣除（当前总价-输入金额）
                            double rl_price = Double.parseDouble(price) - Double.parseDouble(number);
                            //bgs_rl_money 导购人力金额
                            if (rl_price < 0 || rl_price > this.bgs_rl_money) {
                                ToastUtils.displayShortToast(this, String.format(this.getString(R.string.reception_shop_order_43), this.bgs_rl_money));
                                return;
                            }
                            // Direct deduction sends the total minus the entry, and that amount
                            // must lie between 0 and bgs_rl_money. With a total of 200 and a limit
                            // of 50, an entry of 170 sends 30, while 120 (leaving 80) and 250
                            // (leaving -50) are rejected.
                            this.showDialog(false, this.getString(R.string.loading));
                            updateCartPrice(AppUtils.getDoubleDecimalFormatTWO(rl_price));
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Once the text is longer than 10 characters further keys are ignored, so the display grows to
     * at most 11. A lone "0" is replaced rather than extended. split drops trailing empty strings,
     * so "5." gives a single part and the digit is appended after the point. "3.45" already has
     * two decimals, so further digits are dropped.
     */
    private void appendDigit(String digit) {
        String currentText = this.numberTv.getText().toString().trim();
        if (currentText.length() > 10) {
            return;
        }
        if ("0".equals(currentText)) {
            this.numberTv.setText(digit);
        } else {
            String[] parts = currentText.split("\\.");
            if (parts.length == 2) {
                // at most two decimal places
                if (parts[1].length() < 2) {
                    this.numberTv.setText(this.numberTv.getText() + digit);
                }
            } else {
                this.numberTv.setText(this.numberTv.getText() + digit);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
        // Button 1 selects direct deduction (2), button 2 discount (1) and button 3 amount (0).
        // Each resets the entry to "0", so a value keyed in one mode is never confirmed under
        // another.
        switch (radioButtonId) {
            case R.id.radio_button_1:
                this.type = 2;
                this.numberTv.setText("0");
                break;

            case R.id.radio_button_2:
                this.type = 1;
                this.numberTv.setText("0");
                break;

            case R.id.radio_button_3:
                this.type = 0;
                this.numberTv.setText("0");
                break;
        }
    }

    //更新购物车价格
    private void updateCartPrice(final String bgs_rl) {
        // The token is read afresh on every call, which lets a retry after refreshToken pick up
        // the new one. Without a token the loading dialog is dismissed and nothing is sent.
        final String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            this.disDialog();
            ToastUtils.displayShortToast(this, this.getString(R.string.no_token));
            return;
        } else {
            OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/updateCartPrice", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A network failure only dismisses the loading dialog; no message is shown,
                    // and the dialog stays open for another try.
                    disDialog();
                }

                @Override
                public void onResponse(String response) {
                    CommonBean result = JsonUtils.commonParse(ReceptionShopOrderSGRLActivity.this, response);
                    // Code "0" hands the price back under the extra "price" with result code 107,
                    // posts UpdateJoinCartEvent on the default EventBus, and closes the dialog.
                    if ("0".equals(result.getCode())) {
                        disDialog();
                        Intent data = new Intent();
                        data.putExtra("price", bgs_rl);
                        setResult(107, data);
                        EventBus.getDefault().post(new UpdateJoinCartEvent());
                        finish();
                    } else if ("098".equals(result.getCode())) {
                        // Code "098" leaves the loading dialog up and retries with the same price
                        // after refreshing the token.
                        refreshToken(bgs_rl);
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(ReceptionShopOrderSGRLActivity.this, result.getMsg());
                    }
                }

            }, MapService.updateCartPriceParam(token, cardId, bgs_rl));
        }
    }

    /**
     * If the refresh succeeds, updateCartPrice runs again with the same price. If it fails, the
     * loading dialog is dismissed and UIHelper.loginOut is called with this activity.
     */
    private void refreshToken(final String bgs_rl) {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                updateCartPrice(bgs_rl);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionShopOrderSGRLActivity.this);
            }
        });
    }
}
