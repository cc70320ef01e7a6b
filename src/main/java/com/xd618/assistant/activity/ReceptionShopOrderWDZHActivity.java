/*
 * Shows a centered keypad dialog in which the user enters a money amount with up to two decimals.
 * init reads the price and the balance myYe as strings from the launching Intent, then sizes the
 * window. intiView sends all fifteen keys to onClick, which edits the text of numberTv, and
 * appendDigit holds the digit rules. The confirm key tv_14 parses the entry and rejects it if it
 * exceeds the balance or the price. Otherwise it returns the entry under "price" with result code
 * 105, and finish then plays the dialog exit animation.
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

public class ReceptionShopOrderWDZHActivity extends BaseDialogActivity implements View.OnClickListener
{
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
    @Bind(R.id.my_ye_tv)
    TextView myYeTv;

    /**
     * Ceiling for the amount, kept as the text of the "price" extra and parsed only when the user
     * confirms.
     */
    private String price;
    /**
     * Balance text from the "myYe" extra. It is shown in myYeTv and parsed on confirm as the first
     * limit.
     */
    private String myYe;
    /**
     * Display width in pixels, read once in init to size the dialog.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reception_shop_order_wdzh);
        // Must follow setContentView so the views exist, and precede init, whose intiView uses the
        // bound fields.
        ButterKnife.bind(this);

        // A touch outside the dialog window does not finish it.
        setFinishOnTouchOutside(false);
        init();
    }

    private void init()
    {
        price = getIntent().getStringExtra("price");
        myYe = getIntent().getStringExtra("myYe");
        // The dialog is centered at five-sixths of this width: 720 * 5 / 6 = 600 pixels.
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // 获得对话框的属性并设置
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        // 设置显示位置
        dialogParams.gravity = Gravity.CENTER;
        // 设置宽度
        dialogParams.width = screenWidth * 5 / 6;
        // 将属性设置给窗体
        getWindow().setAttributes(dialogParams);

        intiView();
    }

    private void intiView()
    {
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

        // The balance is inserted as received, without parsing or rounding.
        myYeTv.setText(String.format(getString(R.string.reception_shop_order_49), myYe));
    }

    @Override
    public void finish()
    {
        super.finish();
        // Comes after super.finish and replaces the closing animation with dialog_exit. Cancel and
        // confirm both pass through here.
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View v)
    {
        String s;
        String[] dian;
        switch (v.getId())
        {
            // Backspace that never leaves the display blank: "1.5" becomes "1.", then "1", then
            // "0".
            case R.id.clear_relative:
                s = numberTv.getText().toString().trim();
                if (s.length() == 1)
                {
                    numberTv.setText("0");
                } else
                {
                    numberTv.setText(s.substring(0, s.length() - 1));
                }
                break;
            case R.id.tv_1:
                // Keys tv_1 to tv_9 append their resource text through appendDigit, which applies the
                // length and two-decimal limits.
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
            // Adds the decimal point at most once. A lone "0" becomes "0." instead of being
            // replaced, and text that already has a dot is left unchanged.
            case R.id.tv_10:
                s = numberTv.getText().toString().trim();
                if ("0".equals(s))
                {
                    s = numberTv.getText() + ".";
                    numberTv.setText(s);
                } else
                {
                    if (!(s.contains(".")))
                    {
                        s = numberTv.getText() + ".";
                        numberTv.setText(s);
                    }
                }
                break;
            case R.id.tv_11:
                // Appends "0" under the same limits as appendDigit, but never onto a lone "0", so "00"
                // cannot appear.
                s = numberTv.getText().toString().trim();
                if (s.length() > 10)
                {
                    break;
                }
                if (!("0".equals(s)))
                {
                    dian = s.split("\\.");
                    if (dian.length == 2)
                    {
                        if (dian[1].length() < 2)
                        {
                            s = numberTv.getText() + "0";
                            numberTv.setText(s);
                        }
                    } else
                    {
                        s = numberTv.getText() + "0";
                        numberTv.setText(s);
                    }
                }
                break;
            // Resets the entry to "0", the value appendDigit overwrites on the next digit.
            case R.id.tv_12:
                numberTv.setText("0");
                break;
            // Closes without setResult, so the caller gets the default result and no amount.
            case R.id.tv_13:
                finish();
                break;
            case R.id.tv_14:
                // Double.parseDouble accepts a trailing dot, so "12." confirms as 12.0.
                double amount = Double.parseDouble(numberTv.getText().toString());
                // The balance is checked before the price. With balance 50 and price 30, an entry
                // of 60 shows the reception_shop_order_50 toast and 40 shows
                // reception_shop_order_51.
                if (amount > Double.parseDouble(myYe))
                {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_shop_order_50));
                    return;
                }
                if (amount > Double.parseDouble(price))
                {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_shop_order_51));
                    return;
                }
                Intent intent = new Intent();
                // The amount is sent back under "price" after AppUtils.getDoubleDecimalFormatTWO
                // formats it.
                intent.putExtra("price", AppUtils.getDoubleDecimalFormatTWO(amount));
                // 设置返回码和返回携带的数据
                setResult(105, intent);
                finish();
                break;
        }
    }

    /**
     * Appends digit to the display. Nothing is appended once the text is longer than 10 characters. A
     * lone "0" is replaced rather than prefixed, so "0" then "5" shows "5".
     */
    private void appendDigit(String digit)
    {
        String s = numberTv.getText().toString().trim();
        // Checked before appending, so a 10-character display still takes one digit and the entry
        // stops at 11 characters.
        if (s.length() > 10)
        {
            return;
        }
        if ("0".equals(s))
        {
            numberTv.setText(digit);
        } else
        {
            // The part after the dot limits decimals to two: "3.5" takes a digit, "3.50" takes
            // none. "3." splits to ["3"] because trailing empty strings are dropped, so it appends
            // normally.
            String[] dian = s.split("\\.");
            if (dian.length == 2)
            {
                if (dian[1].length() < 2)
                {
                    s = numberTv.getText() + digit;
                    numberTv.setText(s);
                }
            } else
            {
                s = numberTv.getText() + digit;
                numberTv.setText(s);
            }
        }
    }
}
