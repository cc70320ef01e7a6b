/*
 * Shows a bottom sheet with two fixed choices and a cancel button, built from the static helpers
 * of ActionSheetDialog. builder() must run before setCancelable, setCanceledOnTouchOutside or
 * show, since only builder() creates the dialog they use. Tapping a choice closes the sheet and
 * then reports 1 or 2 to the listener.
 */
package com.xd618.assistant.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd618.assistant.R;

/**
 * Description:底部弹出的添加分组方式选择：普通分组（onClick(1)）、智能分组（onClick(2)），取消按钮
 */
public class ActionSheetAddDialog {

    public interface OnSheetItemClickListener {
        /**
         * @param position 1 普通分组，2 智能分组
         */
        void onClick(int position);
    }

    private final Context context;
    private Dialog dialog;
    private OnSheetItemClickListener listener;

    public ActionSheetAddDialog(Context context) {
        this.context = context;
    }

    public ActionSheetAddDialog builder() {
        LinearLayout root = ActionSheetDialog.newSheetRoot(context);
        // Each choice row fills the width and is 50dp tall; the position passed to newItem is the
        // value the listener later receives.
        root.addView(newItem(1, context.getString(R.string.base_add_group_normal)),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ActionSheetDialog.dp(context, 50)));
        root.addView(ActionSheetDialog.newLine(context));
        root.addView(newItem(2, context.getString(R.string.base_add_group_smart)),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ActionSheetDialog.dp(context, 50)));
        // Cancel only closes the sheet; the listener is not called.
        ActionSheetDialog.addCancel(context, root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = ActionSheetDialog.newBottomDialog(context, root);
        return this;
    }

    public ActionSheetAddDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetAddDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The listener is read when a row is tapped, so it may be set before or after builder().
     */
    public ActionSheetAddDialog setOnSheetItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView newItem(final int position, String name) {
        TextView itemTv = ActionSheetDialog.newSheetText(context, name, R.color.color_333333, 16);
        itemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes even when no listener is set.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        return itemTv;
    }
}
