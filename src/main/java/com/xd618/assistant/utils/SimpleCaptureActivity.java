/*
 * Scanner screen built on the QR code library's CaptureActivity that hands decoded text back to
 * the activity that started it. An empty result shows a short scan-failed toast and restarts the
 * camera preview so scanning goes on; a non-empty result is put in the resultString extra with
 * result code 101, and the screen finishes.
 */
package com.xd618.assistant.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.xd618.assistant.R;

import io.github.xudaojie.qrcodelib.CaptureActivity;

/**
 * 扫码界面，扫描结果通过 resultString 返回
 */
public class SimpleCaptureActivity extends CaptureActivity {
    protected Activity mActivity = this;
    private AlertDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleResult(String resultString) {
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(mActivity, R.string.scan_failed, Toast.LENGTH_SHORT).show();
            restartPreview();
        } else {
            Intent intent = new Intent();
            intent.putExtra("resultString", resultString);
            setResult(101, intent);
            finish();
        }
    }
}
