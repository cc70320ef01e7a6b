/*
 * Base for pages shown as a dialog-styled window: like BaseActivity, it records each page with
 * AppManager from onCreate to onDestroy and closes any loading dialog before destruction. The
 * dialog is created on the first showDialog call and reused, and a finishing page shows none.
 */
package com.xd618.assistant.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.xd618.assistant.utils.AppManager;
import com.xd618.assistant.view.LoadingDialog;

/**
 * Description:对话框样式页面（窗口主题）的基类。登记到AppManager，提供加载对话框
 */
public class BaseDialogActivity extends AppCompatActivity {

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog before unregistering, so the dialog does not stay open over a
        // destroyed page.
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
}
