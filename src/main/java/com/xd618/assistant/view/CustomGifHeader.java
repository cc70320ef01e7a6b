/*
 * Serves as the pull-to-refresh header for the refresh library's IHeaderCallBack: a centred
 * horizontal row with a small indeterminate spinner and a hint text. The library calls the four
 * state methods as the pull passes through normal, ready-to-release, refreshing and finished, and
 * each one sets its hint string. Only onStateRefreshing shows the spinner; every other state hides
 * it.
 */
package com.xd618.assistant.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.xd618.assistant.R;

/**
 * Description:下拉刷新的头部：转圈进度和状态文字（下拉刷新、松开刷新、正在刷新、刷新完成）
 */
public class CustomGifHeader extends LinearLayout implements IHeaderCallBack {

    private final ProgressBar mProgressBar;
    private final TextView mHintTv;

    public CustomGifHeader(Context context) {
        this(context, null);
    }

    public CustomGifHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);
        // The 12dp top and bottom padding and the 60dp minimum height keep the header's size
        // steady whatever the text height.
        setMinimumHeight(dp(60));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setIndeterminate(true);
        // Hidden until the refreshing state, so a plain pull shows only text.
        mProgressBar.setVisibility(GONE);
        int size = dp(20);
        LayoutParams progressParams = new LayoutParams(size, size);
        // This is the gap between spinner and text. While the spinner is GONE its margin takes no
        // space, so the text stays centred.
        progressParams.rightMargin = dp(8);
        addView(mProgressBar, progressParams);

        mHintTv = new TextView(context);
        mHintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintTv.setTextColor(ContextCompat.getColor(context, R.color.color_gray_888888));
        mHintTv.setText(R.string.base_header_normal);
        addView(mHintTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStateNormal() {
        mProgressBar.setVisibility(GONE);
        mHintTv.setText(R.string.base_header_normal);
    }

    @Override
    public void onStateReady() {
        mProgressBar.setVisibility(GONE);
        mHintTv.setText(R.string.base_header_ready);
    }

    @Override
    public void onStateRefreshing() {
        mProgressBar.setVisibility(VISIBLE);
        mHintTv.setText(R.string.base_header_refreshing);
    }

    @Override
    public void onStateFinish() {
        mProgressBar.setVisibility(GONE);
        mHintTv.setText(R.string.base_header_finish);
    }

    @Override
    public void onHeaderMove(int offsetY, int headerHeight) {
        // 文字随状态切换，不需要按位移变化
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
