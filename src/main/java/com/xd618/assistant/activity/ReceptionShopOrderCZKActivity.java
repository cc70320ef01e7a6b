/*
 * Shows a centered keypad dialog where the user types how much of a stored-value card's balance to
 * apply to an order, then hands that amount back to the caller. onCreate binds the views and calls
 * init, which reads the amount due ("price") and the card ("myCardBean") from the launching
 * intent, sizes the window, and calls intiView to attach listeners and prefill the amount. Every
 * key press goes through onClick, which edits the text in numberTv; that text is the only state
 * the keys share. On confirm, the amount is checked against the card balance and then the amount
 * due before a result is set and the dialog closes.
 */
package com.xd618.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.MyCardBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ToastUtils;

public class ReceptionShopOrderCZKActivity extends BaseDialogActivity implements View.OnClickListener {

    @Bind(R.id.number_tv)
    TextView numberTv;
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

    @Bind(R.id.my_card_no_tv)
    TextView myCardNoTv;
    @Bind(R.id.my_card_price_tv)
    TextView myCardPriceTv;

    private int screenWidth;

    /**
     * The card being paid with. The default instance is replaced in init by the intent extra
     * before intiView reads it.
     */
    private MyCardBean myCardBean = new MyCardBean();

    private String price;   //应该支付的价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reception_shop_order_czk);
        // Views must be bound before init, because intiView registers listeners and sets text on
        // them.
        ButterKnife.bind(this);
        // A tap outside the window does not dismiss the dialog.
        setFinishOnTouchOutside(false);
        init();
    }

    private void init() {
        // The amount due must be a parseable number, since intiView and the confirm key both parse
        // it.
        price = getIntent().getStringExtra("price");
        myCardBean = (MyCardBean) getIntent().getSerializableExtra("myCardBean");
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is five sixths of the screen, multiplied first in integer math: a 1080 px
        // screen gives 5400 / 6 = 900 px.
        lp.width = screenWidth * 5 / 6;
        getWindow().setAttributes(lp);
        intiView();

    }

    /**
     * Routes every key and the backspace area to onClick, fills the card number and balance
     * labels, and picks the starting amount.
     */
    private void intiView() {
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

        myCardNoTv.setText(String.format(getString(R.string.reception_shop_order_czk_5), myCardBean.getCd_cardcode()));
        myCardPriceTv.setText(String.format(getString(R.string.reception_shop_order_czk_10), AppUtils.getDoubleDecimalFormatTWO(myCardBean.getCd_balance())));
        // With no earlier amount, either empty or "0.00", the entry starts at the smaller of the
        // balance and the amount due. For example, a balance of 50 with "80" due shows the
        // formatted balance, while a balance of 120 shows "80" as it was passed in. Otherwise the
        // amount entered earlier is shown again.
        if (AppUtils.isStringEmpty(myCardBean.getAlready_price()) || "0.00".equals(myCardBean.getAlready_price())) {
            if (myCardBean.getCd_balance() <= Double.parseDouble(price)) {
                numberTv.setText(AppUtils.getDoubleDecimalFormatTWO(myCardBean.getCd_balance()));
            } else {
                numberTv.setText(price);
            }
        } else {
            numberTv.setText(myCardBean.getAlready_price());
        }
    }

    /**
     * The close key and a successful confirm both end here, so the exit animation plays after
     * either one.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View view) {
        // The digit, point, zero, reset and backspace keys edit only numberTv's text, which the
        // confirm key then reads. Ids not listed fall through with no effect.
        switch (view.getId()) {
            // Ids tv_1 to tv_9 each pass their own string resource to appendDigit, which applies
            // the length and decimal caps.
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
            case R.id.tv_10://点
                String currentText = numberTv.getText().toString().trim();
                // A point is added only when none is present. "0" becomes "0.", so the next digit
                // extends it to something like "0.5" instead of replacing the zero.
                if ("0".equals(currentText)) {
                    numberTv.setText(numberTv.getText() + ".");
                } else {
                    if (!currentText.contains(".")) {
                        numberTv.setText(numberTv.getText() + ".");
                    }
                }
                break;
            case R.id.tv_11:   //0
                String tvZero = numberTv.getText().toString().trim();
                // The same caps as appendDigit apply: no growth past 11 characters or two decimals. On
                // a plain "0" the key does nothing, so "00" never appears.
                if (tvZero.length() > 10) {
                    return;
                }
                // split drops an empty tail, so a trailing point as in "12." yields one part,
                // takes the zero, and becomes "12.0".
                if (!("0".equals(tvZero))) {
                    String[] tvNumArray = tvZero.split("\\.");
                    if (tvNumArray.length == 2) {
                        if (tvNumArray[1].length() < 2) {
                            numberTv.setText(numberTv.getText() + "0");
                        }
                    } else {
                        numberTv.setText(numberTv.getText() + "0");
                    }
                }
                break;
            case R.id.tv_12:
                // Resets the entry to "0", the one value that digit keys replace rather than
                // extend.
                numberTv.setText("0");
                break;
            case R.id.tv_13://关闭
                finish();
                break;
            case R.id.clear_relative:
                String num = numberTv.getText().toString().trim();
                // Backspace never leaves the field empty, so confirm can still parse it: "3.5"
                // goes to "3.", then "3", then "0".
                if (num.length() == 1) {
                    numberTv.setText("0");
                } else {
                    numberTv.setText(num.substring(0, num.length() - 1));
                }
                break;
            case R.id.tv_14://确定
                // this.price below is the amount due that was passed in.
                double amount = Double.parseDouble(numberTv.getText().toString());
                // The balance is checked first. With a balance of 50 and "80" due, 60 is refused
                // with the balance message, while 50 passes both checks.
                if (amount > myCardBean.getCd_balance()) {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_shop_order_50));
                    return;
                }
                // An amount above what is due is refused even when the card could cover it.
                if (amount > Double.parseDouble(this.price)) {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_shop_order_51));
                    return;
                }
                Intent intent = new Intent();
                // The amount is returned formatted to two decimals. position is copied from the
                // launching intent, or 0 when it is absent.
                intent.putExtra("price", AppUtils.getDoubleDecimalFormatTWO(amount));
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                // RESULT_FIRST_USER is 1, so the caller receives result code 101.
                setResult(Activity.RESULT_FIRST_USER + 100, intent);
                finish();
                break;
        }
    }

    /**
     * Appends one digit under two caps. Text already longer than 10 characters takes no more, so
     * 11 is the maximum. After a point only two decimals are allowed, so "4.25" stops there. A
     * lone "0" is replaced by the digit rather than extended.
     */
    private void appendDigit(String digit) {
        String number = numberTv.getText().toString().trim();
        if (number.length() > 10) {
            return;
        }
        if ("0".equals(number)) {
            numberTv.setText(digit);
        } else {
            String[] numberArray = number.split("\\.");
            if (numberArray.length == 2) {
                if (numberArray[1].length() < 2) {
                    numberTv.setText(numberTv.getText() + digit);
                }
            } else {
                numberTv.setText(numberTv.getText() + digit);
            }
        }
    }
}
