package com.xd618.assistant.common;

import android.app.Application;

import com.xd618.assistant.bean.MemberInfoBean;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;

/**
 * The application: holds the logged-in employee and sets up the image loader once.
 */
public class ShopApplication extends Application {

    private static ShopApplication instance;

    private MemberInfoBean memberInfoBean;

    public static ShopApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoaderUtils.init(this);
    }

    /**
     * The logged-in employee. When none was set in this process yet, it is read from the saved
     * "member_info" preference, so the result is never null.
     */
    public MemberInfoBean getMemberInfoBean() {
        if (memberInfoBean == null) {
            String memberInfo = (String) SharedPreferencesUtils.getParam(this, "member_info", "");
            memberInfoBean = JsonUtils.getMemberInfo(this, memberInfo);
        }
        return memberInfoBean;
    }

    public void setMemberInfoBean(MemberInfoBean memberInfoBean) {
        this.memberInfoBean = memberInfoBean;
    }
}
