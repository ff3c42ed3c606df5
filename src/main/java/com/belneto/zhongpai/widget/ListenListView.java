/*
 * Turns the list's own scroll callbacks into two simpler signals: a request for the next page and
 * an estimated vertical scroll distance. The view registers itself as its scroll listener, so both
 * callbacks below run for every scroll. The refreshing flag is set before a request and blocks
 * further requests until the caller calls completeRefresh.
 */
package com.belneto.zhongpai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks for the next page when a scroll stops on its last row, and reports how far
 * it is scrolled. completeRefresh() allows the next request.
 */
public class ListenListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnreOnLastItemVisibleListener {
        void beforeRefresh();

        void doRefresh();
    }

    public interface ScrollYListener {
        void onScrollY(int scrollY);
    }

    private OnreOnLastItemVisibleListener lastItemVisibleListener;
    private ScrollYListener scrollYListener;
    private boolean refreshing;

    public ListenListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the view is its own listener, a later setOnScrollListener call by a caller would
        // replace these callbacks and silence both listeners.
        setOnScrollListener(this);
    }

    public void setOnLastItemVisibleListener(OnreOnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    public void setOnScrollYListener(ScrollYListener listener) {
        scrollYListener = listener;
    }

    public void completeRefresh() {
        refreshing = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling has stopped, the list is not empty and the last adapter row is
        // at least partly visible; for example, 20 rows with last visible position 19 qualifies.
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisibleListener != null && !refreshing
                && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            // Set before the callbacks run; until completeRefresh clears it, later stops at the
            // bottom request nothing.
            refreshing = true;
            lastItemVisibleListener.beforeRefresh();
            lastItemVisibleListener.doRefresh();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollYListener == null) {
            return;
        }
        View first = getChildAt(0);
        // Multiplies the rows above by the first child's height and adds how far that child is
        // pushed above the top; for example, first row 3 with 100 px rows and top -40 gives 340.
        // This assumes equal row heights, and with no children it reports 0.
        scrollYListener.onScrollY(first == null ? 0 : firstVisibleItem * first.getHeight() - first.getTop());
    }
}
