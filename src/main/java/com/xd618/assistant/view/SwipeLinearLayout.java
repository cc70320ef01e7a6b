/*
 * Lays out a horizontal row that slides its first child aside to reveal the second. onMeasure
 * stretches the first child to the full inner width and gives the second its natural width, and
 * onLayout places the second just past the right edge. Revealing the menu therefore means moving
 * scrollX from 0 up to the menu width. The finger drives scrollX directly, and on release
 * scrollAuto animates the rest through the Scroller, with computeScroll applying each step.
 * Without a second child, or before it is measured, the menu width is 0 and no swipe is taken.
 */
package com.xd618.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Description:可左滑的横排布局。第一个子控件铺满宽度，第二个子控件（菜单）在它右边，左滑露出、右滑收回；
 * scrollAuto(DIRECTION_EXPAND)展开菜单，scrollAuto(DIRECTION_SHRINK)收回
 */
public class SwipeLinearLayout extends LinearLayout {

    public static final int DIRECTION_EXPAND = 0;
    public static final int DIRECTION_SHRINK = 1;

    private final Scroller mScroller;
    /**
     * Minimum finger travel in px before a move counts as a swipe.
     */
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private float mLastX;
    /**
     * Set once a horizontal drag is taken. On release it decides whether to settle, and a tap with
     * no drag leaves it false.
     */
    private boolean mIsDragging;

    public SwipeLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param direction DIRECTION_EXPAND 展开菜单，DIRECTION_SHRINK 收回菜单
     * @desc 平滑滑到展开或收回的位置
     */
    public void scrollAuto(int direction) {
        int target = direction == DIRECTION_EXPAND ? getMenuWidth() : 0;
        int current = getScrollX();
        if (current == target) {
            return;
        }
        // Stops any slide in progress so the new one starts from the current offset. The slide
        // lasts 200 ms whatever the distance.
        mScroller.abortAnimation();
        mScroller.startScroll(current, 0, target - current, 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base pass fixes this layout's own size first. The children are then measured again,
        // so the menu is not squeezed into the row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (getChildCount() > 0 && width > 0) {
            // 内容占满整宽，菜单按自身宽度放在外面
            View content = getChildAt(0);
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            if (getChildCount() > 1) {
                View menu = getChildAt(1);
                menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mLastX = mStartX;
                mIsDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Takes only a mostly horizontal move past the slop. With a slop of 16, a move of
                // dx 20, dy 5 is taken, while dx 20, dy 25 is left to the children. Once taken,
                // the parent is told not to intercept.
                if (getMenuWidth() > 0 && dx > mTouchSlop && dx > dy) {
                    mIsDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int menuWidth = getMenuWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mLastX = mStartX;
                // Accepting DOWN only when a menu exists keeps the following MOVE and UP events
                // coming here.
                return menuWidth > 0;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX, and the result is clamped to
                // 0..menuWidth. With a 200px menu, scrollX 150 and a 60px leftward move give 210,
                // which is clamped to 200. After an intercept, mLastX still holds the down point,
                // so the first step includes the travel made before it.
                int scrollX = (int) (getScrollX() + mLastX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                mLastX = event.getX();
                mIsDragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    // Settles to whichever end is nearer: with a 200px menu, 120px revealed
                    // expands and 80px shrinks.
                    scrollAuto(getScrollX() > menuWidth / 2 ? DIRECTION_EXPAND : DIRECTION_SHRINK);
                    mIsDragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }
}
