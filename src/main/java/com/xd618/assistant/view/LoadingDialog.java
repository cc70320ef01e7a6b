/*
 * Wraps a spinner ProgressDialog that an outside touch cannot dismiss. Each show(cancelable, msg)
 * call updates the back-key setting and the message, and opens the window only if it is hidden.
 * close() dismisses only while showing.
 */
package com.xd618.assistant.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Description:页面共用的加载对话框（BaseActivity、BaseDialogActivity、BaseFragment的showDialog/disDialog）
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setCanceledOnTouchOutside(false);
    }

    /**
     * @param cancelable 能否按返回键取消
     * @param msg        提示文字
     */
    public void show(boolean cancelable, String msg) {
        setCancelable(cancelable);
        setMessage(msg);
        if (!isShowing()) {
            show();
        }
    }

    public void close() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已不在
            }
        }
    }
}
