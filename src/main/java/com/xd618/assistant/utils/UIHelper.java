/*
 * Static helpers that start other screens or system apps from a given Activity, passing values as
 * Intent extras under fixed keys: type, title, number, miId and MiName. Each receiving screen must
 * read the same key with the same value type; for example, showActivityToNumber puts an int, so
 * its target must use getIntExtra. showHome and loginOut first finish every activity AppManager
 * tracks, then start the next screen from the passed activity.
 */
package com.xd618.assistant.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.activity.LoginActivity;
import com.xd618.assistant.activity.UpdateMemberInfoActivity;
import com.xd618.assistant.activity.WebViewActivity;

/**
 * UI跳转其它地方工具类
 */

public class UIHelper {
    public static final String TAG = "UIHelper";

    /**
     * 跳转主页
     */
    public static void showHome(Activity activity) {
        AppManager.getInstance().finishAllActivity();
        Intent intent = new Intent(activity, HomeMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转登录界面
     */
    public static void loginOut(Activity activity) {
        // Both stored tokens are overwritten with empty strings before the screens are closed, so
        // a later getParam for token or refresh_token returns "" rather than the old value.
        SharedPreferencesUtils.setParam(activity, "token", "");
        SharedPreferencesUtils.setParam(activity, "refresh_token", "");
        AppManager.getInstance().finishAllActivity();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转to界面，并传递类型和标题
     */
    public static void showHouseDetailActivityUrl(Activity activity, Class<?> cls, String type, String title) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * 跳转to界面
     */
    public static void showActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * 跳转to界面，并传递 number
     */
    public static void showActivityToNumber(Activity activity, Class<?> cls, int number) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("number", number);
        activity.startActivity(intent);
    }

    /**
     * 拨打电话
     */
    public static void takePhone(Activity activity, String mobilePhone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobilePhone);
        intent.setData(data);
        activity.startActivity(intent);
    }

    /**
     * 发送短信
     */
    public static void sendSMSTo(Activity activity, String phoneNumber) {
        // phoneNumber becomes the recipient address of the smsto URI. The message body is
        // always sent as empty.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", "");
        activity.startActivity(it);
    }

    /**
     * 跳转更新会员信息界面
     * @param miId         会员表Id
     */
    public static void updateMemberInfo(Activity activity, int miId, String MiName) {
        Intent intent = new Intent(activity, UpdateMemberInfoActivity.class);
        // miId goes as an int and MiName as a String; UpdateMemberInfoActivity must read these
        // exact key names, with matching case.
        intent.putExtra("miId", miId);
        intent.putExtra("MiName", MiName);
        activity.startActivity(intent);
    }

    /**
     * 跳转web内容界面
     */
    public static void toWebViewContent(Activity activity, int type) {
        Intent intent = new Intent(activity,WebViewActivity.class);
        // type is an int here, unlike the String type extra in showHouseDetailActivityUrl, so
        // WebViewActivity must read it with getIntExtra.
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }
}
