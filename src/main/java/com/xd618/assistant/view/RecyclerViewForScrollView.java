/*
 * Lets a RecyclerView lay out every item without scrolling by itself. Whenever its height spec is
 * not EXACTLY, it measures with an AT_MOST height far beyond any screen; fixed heights pass
 * through as given.
 */
package com.xd618.assistant.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Description:放在ScrollView里的RecyclerView：高度不定时按全部内容测量，不用自身滚动
 */
public class RecyclerViewForScrollView extends RecyclerView {

    public RecyclerViewForScrollView(Context context) {
        super(context);
    }

    public RecyclerViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The size is shifted right by 2 so it fits in the bits a measure spec leaves after the
        // mode.
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            // 给足高度，列表按内容全部展开
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
