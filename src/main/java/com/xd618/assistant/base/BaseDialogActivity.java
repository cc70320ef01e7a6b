package com.xd618.assistant.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.xd618.assistant.utils.AppManager;

/**
 * Description:对话框样式页面（窗口主题）的基类。登记到AppManager，提供加载对话框
 */
public class BaseDialogActivity extends AppCompatActivity {

    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        disDialog();
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * @param cancelable 能否按返回键取消
     * @param msg        提示文字
     * @desc 显示加载对话框
     */
    public void showDialog(boolean cancelable, String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * @desc 关闭加载对话框
     */
    public void disDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已不在
            }
        }
    }
}
