/*
 * Extends LinearLayoutManager with auto-measure turned on, so a wrap_content RecyclerView sizes to
 * all its items. setScrollEnable(false) makes both canScroll checks return false, so the list does
 * not scroll by itself.
 */
package com.xd618.assistant.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Description:放在ScrollView等可滚动布局里的RecyclerView用的线性布局管理器：高度随内容全部展开（自动测量），可关闭自身滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnable = true;

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    /**
     * @desc 是否允许列表自身滚动
     */
    public void setScrollEnable(boolean flag) {
        this.isScrollEnable = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnable && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnable && super.canScrollHorizontally();
    }
}
