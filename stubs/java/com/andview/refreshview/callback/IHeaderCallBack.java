/*
 * Stand-in for XRefreshView's header callback (com.andview.refreshview.callback), written for this
 * app. A header view given to XRefreshView.setCustomHeaderView may implement it to follow the pull
 * and refresh states; a header that does not implement it is simply shown and hidden.
 */
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    /** Pulled less than the refresh distance, or back at rest. */
    void onStateNormal();

    /** Pulled far enough: releasing now starts a refresh. */
    void onStateReady();

    /** The refresh is running (the listener's onRefresh has been called). */
    void onStateRefreshing();

    /** stopRefresh() was called; the header stays for the pinned time, then hides. */
    void onStateFinish();

    /**
     * The visible part of the header changed.
     *
     * @param offsetY      how many pixels of the header are shown now
     * @param headerHeight the header's full height in pixels
     */
    void onHeaderMove(int offsetY, int headerHeight);
}
