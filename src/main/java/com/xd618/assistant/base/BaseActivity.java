/*
 * Base for full-screen pages: it records each page with AppManager in onCreate and removes it in
 * onDestroy. It also offers a loading dialog created on first use, and toolbar helpers for the
 * title, the right-side text and a back arrow. onClick does nothing here, so subclasses registered
 * as click listeners handle taps by overriding it.
 */
package com.xd618.assistant.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.utils.AppManager;
import com.xd618.assistant.view.LoadingDialog;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Description:全屏页面的基类。登记到AppManager，提供加载对话框、标题栏返回键和标题文字
 */
public class BaseActivity extends SupportActivity implements View.OnClickListener {

    /**
     * Set at construction and set again in onCreate; both times it is this activity.
     */
    protected Context mContext = this;

    /**
     * Created on the first showDialog call and reused afterwards; null until then.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Closes any open loading dialog before the page is torn down, so the dialog is not left
        // open over a destroyed activity.
        disDialog();
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 子类按需处理点击
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * @param cancelable 能否按返回键取消
     * @param msg        提示文字
     * @desc 显示加载对话框
     */
    public void showDialog(boolean cancelable, String msg) {
        // An activity that is finishing is about to lose its window, so no dialog is shown on it.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show(cancelable, msg);
    }

    /**
     * @desc 关闭加载对话框
     */
    public void disDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
    }

    /**
     * @desc 设置标题
     */
    public void setTitle(TextView appBarTitle, String title) {
        // A null view is ignored, so pages without a title view can still call this.
        if (appBarTitle != null) {
            appBarTitle.setText(title);
        }
    }

    /**
     * @desc 设置标题栏右侧文字并显示
     */
    public void setToolbarRightTv(TextView appBarRightTv, String text) {
        if (appBarRightTv != null) {
            appBarRightTv.setText(text);
            // The right-side text is made visible only here, so it stays in its layout state until
            // a text is set.
            appBarRightTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @desc 标题栏返回键：关闭页面
     */
    public void initToolbarNav(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(R.mipmap.title_top_left_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole activity; BaseFragment's version goes back one page instead.
                finish();
            }
        });
    }
}
