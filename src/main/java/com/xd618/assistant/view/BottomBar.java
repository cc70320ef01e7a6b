/*
 * Horizontal tab bar whose tabs are added with addItem and receive positions 0, 1, 2 in the order
 * they are added. A tap on a tab, or a call to setCurrentItem, goes through selectTab. selectTab
 * moves the selected flag from the current tab to the new one and notifies OnTabSelectedListener.
 * mCurrentPosition starts at 0, so tab 0 counts as current before any tap.
 */
package com.xd618.assistant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:首页底部标签栏。addItem依次加入标签，第一个默认选中；点击标签回调OnTabSelectedListener
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<BottomBarTab>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Fills the bar with white only when the XML attributes gave it no background.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public BottomBar addItem(final BottomBarTab tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab.getTabPosition());
            }
        });
        // The position is the list size just before adding, so it matches the tab's index in mTabs
        // and the number the click listener passes on.
        tab.setTabPosition(mTabs.size());
        mTabs.add(tab);
        // Zero width with a weight of 1 makes every tab share the bar's width equally.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    /**
     * 选中某个标签，与点击它相同
     */
    public void setCurrentItem(int position) {
        selectTab(position);
    }

    public BottomBarTab getItem(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return null;
        }
        return mTabs.get(index);
    }

    private void selectTab(int position) {
        // Positions outside the added tabs are ignored without a callback. This includes any
        // position while the bar is empty.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        // Tapping the current tab only reports a reselect. The selected flags and mCurrentPosition
        // stay unchanged.
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        if (mListener != null) {
            // Selected is reported before unselected. For example, going from 0 to 2 calls
            // onTabSelected(2, 0) and then onTabUnselected(0), after the flags have already been
            // switched.
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
