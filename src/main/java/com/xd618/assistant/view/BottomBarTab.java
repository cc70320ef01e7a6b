/*
 * Builds a bottom-bar tab entirely in code. It is a FrameLayout holding a centred vertical column,
 * with a 24dp icon over an 11sp title, plus a rounded red count badge near the icon's upper right.
 * setSelected swaps the icon resource and the title colour between the normal and selected pair.
 * setTabPosition records the index and selects the tab when that index is 0. setUnreadCount drives
 * the badge's text and visibility.
 */
package com.xd618.assistant.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd618.assistant.R;

/**
 * Description:底部标签栏的一个标签：图标、文字、选中状态，右上角未读数量
 */
public class BottomBarTab extends FrameLayout {

    private final ImageView mIcon;
    private final TextView mTvTitle;
    private final TextView mTvUnreadCount;
    private final int mIconRes;
    private final int mIconSelectedRes;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    /**
     * Holds the clamped count, not the badge text: 150 is stored as 150 while the badge reads
     * "99+".
     */
    private int mUnreadCount;

    public BottomBarTab(Context context, int icon, int iconSelected, CharSequence title) {
        super(context);
        mIconRes = icon;
        mIconSelectedRes = iconSelected;

        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mIcon.setImageResource(icon);
        int size = dp(24);
        linear.addView(mIcon, new LinearLayout.LayoutParams(size, size));
        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_gray_888888));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        linear.addView(mTvTitle, titleParams);
        addView(linear, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mTvUnreadCount = new TextView(context);
        mTvUnreadCount.setGravity(Gravity.CENTER);
        mTvUnreadCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTvUnreadCount.setTextColor(Color.WHITE);
        mTvUnreadCount.setPadding(dp(4), 0, dp(4), 0);
        // The minimum width equals the 16dp height, and the corner radius below is half of it. A
        // one-digit count therefore draws as a circle, and longer text stretches into a pill.
        mTvUnreadCount.setMinWidth(dp(16));
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(ContextCompat.getColor(context, R.color.color_eb2828));
        badge.setCornerRadius(dp(8));
        mTvUnreadCount.setBackground(badge);
        mTvUnreadCount.setVisibility(GONE);
        // With CENTER_HORIZONTAL, the 20dp left margin moves the badge to the right of the tab's
        // centre line, over the icon's upper right corner.
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        badgeParams.leftMargin = dp(20);
        badgeParams.topMargin = dp(3);
        addView(mTvUnreadCount, badgeParams);

        setMinimumHeight(dp(52));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIcon.setImageResource(selected ? mIconSelectedRes : mIconRes);
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.color_theme : R.color.color_gray_888888));
    }

    public void setTabPosition(int position) {
        mTabPosition = position;
        // Only position 0 starts selected. Other positions leave the selected state as it is, so
        // deselecting is up to setSelected.
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * 未读数量，0时不显示，超过99显示99+
     */
    public void setUnreadCount(int count) {
        // Negative counts clamp to 0. For example, -3 hides the badge, and getUnreadCount then
        // returns 0.
        mUnreadCount = Math.max(count, 0);
        if (mUnreadCount == 0) {
            mTvUnreadCount.setText("");
            mTvUnreadCount.setVisibility(GONE);
        } else {
            mTvUnreadCount.setText(mUnreadCount > 99 ? "99+" : String.valueOf(mUnreadCount));
            mTvUnreadCount.setVisibility(VISIBLE);
        }
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    private int dp(float value) {
        // Converts dp to pixels for the display density and truncates toward zero, so 24dp at
        // density 3.0 gives 72 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
