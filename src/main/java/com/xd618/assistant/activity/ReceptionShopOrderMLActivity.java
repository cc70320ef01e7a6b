/*
 * Shows a centered keypad dialog for entering an amount that may exceed neither a given maximum
 * nor the amount due, and returns that amount to the caller. init reads "price" (the amount due)
 * and "maxPrice" from the launching intent and sizes the window. intiView then wires the keys to
 * onClick and shows maxPrice in a label. The digit, point, zero, reset and backspace keys edit
 * only numberTv's text, and the confirm key checks it against maxPrice and then price before
 * returning result code 109. No starting amount is set here, so the entry begins with whatever
 * text the layout gives numberTv.
 */
package com.xd618.assistant.activity;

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
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ToastUtils;

public class ReceptionShopOrderMLActivity extends BaseDialogActivity implements View.OnClickListener {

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
    @Bind(R.id.ml_max_tv)
    TextView mlMaxTv;

    private int screenWidth;

    private String price;   //应该支付的价格

    private String maxPrice;//最大米粒数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reception_shop_order_ml);
        // Binding comes before init because intiView uses the bound views.
        ButterKnife.bind(this);
        // A tap outside the window does not dismiss the dialog.
        setFinishOnTouchOutside(false);
        init();
    }

    private void init() {
        price = getIntent().getStringExtra("price");
        // Both extras must be parseable numbers, since confirm parses each. maxPrice is also shown
        // unformatted in the label.
        maxPrice = getIntent().getStringExtra("maxPrice");
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is five sixths of the screen; for example, 720 px gives 600 px.
        lp.width = screenWidth * 5 / 6;
        getWindow().setAttributes(lp);
        intiView();

    }

    /**
     * Registers every key and the backspace area with onClick and fills the maximum label.
     * numberTv is left with its layout text.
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

        // The format string receives the raw maxPrice extra, so the label shows it exactly as it
        // was passed in.
        mlMaxTv.setText(String.format(getString(R.string.reception_shop_order_37), maxPrice));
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
        switch (view.getId()) {
            // Ids tv_1 to tv_9 pass their own string resource to appendDigit, which enforces the
            // length and decimal caps.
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
                // A point is added only if none exists. "0" becomes "0.", which the next digit
                // extends to something like "0.7" instead of replacing it.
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
                // The same caps as appendDigit apply: 11 characters and two decimals. On a plain "0"
                // the key does nothing, so "00" never appears.
                if (tvZero.length() > 10) {
                    return;
                }
                // split drops an empty tail, so "12." has one part, takes the zero, and becomes
                // "12.0". "12.3" has two parts and allows one more zero.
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
                // Resets the entry to "0", the only value that digit keys replace.
                numberTv.setText("0");
                break;
            case R.id.tv_13://关闭
                finish();
                break;
            case R.id.clear_relative:
                String num = numberTv.getText().toString().trim();
                // Backspace never empties the field; when one character is left it becomes "0". So
                // "7.5" goes to "7.", then "7", then "0".
                if (num.length() == 1) {
                    numberTv.setText("0");
                } else {
                    numberTv.setText(num.substring(0, num.length() - 1));
                }
                break;
            case R.id.tv_14://确定
                // this.price below is the amount due.
                double amount = Double.parseDouble(numberTv.getText().toString());
                // The maximum is checked before the amount due. With maxPrice "30" and "50" due,
                // 40 gets the maximum message, while 30 passes both checks.
                if (amount > Double.parseDouble(this.maxPrice)) {
                    //大于米粒最大使用数
                    ToastUtils.displayShortToast(this, getString(R.string.reception_shop_order_38));
                    return;
                }
                if (amount > Double.parseDouble(this.price)) {
                    //大于应当支付
                    ToastUtils.displayShortToast(this, getString(R.string.reception_shop_order_34));
                    return;
                }
                Intent intent = new Intent();
                // The accepted amount goes back formatted to two decimals under the key "price",
                // the same key the amount due arrived under.
                intent.putExtra("price", AppUtils.getDoubleDecimalFormatTWO(amount));
                // Result code 109 is the literal the caller must match. No position is sent back,
                // only the amount.
                setResult(109, intent);
                finish();
                break;
        }
    }

    /**
     * Caps input at 11 characters, since text longer than 10 takes nothing more. After a point it
     * allows two decimals, so "4.25" stops there. A lone "0" is replaced by the digit.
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
