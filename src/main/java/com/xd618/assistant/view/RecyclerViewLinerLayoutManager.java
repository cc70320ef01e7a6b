/*
 * Catches an IndexOutOfBoundsException from the base layout pass of a LinearLayoutManager, so data
 * changing during layout does not crash the list. The next layout pass lays the children out
 * again.
 */
package com.xd618.assistant.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Description:线性布局管理器。数据在布局过程中被清空、重新加载时（下拉刷新），不因位置越界而崩溃
 */
public class RecyclerViewLinerLayoutManager extends LinearLayoutManager {

    public RecyclerViewLinerLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 数据与列表暂时不一致，下次布局时恢复
        }
    }
}
