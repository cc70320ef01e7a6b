package com.xd618.assistant.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers for text, dates, money, the keyboard and installed apps.
 */
public class AppUtils {

    /**
     * The red the app uses for figures inside a sentence.
     */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#DB3922");

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text (32 characters). Passwords are sent this way.
     */
    public static String md5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True for null, for text that is blank, and for the text "null" (what the parsers give for a
     * JSON null).
     */
    public static boolean isStringEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * The amount with exactly two decimals, rounded half up, e.g. 12.5 gives "12.50".
     */
    public static String getDoubleDecimalFormatTWO(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The date as yyyy-MM-dd.
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getTodayTime() {
        return getTime(new Date());
    }

    /**
     * Whole days from the date in text (yyyy-MM-dd, anything after the day is ignored) to date.
     */
    public static int differentDaysByMillisecond(String text, Date date) throws ParseException {
        if (text == null) {
            throw new ParseException("null date", 0);
        }
        Date from = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
        return (int) ((date.getTime() - from.getTime()) / (1000L * 3600 * 24));
    }

    /**
     * The app's version name from the manifest, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows the soft keyboard for editText.
     */
    public static void openKeybord(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Hides the soft keyboard opened for editText.
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Sets the view's margins in pixels, when its layout parameters have margins.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive) of the view's text red.
     * The bounds are kept inside the text.
     */
    public static void setTextPositionColor(TextView textView, int start, int end) {
        CharSequence text = textView.getText();
        int length = text.length();
        start = Math.max(0, Math.min(start, length));
        end = Math.max(start, Math.min(end, length));
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * True when WeChat is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * True when an app answers the YinShi pay/print intent the order pages send
     * (action android.sssoft.schemeurl.activity, sssoft:// data).
     */
    public static boolean isYinShiAvilible(Context context) {
        Intent intent = new Intent("android.sssoft.schemeurl.activity");
        intent.setData(Uri.parse("sssoft://sssoft.uri.activity/payTrans"));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
