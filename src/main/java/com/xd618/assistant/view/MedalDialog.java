/*
 * Shows a title-less dialog with the given layout on a transparent window background, closing on
 * an outside touch. Each id in listenedItems that exists in the layout gets this dialog as its
 * click listener. onClick dismisses only for R.id.medal_close, so other listed views take the
 * click and nothing follows. Missing ids and a null array are skipped.
 */
package com.xd618.assistant.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.xd618.assistant.R;

/**
 * Description:居中显示一个布局的对话框（勋章详情、成长说明）。listenedItems里的控件可点击，点R.id.medal_close关闭
 */
public class MedalDialog extends Dialog implements View.OnClickListener {

    public MedalDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context);
        // The no-title feature has to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
        if (listenedItems != null) {
            for (int id : listenedItems) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.medal_close) {
            dismiss();
        }
    }
}
