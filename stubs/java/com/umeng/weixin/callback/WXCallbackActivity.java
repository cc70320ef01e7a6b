/*
 * Stand-in for Umeng's WeChat callback screen (com.umeng.weixin.callback.WXCallbackActivity),
 * written from this app's calls. WeChat opens it to hand back a share's outcome; without the WeChat
 * SDK there is nothing to hand on, so it closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
