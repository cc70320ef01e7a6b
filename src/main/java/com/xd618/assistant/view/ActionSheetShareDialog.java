package com.xd618.assistant.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd618.assistant.R;

/**
 * Description:底部弹出的分享方式选择：微信好友（onClick(1)）、朋友圈（onClick(2)），取消按钮
 */
public class ActionSheetShareDialog {

    public interface OnSheetItemClickListener {
        /**
         * @param which 1 微信好友，2 朋友圈
         */
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private OnSheetItemClickListener listener;

    public ActionSheetShareDialog(Context context) {
        this.context = context;
    }

    public ActionSheetShareDialog builder() {
        LinearLayout root = ActionSheetDialog.newSheetRoot(context);
        LinearLayout itemLinear = new LinearLayout(context);
        itemLinear.setOrientation(LinearLayout.HORIZONTAL);
        itemLinear.setBackgroundColor(Color.WHITE);
        int padding = ActionSheetDialog.dp(context, 20);
        itemLinear.setPadding(0, padding, 0, padding);
        itemLinear.addView(newShareItem(1, R.mipmap.icon_list_weixin, context.getString(R.string.base_share_wechat)),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        itemLinear.addView(newShareItem(2, R.mipmap.icon_wxfx, context.getString(R.string.base_share_wechat_circle)),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(itemLinear, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ActionSheetDialog.addCancel(context, root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = ActionSheetDialog.newBottomDialog(context, root);
        return this;
    }

    public ActionSheetShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetShareDialog setOnSheetItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    private View newShareItem(final int which, int iconRes, String name) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView iconImg = new ImageView(context);
        iconImg.setImageResource(iconRes);
        int size = ActionSheetDialog.dp(context, 48);
        item.addView(iconImg, new LinearLayout.LayoutParams(size, size));
        TextView nameTv = new TextView(context);
        nameTv.setText(name);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        nameTv.setPadding(0, ActionSheetDialog.dp(context, 8), 0, 0);
        item.addView(nameTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        return item;
    }
}
