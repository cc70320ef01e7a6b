/*
 * Stand-in for XRefreshView (com.andview.refreshview.XRefreshView), written from this app's calls.
 * A vertical LinearLayout around the content the layout puts inside it. A header from
 * setCustomHeaderView sits above the content, hidden until the user pulls the content down; a
 * release past the header's height calls the listener's onRefresh(true). Reaching the end of a
 * RecyclerView inside (or pulling up at its end, or tapping an XRefreshViewFooter) calls
 * onLoadMore(false) while pull-load is enabled and the load is not complete. A footer from
 * setCustomFooterView shows below the content while more is loading.
 */
package com.andview.refreshview;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.callback.IHeaderCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a pull-down refresh header and a load-more footer for the content laid out inside it. The
 * header shows by resizing its container rather than scrolling, and all calls go to a
 * SimpleXRefreshListener that in this stub receives only onRefresh and onLoadMore, unlike the
 * library's XRefreshViewListener, which also gets release and header-move calls.
 */
public class XRefreshView extends LinearLayout {
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final FrameLayout headerContainer;
    private FrameLayout footerContainer;
    private View headerView;
    private SimpleXRefreshListener listener;
    private OnTouchListener touchListener;
    private final List<XRefreshViewFooter> footers = new ArrayList<>();
    private RecyclerView recyclerView;

    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = false;
    private boolean moveForHorizontal = false;
    private int pinnedTime = 0;

    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean loadComplete = false;
    private boolean headerReady = false;

    private final int touchSlop;
    private int headerHeight = 0;
    private int headerOffset = 0;
    private int pullUpOffset = 0;
    private int dragMode = DRAG_NONE;
    private float downX, downY;

    private final Runnable hideHeaderRunnable = new Runnable() {
        @Override
        public void run() {
            // The header snaps shut at once in this stub, whereas XRefreshView slides it back with
            // a scroll animation.
            setHeaderOffset(0);
            headerReady = false;
            if (headerView instanceof IHeaderCallBack) {
                ((IHeaderCallBack) headerView).onStateNormal();
            }
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (rv.canScrollVertically(1)) {
                return;
            }
            // Reaching the last row by scrolling loads more here whether or not setAutoLoadMore
            // was called; the flag only gates the dy == 0 case. In XRefreshView, turning auto-load
            // off makes load-more wait for a pull-up or a footer tap.
            if (dy > 0) {
                // The user (or the code) scrolled down to the last row.
                startLoadMore(false);
            } else if (dy == 0 && autoLoadMore && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                // A layout left the end of a short list on screen: load on our own.
                startLoadMore(true);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerContainer = new FrameLayout(context);
        addView(headerContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content fills what the header and footer leave.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerContainer || child == footerContainer) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.height == LayoutParams.MATCH_PARENT) {
                lp.height = 0;
                lp.weight = 1;
                child.setLayoutParams(lp);
            }
        }
        ensureFooterContainer();
        findRecyclerView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findRecyclerView();
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooters();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** How long (ms) the header stays after stopRefresh() before it hides. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** Horizontal moves always go to the content (swipe menus); vertical ones drive the pull. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        // The flag is stored but never read in this stub; detectDrag hands mostly horizontal moves
        // to the content either way, unlike XRefreshView, where this setting changes how
        // horizontal moves are handled.
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = header;
        headerHeight = 0;
        if (header == null) {
            return;
        }
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        int height = header.getLayoutParams() != null && header.getLayoutParams().height > 0
                ? header.getLayoutParams().height : FrameLayout.LayoutParams.WRAP_CONTENT;
        headerContainer.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        if (header instanceof IHeaderCallBack) {
            if (refreshing) {
                ((IHeaderCallBack) header).onStateRefreshing();
            } else {
                ((IHeaderCallBack) header).onStateNormal();
            }
        }
    }

    public void setCustomFooterView(View footer) {
        ensureFooterContainer();
        footerContainer.removeAllViews();
        if (footer == null) {
            return;
        }
        if (footer.getParent() instanceof ViewGroup) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        footerContainer.addView(footer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        footerContainer.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        boolean shown = refreshing || headerOffset > 0;
        refreshing = false;
        if (!shown) {
            return;
        }
        if (headerView instanceof IHeaderCallBack) {
            ((IHeaderCallBack) headerView).onStateFinish();
        }
        removeCallbacks(hideHeaderRunnable);
        if (pinnedTime > 0) {
            postDelayed(hideHeaderRunnable, pinnedTime);
        } else {
            hideHeaderRunnable.run();
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        pullUpOffset = 0;
        if (footerContainer != null) {
            footerContainer.setVisibility(GONE);
        }
        updateFooters();
    }

    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            loadingMore = false;
        }
        if (footerContainer != null && !loadingMore) {
            footerContainer.setVisibility(GONE);
        }
        updateFooters();
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Called for every touch inside this view, even the ones the list handles.
        touchListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null && touchListener.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    detectDrag(ev);
                }
                return dragMode != DRAG_NONE;
            default:
                dragMode = DRAG_NONE;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE && !detectDrag(ev)) {
                    return true;
                }
                float distance = ev.getY() - downY;
                if (dragMode == DRAG_DOWN) {
                    // Half the finger's move, up to three header heights.
                    int offset = (int) Math.max(0, distance / 2);
                    offset = Math.min(offset, getHeaderHeight() * 3);
                    setHeaderOffset(offset);
                    boolean ready = offset >= getHeaderHeight();
                    if (ready != headerReady) {
                        headerReady = ready;
                        if (headerView instanceof IHeaderCallBack) {
                            if (ready) {
                                ((IHeaderCallBack) headerView).onStateReady();
                            } else {
                                ((IHeaderCallBack) headerView).onStateNormal();
                            }
                        }
                    }
                } else {
                    pullUpOffset = (int) Math.max(0, -distance / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode == DRAG_DOWN) {
                    if (headerOffset >= getHeaderHeight()) {
                        startRefresh();
                    } else {
                        hideHeaderRunnable.run();
                    }
                } else if (dragMode == DRAG_UP) {
                    if (pullUpOffset >= dp(24)) {
                        startLoadMore(false);
                    }
                    pullUpOffset = 0;
                }
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragMode == DRAG_DOWN && !refreshing) {
                    hideHeaderRunnable.run();
                }
                pullUpOffset = 0;
                dragMode = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the finger moved mostly vertically past the slop; returns whether it did. */
    private boolean detectDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && canPullDown()) {
            dragMode = DRAG_DOWN;
            removeCallbacks(hideHeaderRunnable);
        } else if (dy < 0 && canPullUp()) {
            dragMode = DRAG_UP;
        } else {
            return false;
        }
        downY = ev.getY();
        return true;
    }

    private boolean canPullDown() {
        View target = getScrollTarget();
        return isEnabled() && !refreshing && !loadingMore && (target == null || !target.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View target = getScrollTarget();
        return isEnabled() && pullLoadEnable && !loadComplete && !loadingMore && !refreshing
                && (target == null || !target.canScrollVertically(1));
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerReady = false;
        removeCallbacks(hideHeaderRunnable);
        setHeaderOffset(getHeaderHeight());
        if (headerView instanceof IHeaderCallBack) {
            ((IHeaderCallBack) headerView).onStateRefreshing();
        }
        if (listener != null) {
            listener.onRefresh(true);
        }
    }

    void startLoadMore(boolean silence) {
        if (!pullLoadEnable || loadComplete || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        if (footerContainer != null && footerContainer.getChildCount() > 0) {
            footerContainer.setVisibility(VISIBLE);
        }
        updateFooters();
        if (listener != null) {
            listener.onLoadMore(silence);
        }
    }

    private void setHeaderOffset(int offset) {
        headerOffset = offset;
        LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
        if (lp.height != offset) {
            lp.height = offset;
            headerContainer.setLayoutParams(lp);
        }
        if (headerView instanceof IHeaderCallBack) {
            ((IHeaderCallBack) headerView).onHeaderMove(offset, getHeaderHeight());
        }
    }

    private int getHeaderHeight() {
        if (headerView == null) {
            return dp(60);
        }
        if (headerHeight <= 0) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerHeight = headerView.getMeasuredHeight();
            if (headerHeight <= 0) {
                headerHeight = dp(60);
            }
        }
        return headerHeight;
    }

    private void ensureFooterContainer() {
        if (footerContainer == null) {
            footerContainer = new FrameLayout(getContext());
            footerContainer.setVisibility(GONE);
            addView(footerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void findRecyclerView() {
        RecyclerView found = null;
        for (int i = 0; i < getChildCount() && found == null; i++) {
            View child = getChildAt(i);
            if (child != headerContainer && child != footerContainer) {
                found = findRecyclerView(child);
            }
        }
        if (found != recyclerView) {
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            recyclerView = found;
            if (found != null) {
                found.addOnScrollListener(scrollListener);
            }
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view whose scroll decides whether a pull may start. */
    private View getScrollTarget() {
        if (recyclerView != null) {
            return recyclerView;
        }
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerContainer || child == footerContainer) {
                continue;
            }
            if (first == null) {
                first = child;
            }
            View scrolling = findScrollingView(child);
            if (scrolling != null) {
                return scrolling;
            }
        }
        return first;
    }

    private static View findScrollingView(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Footers (from setCustomFooterView or inside the list) register here while attached.

    void attachFooter(XRefreshViewFooter footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
        }
        footer.updateState(getFooterState());
    }

    void detachFooter(XRefreshViewFooter footer) {
        footers.remove(footer);
    }

    private int getFooterState() {
        if (!pullLoadEnable) {
            return XRefreshViewFooter.STATE_HIDDEN;
        } else if (loadComplete) {
            return XRefreshViewFooter.STATE_COMPLETE;
        } else if (loadingMore) {
            return XRefreshViewFooter.STATE_LOADING;
        }
        return XRefreshViewFooter.STATE_NORMAL;
    }

    private void updateFooters() {
        int state = getFooterState();
        for (XRefreshViewFooter footer : new ArrayList<>(footers)) {
            footer.updateState(state);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Finds the XRefreshView that holds a view, or null. */
    static XRefreshView findOwner(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof XRefreshView) {
                return (XRefreshView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /** Receives the refresh and load-more calls; subclass it and override what you need. */
    public static class SimpleXRefreshListener {

        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
