/*
 * Stand-in for XRefreshView's load-more footer (com.andview.refreshview.XRefreshViewFooter),
 * written from this app's calls. A row with a spinner and a line of text. Given to
 * XRefreshView.setCustomFooterView or BaseRecyclerAdapter.setCustomLoadMoreView, it finds the
 * XRefreshView above it while attached and shows its state: "load more" (a tap loads), loading,
 * or no more data; it hides while pull-load is disabled.
 */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Mirrors the load-more state of the nearest XRefreshView ancestor. While attached, it registers
 * with that owner, which pushes normal, loading, complete or hidden states through updateState,
 * and a tap in the normal state asks the owner to load more.
 */
public class XRefreshViewFooter extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_COMPLETE = 2;
    static final int STATE_HIDDEN = 3;

    private final ProgressBar progressBar;
    private final TextView hintTv;
    private XRefreshView owner;
    private int state = STATE_NORMAL;

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams barParams = new LayoutParams(dp(18), dp(18));
        barParams.rightMargin = dp(8);
        addView(progressBar, barParams);

        hintTv = new TextView(context);
        hintTv.setTextColor(Color.GRAY);
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(hintTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner != null && state == STATE_NORMAL) {
                    owner.startLoadMore(false);
                }
            }
        });
        updateState(STATE_NORMAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        owner = XRefreshView.findOwner(this);
        if (owner != null) {
            owner.attachFooter(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (owner != null) {
            owner.detachFooter(this);
            owner = null;
        }
        super.onDetachedFromWindow();
    }

    void updateState(int state) {
        this.state = state;
        switch (state) {
            case STATE_LOADING:
                setContentVisible(true);
                progressBar.setVisibility(VISIBLE);
                hintTv.setText("正在加载...");
                break;
            case STATE_COMPLETE:
                setContentVisible(true);
                progressBar.setVisibility(GONE);
                hintTv.setText("没有更多数据了");
                break;
            case STATE_HIDDEN:
                setContentVisible(false);
                break;
            default:
                setContentVisible(true);
                progressBar.setVisibility(GONE);
                hintTv.setText("点击加载更多");
                break;
        }
    }

    private void setContentVisible(boolean visible) {
        // The row itself stays (a list row must keep its place); only its content hides.
        hintTv.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            progressBar.setVisibility(GONE);
        }
        int padding = visible ? dp(12) : 0;
        setPadding(padding, padding, padding, padding);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
