/*
 * Measures a GridView at the full height of all its rows and draws 1px divider lines over the
 * cells after the children are drawn. A cell gets a line on its right edge except at the end of a
 * row, and on its bottom edge except in the last row, so the outer border stays open.
 */
package com.xd618.assistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.xd618.assistant.R;

/**
 * Description:带分隔线的网格（“我的”页功能入口）：按全部内容测量高度（放在ScrollView里），格子之间画横线和竖线。
 * 布局没给列数时为3列
 */
public class LineGridView extends GridView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint mLinePaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only when the android namespace has no numColumns value does the grid fall back to 3
        // columns; an XML value keeps its own count.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "numColumns") == null) {
            setNumColumns(3);
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.color_dfdcdc_line));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets GridView size itself to all its rows. The value is
        // shifted right by 2 because a measure spec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        int columns = getNumColumns();
        if (childCount == 0 || columns <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // 每格右边一条竖线（每行最后一格除外），下边一条横线（最后一行除外）
            if ((i + 1) % columns != 0) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), mLinePaint);
            }
            // This is the index where the last row starts. For example, 7 cells in 3 columns give
            // 7 - 1 = 6, so only cell 6 lacks a bottom line; 6 cells give 6 - 3 = 3.
            int lastRowStart = childCount - (childCount % columns == 0 ? columns : childCount % columns);
            if (i < lastRowStart) {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), mLinePaint);
            }
        }
    }
}
