/*
 * Sets item offsets so that every column loses the same total width and the gaps between columns
 * all equal spacing. It works only from the item's adapter position and the span count, treating
 * each item as one span.
 */
package com.xd618.assistant.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description:网格列表的等间距：每列左右间距相等，行间距相同；includeEdge为true时四周也留间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    /**
     * @param spanCount   列数
     * @param spacing     间距（px）
     * @param includeEdge 四周是否留间距
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items with no adapter position get no offsets. A non-positive span count also returns
        // here, before the modulo below could divide by zero.
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            return;
        }
        // Example with 3 columns and spacing 30, includeEdge true: left/right offsets are 30/10,
        // 20/20 and 10/30, so the edges get 30 and the inner gaps 10 + 20 = 30. With includeEdge
        // false they are 0/20, 10/10 and 20/0, and the inner gaps are again 30.
        int column = position % spanCount;
        if (includeEdge) {
            // n列共n+1段间距，平均分给每列的左右
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top offset, while every row gets a bottom one. Rows are
            // then spacing apart, with spacing above and below the grid.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // n列共n-1段间距
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
