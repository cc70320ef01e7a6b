package com.xd618.assistant.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信Api
 * 用于返回数据和回调
 */
public class WXEntryActivity extends WXCallbackActivity {
}
