/*
 * Draws a clickable round button in onDraw: a filled theme-coloured core of half the largest
 * fitting radius, with a white plus sign on it. While diffusing, translucent rings grow out from
 * the core's edge and fade. start() seeds the ring list, and each onDraw then advances every ring
 * and re-posts itself until stop() or detaching clears the flag. mWidths holds each ring's width
 * beyond the core, oldest first.
 */
package com.xd618.assistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.xd618.assistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:扩散按钮：中心实心圆上画“+”，start()后外圈不断向外扩散并变淡
 */
public class DiffuseView extends View {

    /**
     * 每帧扩散的距离（px）
     */
    private static final int SPEED = 2;
    /**
     * 两圈之间的距离（px）
     */
    private static final int GAP = 40;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mWidths = new ArrayList<Integer>();
    private final int mColor;
    private boolean mIsDiffuse;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColor = ContextCompat.getColor(context, R.color.color_theme);
        setClickable(true);
    }

    /**
     * @desc 开始扩散
     */
    public void start() {
        if (mIsDiffuse) {
            return;
        }
        mIsDiffuse = true;
        mWidths.clear();
        mWidths.add(0);
        postInvalidateOnAnimation();
    }

    /**
     * @desc 停止扩散
     */
    public void stop() {
        mIsDiffuse = false;
        mWidths.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag ends the redraw loop, because onDraw only re-posts itself while
        // diffusing. The ring list is left as it is; start() clears it.
        mIsDiffuse = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float coreRadius = maxRadius / 2f;
        // For a 200x200 px view, cx = cy = 100, maxRadius is 100 and coreRadius is 50, so rings
        // grow over maxWidth = 50 px.
        int maxWidth = (int) (maxRadius - coreRadius);

        mPaint.setStyle(Paint.Style.FILL);
        // maxWidth divides the alpha below, so it must be positive. A view too small or not yet
        // laid out skips the rings and draws only the core.
        if (mIsDiffuse && maxWidth > 0) {
            for (int i = 0; i < mWidths.size(); i++) {
                int width = mWidths.get(i);
                // Alpha falls linearly with width and is then halved. A width of 20 out of 50
                // gives 255 - 102 = 153, which is drawn at 76.
                int alpha = 255 - 255 * width / maxWidth;
                mPaint.setColor(mColor);
                mPaint.setAlpha(Math.max(alpha, 0) / 2);
                canvas.drawCircle(cx, cy, coreRadius + width, mPaint);
                if (width < maxWidth) {
                    mWidths.set(i, width + SPEED);
                }
            }
            int last = mWidths.get(mWidths.size() - 1);
            // A new ring starts once the newest has moved GAP px out, or maxWidth px if that is
            // smaller. With SPEED 2 and GAP 40, that is every 20 frames.
            if (last >= Math.min(GAP, maxWidth)) {
                mWidths.add(0);
            }
            // Rings that have reached maxWidth are fully transparent and are dropped from the
            // front. The list is then refilled with a 0 ring, so get(size - 1) has an element on
            // the next frame.
            while (!mWidths.isEmpty() && mWidths.get(0) >= maxWidth) {
                mWidths.remove(0);
            }
            if (mWidths.isEmpty()) {
                mWidths.add(0);
            }
        }

        mPaint.setColor(mColor);
        // setColor also sets alpha from the colour, so alpha is set after it. At 255 the core is
        // drawn opaque over the rings.
        mPaint.setAlpha(255);
        canvas.drawCircle(cx, cy, coreRadius, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        float arm = coreRadius / 2f;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, mPaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, mPaint);

        if (mIsDiffuse) {
            postInvalidateOnAnimation();
        }
    }
}
