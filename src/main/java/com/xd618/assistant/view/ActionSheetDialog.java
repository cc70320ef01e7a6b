/*
 * Shows a bottom sheet with an optional title, a list of items and a cancel button. Items added
 * with addSheetItem or addSheetItemArrow are only stored; show() turns them into views, so items
 * added after show() appear only on the next show(). builder() must run first, because it creates
 * the title view, the item container and the dialog that the other methods use. The static helpers
 * at the end build the root, rows, dividers, cancel button and window placement, and
 * ActionSheetAddDialog uses them too. Tapping an item closes the sheet and then calls that item's
 * own listener.
 */
package com.xd618.assistant.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xd618.assistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:底部弹出的选项列表。可选标题，若干选项（点击第n项回调onClick(n, 位置)，n从1开始），取消按钮。
 * 用法：new ActionSheetDialog(context).builder().addSheetItem(..).addSheetItem(..).show()
 */
public class ActionSheetDialog {

    /**
     * A null color given to addSheetItem falls back to BlackTheme when the rows are built.
     */
    public enum SheetItemColor {
        BlackTheme(R.color.color_333333), Theme(R.color.color_theme);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which    第几项，从1开始
         * @param position 添加选项时给的位置（addSheetItem为which - 1）
         */
        void onClick(int which, int position);
    }

    private final Context context;
    private Dialog dialog;
    private TextView titleTv;
    private LinearLayout contentLinear;
    private ScrollView contentScroll;
    /**
     * Kept in the order of adding; an item's index plus one is the which value its listener
     * receives.
     */
    private final List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = newSheetRoot(context);

        // Stays GONE, taking no space, until setTitle makes it visible at 45dp high.
        titleTv = newSheetText(context, "", R.color.color_gray_888888, 14);
        titleTv.setVisibility(View.GONE);
        root.addView(titleTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 45)));

        // The scroll view wraps the item rows so that setSheetItems can cap their height for long
        // lists.
        contentScroll = new ScrollView(context);
        contentScroll.setBackgroundColor(Color.WHITE);
        contentLinear = new LinearLayout(context);
        contentLinear.setOrientation(LinearLayout.VERTICAL);
        contentScroll.addView(contentLinear, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        root.addView(contentScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addCancel(context, root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = newBottomDialog(context, root);
        return this;
    }

    /**
     * Needs builder() first, since titleTv is created there. A visible title also makes
     * setSheetItems put a divider above the first item.
     */
    public ActionSheetDialog setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  选项文字
     * @param color    文字颜色，null为黑色
     * @param listener 点击回调
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // position is the list size before adding, so it matches the item's index: the third item
        // added gets 2, with which 3, even when arrow items were added before it.
        sheetItemList.add(new SheetItem(strItem, color, null, sheetItemList.size(), listener));
        return this;
    }

    /**
     * @param strItem  选项文字
     * @param color    文字颜色
     * @param order    排序方向："desc"显示向下箭头，"asc"显示向上箭头
     * @param position 回调时的位置参数
     * @param listener 点击回调
     * @desc 带排序箭头的选项
     */
    public ActionSheetDialog addSheetItemArrow(String strItem, SheetItemColor color, String order, int position,
                                               OnSheetItemClickListener listener) {
        // A null order becomes "", which still marks the row as an arrow item and, not being
        // "asc", shows the down arrow.
        sheetItemList.add(new SheetItem(strItem, color, order == null ? "" : order, position, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt from sheetItemList on each call, and setSheetItems clears the old rows
        // first, so showing twice does not repeat them.
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        contentLinear.removeAllViews();
        int size = sheetItemList.size();
        if (size == 0) {
            return;
        }
        // 选项多时限制高度，可滚动
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, with density 2 each row is 100px; 12 rows give 1200px, which is more than
        // half of a 1920px screen (960px), so the list is capped at 960px and scrolls.
        if (size * dp(context, 50) > metrics.heightPixels / 2) {
            contentScroll.getLayoutParams().height = metrics.heightPixels / 2;
        }
        for (int i = 0; i < size; i++) {
            final int which = i + 1;
            final SheetItem item = sheetItemList.get(i);
            // A divider goes between rows, and also above the first row when the title is visible,
            // separating it from the title.
            if (i > 0 || titleTv.getVisibility() == View.VISIBLE) {
                contentLinear.addView(newLine(context));
            }
            // The listener gets which (index plus one) and the item's stored position.
            int colorRes = item.color == null ? SheetItemColor.BlackTheme.getColorRes() : item.color.getColorRes();
            TextView itemTv = newSheetText(context, item.name, colorRes, 16);
            if (item.order != null) {
                // Only "asc" gives the up arrow; "desc", "" and any other text give the down
                // arrow. Items from addSheetItem have a null order and get no arrow.
                int arrow = "asc".equals(item.order) ? R.mipmap.icon_ups : R.mipmap.icon_downs;
                Drawable drawable = ContextCompat.getDrawable(context, arrow);
                // setCompoundDrawables needs bounds set beforehand; if the drawable cannot be
                // loaded, the row shows only its text.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemTv.setCompoundDrawables(null, null, drawable, null);
                    itemTv.setCompoundDrawablePadding(dp(context, 6));
                }
            }
            itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs; a null listener only closes it.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which, item.position);
                    }
                }
            });
            contentLinear.addView(itemTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 50)));
        }
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final String order;
        final int position;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, String order, int position, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.order = order;
            this.position = position;
            this.listener = listener;
        }
    }

    // ---------------------------------------------------------- 三种底部弹框共用

    /**
     * 弹框内容的根布局：竖排，灰色底
     */
    static LinearLayout newSheetRoot(Context context) {
        // Its gray background shows through the 8dp gap above the cancel button.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_background));
        return root;
    }

    /**
     * 白底居中的一行文字
     */
    static TextView newSheetText(Context context, String text, int colorRes, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // colorRes is a color resource id, not a color value; ContextCompat resolves it.
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    static View newLine(Context context) {
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.color_dfdcdc_line));
        // A full-width divider one pixel high, whatever the density.
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /**
     * 底部的“取消”按钮，与上面隔开一段
     */
    static void addCancel(Context context, LinearLayout root, View.OnClickListener listener) {
        TextView cancelTv = newSheetText(context, context.getString(R.string.base_sheet_cancel), R.color.color_333333, 16);
        cancelTv.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 50));
        // This margin leaves the gray root background visible as a strip between the list and the
        // cancel button.
        params.topMargin = dp(context, 8);
        root.addView(cancelTv, params);
    }

    /**
     * 贴在屏幕底部、铺满宽度的对话框
     */
    static Dialog newBottomDialog(Context context, View content) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background keeps the default dialog frame from showing around
            // the sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Gravity and x = y = 0 pin the window to the bottom left corner; width set to the
            // screen width in pixels makes it span the screen, and the height follows the content.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Turns dp into pixels for the current density and truncates: 50dp at density 2.75 is 137.5px,
     * which gives 137.
     */
    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
