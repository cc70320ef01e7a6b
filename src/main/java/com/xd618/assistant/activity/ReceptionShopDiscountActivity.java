/*
 * Shows a centred dialog window where a discount value is typed on a numeric keypad and posted to
 * a server together with the cardId and scId intent extras and a type picked by a radio group. On
 * start it queries the 折上折 setting and writes an enabled or disabled label into the tip line.
 * Keypad clicks edit numberTv through appendDigit and the point, zero, reset and backspace keys,
 * and every type change resets the value to "0". Both requests share one pattern: an empty token
 * stops with a toast, a "098" reply refreshes the token and repeats the request, and a failed
 * refresh logs the user out.
 */
package com.xd618.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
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
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

/**
 * 智能小店打折
 */

public class ReceptionShopDiscountActivity extends BaseDialogActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	// 折扣类型
	private int type = 1;
	/**
	 * Both ids are read from the launching intent in intiView and sent unchanged with the discount
	 * request; each is null if its extra was absent.
	 */
	private String cardId, scId;
	/**
	 * Width of the default display, used only to size the window in init.
	 */
	private int screenWidth;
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_reception_shop_discount);
		// Binding has to come before init, because init sets listeners on the bound fields and
		// would hit null fields without it.
		ButterKnife.bind(this);
		// A touch outside the window does not close it, so the screen closes only through an
		// explicit action such as the cancel key or a successful submit.
		this.setFinishOnTouchOutside(false);
		init();
	}

	private void init() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		// The window is five sixths of the screen width. The multiply comes before the integer
		// divide, so 1080 px gives 900 px.
		params.width = screenWidth * 5 / 6;
		getWindow().setAttributes(params);
		intiView();
	}

	private void intiView() {
		cardId = getIntent().getStringExtra("cardId");
		scId = getIntent().getStringExtra("scId");
		// Applies the highlight to the tip text from the layout. The same call is repeated after
		// getZszSet replaces the text.
		AppUtils.setTextPositionColor(discountTipTv, 1, 3);
		// The radio group and all keypad views report to this activity's onCheckedChanged and
		// onClick.
		radioGroup.setOnCheckedChangeListener(this);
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
		getZszSet();
	}

	/**
	 * 获取折上折设置
	 */
	private void getZszSet() {
		// The token comes from shared preferences and defaults to empty. When it is empty, no
		// request is sent.
		String token = (String) SharedPreferencesUtils.getParam(ReceptionShopDiscountActivity.this, "token", "");

		if (TextUtils.isEmpty(token)) {
			disDialog();
			ToastUtils.displayShortToast(this, getString(R.string.no_token));
			return;
		}

		OkHttpClientManager.postAsyn("http://api.service.example:8081/RXAPI/smart/receive/queryZszSet", new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// On a network error only disDialog runs, and the tip keeps the text it already
				// had.
				disDialog();
			}

			@Override
			public void onResponse(String response) {
				CommonBean commonBean = JsonUtils.commonParse(ReceptionShopDiscountActivity.this, response);

				// Code "0" means success. A data value of "0" selects the enabled word, and any
				// other data value selects the disabled word.
				if ("0".equals(commonBean.getCode())) {
					disDialog();
					if ("0".equals(JsonUtils.commonData(ReceptionShopDiscountActivity.this, response))) {
						discountTipTv.setText(String.format(getString(R.string.reception_shop_order_40), "启用"));
					} else {
						discountTipTv.setText(String.format(getString(R.string.reception_shop_order_40), "禁用"));
					}
					// setText replaced the string, so the highlight is applied again to the new
					// text.
					AppUtils.setTextPositionColor(discountTipTv, 1, 3);
				} else if ("098".equals(commonBean.getCode())) {
					// disDialog is not called on this path because the repeated query calls it
					// when it completes.
					refreshTokenZsz();
				} else {
					// Any other code just ends the wait without a message.
					disDialog();
				}
			}
		}, MapService.tokenParam(token));
	}

	/**
	 * 刷新token
	 */
	private void refreshTokenZsz() {
		// On success, getZszSet runs again and reads the refreshed token from preferences; on
		// failure, the user is logged out.
		ActionUtils.refreshToken(ReceptionShopDiscountActivity.this, new ServiceSyncListener() {
			@Override
			public void onSuccess() {
				super.onSuccess();
				getZszSet();
			}

			@Override
			public void onError() {
				super.onError();
				disDialog();
				UIHelper.loginOut(ReceptionShopDiscountActivity.this);
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// This runs after super.finish, so closing plays no enter animation and dialog_exit as the
		// exit animation.
		overridePendingTransition(0, R.anim.dialog_exit);
	}

	@Override
	public void onClick(View v) {
		// tv_1 to tv_9 enter digits taken from string resources, tv_10 adds a point, tv_11 adds a
		// zero, tv_12 resets, tv_13 cancels, tv_14 submits, and clear_relative deletes one
		// character.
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
			case R.id.tv_10:
				// The point is added at most once: "0" becomes "0.", "12" becomes "12.", and "1.5"
				// stays as it is.
				String currentText = numberTv.getText().toString().trim();
				if ("0".equals(currentText)) {
					numberTv.setText(numberTv.getText() + ".");
				} else {
					if (!currentText.contains(".")) {
						numberTv.setText(numberTv.getText() + ".");
					}
				}
				break;
			case R.id.tv_11:
				String allTv = numberTv.getText().toString().trim();
				// This is the same length gate as appendDigit, so text of 11 characters or more
				// takes no more zeros.
				if (allTv.length() > 10) {
					return;
				}
				// No zero is added after a lone "0", so leading zeros never build up, and at most
				// two decimals are allowed. For example, "1.5" becomes "1.50", "1.50" is
				// unchanged, and "12." splits into one part, so it becomes "12.0".
				if (!"0".equals(allTv)) {
					String allTvText[] = allTv.split("\\.");
					if (allTvText.length == 2) {
						if (allTvText[1].length() < 2) {
							numberTv.setText(numberTv.getText() + "0");
						}
					} else {
						numberTv.setText(numberTv.getText() + "0");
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
				// An empty display shows the reception_shop_discount_21 toast and skips the
				// request.
				if (AppUtils.isStringEmpty(numberTv.getText().toString().trim())) {
					ToastUtils.displayShortToast(ReceptionShopDiscountActivity.this, getString(R.string.reception_shop_discount_21));
					return;
				}
				discountReceptionShop();
				break;
			case R.id.clear_relative:
				String clearTv = numberTv.getText().toString().trim();
				// Backspace never leaves the display empty: "7" becomes "0", while "12.5" becomes
				// "12.".
				if (clearTv.length() == 1) {
					numberTv.setText("0");
				} else {
					numberTv.setText(clearTv.substring(0, clearTv.length() - 1));
				}
				break;
		}
	}

	/**
	 * 折扣接口
	 */
	private void discountReceptionShop() {
		// The text is sent as typed, except that a final point is dropped: "8." is sent as "8",
		// and "8.5" is sent unchanged.
		String discount = numberTv.getText().toString();
		// 去掉末尾的小数点
		if (".".equals(discount.substring(discount.length() - 1, discount.length()))) {
			discount = discount.substring(0, discount.length() - 1);
		}


		String token = (String) SharedPreferencesUtils.getParam(ReceptionShopDiscountActivity.this, "token", "");

		// This is the same empty-token guard used by the setting query.
		if (TextUtils.isEmpty(token)) {
			disDialog();
			ToastUtils.displayShortToast(ReceptionShopDiscountActivity.this, getString(R.string.no_token));
			return;
		}

		OkHttpClientManager.postAsyn("http://api.service.example:8081/RXAPI/smart/receive/discount", new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				disDialog();
				// A network failure shows the reception_shop_discount_fail toast and leaves the
				// dialog open.
				ToastUtils.displayShortToast(ReceptionShopDiscountActivity.this, getString(R.string.reception_shop_discount_fail));
			}

			@Override
			public void onResponse(String response) {
				CommonBean commonBean = JsonUtils.commonParse(ReceptionShopDiscountActivity.this, response);

				if ("0".equals(commonBean.getCode())) {
					disDialog();
					// Result code 101 is set before finish so the caller receives it with the
					// close.
					setResult(101);
					finish();
				} else if ("098".equals(commonBean.getCode())) {
					// The retry reruns this whole method, so it reads numberTv and the token
					// again.
					refreshToken();
				} else {
					disDialog();
					// Other codes show the server's own message and keep the dialog open for
					// another try.
					ToastUtils.displayShortToast(ReceptionShopDiscountActivity.this, commonBean.getMsg());
				}
			}
		}, MapService.discountReceptionShopParam(token, cardId, scId, discount, String.valueOf(type)));
	}

	/**
	 * 刷新token
	 */
	private void refreshToken() {
		ActionUtils.refreshToken(ReceptionShopDiscountActivity.this, new ServiceSyncListener() {
			@Override
			public void onSuccess() {
				super.onSuccess();
				discountReceptionShop();
			}

			@Override
			public void onError() {
				super.onError();
				disDialog();
				UIHelper.loginOut(ReceptionShopDiscountActivity.this);
			}
		});
	}

	/**
	 * 设置数字
	 *
	 * @param digit
	 */
	private void appendDigit(String digit) {
		// Text of 11 characters or more takes no more input, so appends stop once the text reaches
		// 11 characters.
		String numberText = numberTv.getText().toString().trim();
		if (numberText.length() > 10) {
			return;
		}
		// A lone "0" is replaced rather than extended, so pressing 7 gives "7", not "07".
		if ("0".equals(numberText)) {
			numberTv.setText(digit);
		} else {
			// split drops trailing empty parts. So "12." gives one part and accepts a digit
			// ("12.3"), "12.3" gives two parts and accepts one more ("12.34"), and "12.34" rejects
			// further digits.
			String dianText[] = numberText.split("\\.");
			if (dianText.length == 2) {
				if (dianText[1].length() < 2) {
					numberTv.setText(numberTv.getText() + digit);
				}
			} else {
				numberTv.setText(numberTv.getText() + digit);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Button 1 gives type 1, which is also the default; button 2 gives 0; button 3 gives 2.
		// Every change resets the value to "0", so a value typed under one type is never sent with
		// another.
		switch (checkedId) {
			case R.id.radio_button_1:
				type = 1;
				numberTv.setText("0");
				break;
			case R.id.radio_button_2:
				type = 0;
				numberTv.setText("0");
				break;
			case R.id.radio_button_3:
				type = 2;
				numberTv.setText("0");
				break;
		}
	}
}
