/*
 * Shows a dialog-style keypad that edits an amount, starting from the "price" string extra, and
 * returns that amount to the caller. onCreate binds the views and then calls init, which sizes the
 * window and calls intiView to route every button to onClick. The only entry state is the text in
 * numberTv. onClick and appendDigit read it, change it and write it back on each press. Confirming
 * parses that text, rejects any amount above the starting price, and sends the value back with
 * result code 108.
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

public class ReceptionShopOrderSCKActivity extends BaseDialogActivity implements View.OnClickListener {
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
	/**
	 * Screen width in pixels, kept only to size the dialog window.
	 */
	private int screenWidth;
	/**
	 * Both the starting text and the upper limit checked on confirm.
	 */
	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_reception_shop_order_sck);

		// Must follow setContentView, because binding looks the views up in the content that was
		// just set.
		ButterKnife.bind(this);

		// Touches outside the dialog do not close it, so it closes only through finish.
		setFinishOnTouchOutside(false);
		init();
	}

	private void init() {
		price = getIntent().getStringExtra("price");
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		// The dialog takes five sixths of the screen width: for example, 1080 px gives 900 px.
		params.width = screenWidth * 5 / 6;
		this.getWindow().setAttributes(params);

		intiView();
	}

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
		numberTv.setText(price);
	}

	/**
	 * Every close goes through here, from both the cancel and the confirm button, so each one
	 * plays the dialog exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.dialog_exit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Deletes the last character. A single remaining character becomes "0", so the display
		// never goes blank this way.
		case R.id.clear_relative:
			String text = numberTv.getText().toString().trim();
			if (text.length() == 1) {
				numberTv.setText("0");
			} else {
				numberTv.setText(text.substring(0, text.length() - 1));
			}
			break;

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
		// Appends "0" under the same limits as appendDigit, except that a display of exactly "0"
		// stays as it is.
		case R.id.tv_11:
			String currentText = numberTv.getText().toString().trim();

			if (currentText.length() > 10) {
				return;
			} else {
				if ("0".equals(currentText)) {
				} else {
					String[] split = currentText.split("\\.");
					if (split.length==2) {
						if (split[1].length()<2) {
							numberTv.setText(numberTv.getText()+"0");
						}
					} else {
						numberTv.setText(numberTv.getText()+"0");
					}
				}
			}
			break;
		case R.id.tv_12:
			numberTv.setText("0");
			break;
		case R.id.tv_13:
			finish();
			break;
		case R.id.tv_14:
			// A trailing point still parses, for example "12." gives 12.0.
			double amount = Double.parseDouble(numberTv.getText().toString());
			if (amount > Double.parseDouble(price)) {
				ToastUtils.displayShortToast(this, getString(R.string.reception_shop_order_34));
				return;
			}
			Intent reDataIntent = new Intent();
			reDataIntent.putExtra("price", AppUtils.getDoubleDecimalFormatTWO(amount));
			// Callers tell this result apart by code 108, and they read the formatted amount from
			// the "price" extra.
			ReceptionShopOrderSCKActivity.this.setResult(108, reDataIntent);
			finish();
			break;

		// Adds a decimal point only when the text has none yet, so "0" becomes "0." and "12.5"
		// stays as it is.
		case R.id.tv_10:
			String string = numberTv.getText().toString().trim();
			if ("0".equals(string)) {
				numberTv.setText(numberTv.getText()+".");
			} else {
				if (!string.contains(".")) {
					numberTv.setText(numberTv.getText()+".");
				}
			}
			break;
		}
	}

	/**
	 * Shared by the nine keys that add their string resource to the display.
	 */
	private void appendDigit(String digit) {

		String currentText = numberTv.getText().toString().trim();
		// Input is ignored once the text is longer than 10 characters, so it can reach at most 11.
		if (currentText.length() > 10) {
			return;
		} else {
			// Replaces the placeholder "0" instead of adding a leading zero.
			if ("0".equals(currentText)) {
				numberTv.setText(digit);
			} else {
				// Allows at most two digits after the point: "12.3" gives the parts "12" and "3"
				// and accepts the key, while "12.34" rejects it. "12." gives only "12" because
				// trailing empty parts are dropped, so it takes the else branch and accepts the
				// key.
				String[] split = currentText.split("\\.");
				if (split.length==2) {
					if (split[1].length()<2) {
						numberTv.setText(numberTv.getText()+digit);
					}
				} else {
					numberTv.setText(numberTv.getText()+digit);
				}
			}
		}
	}
}
