/*
 * Keeps one child view per page, each with weight 1, and draws the scroll bar over them after the
 * children are drawn. IndicatorViewPager calls setTabs with the adapter and a click callback, then
 * forwards the pager's scroll and selection events to onPageScrolled and setCurrentItem. These
 * store the position and offset and invalidate the view, and dispatchDraw turns them into the
 * bar's location.
 */
package com.belneto.zhongpai.widget.main;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of equally wide tabs with a scroll bar that follows the pager. Filled and driven by
 * IndicatorViewPager.
 */
public class FixedIndicatorView extends LinearLayout {

    interface OnTabClickListener {
        void onTabClick(int position);
    }

    private ScrollBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private OnTabClickListener tabClickListener;
    private int scrollPosition;
    private float scrollOffset;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transitionListener = listener;
    }

    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, OnTabClickListener listener) {
        tabClickListener = listener;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, null, this);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabClickListener.onTabClick(position);
                }
            });
            // Zero width with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (transitionListener != null) {
                // Each tab is told whether it is the selected one; the listener changes only
                // TextView tabs.
                transitionListener.onTransition(getChildAt(i), i == position);
            }
        }
        // Resets the offset to 0 so the bar sits exactly under the selected tab.
        onPageScrolled(position, 0, 0);
    }

    void onPageScrolled(int position, float offset, int offsetPixels) {
        scrollPosition = position;
        scrollOffset = offset;
        if (scrollBar != null) {
            scrollBar.onPageScrolled(position, offset, offsetPixels);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // scrollPosition is the page at the left of the current scroll. If there is no such child,
        // for example before tabs are added, no bar is drawn.
        View tab = getChildAt(scrollPosition);
        if (scrollBar == null || tab == null) {
            return;
        }
        View next = getChildAt(scrollPosition + 1);
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        if (next != null) {
            // The centre moves linearly toward the next tab's centre; for example, centres 60 and
            // 180 with offset 0.25 give 90.
            center += ((next.getLeft() + next.getRight()) / 2f - center) * scrollOffset;
        }
        int width = scrollBar.getWidth(tab.getWidth());
        int height = scrollBar.getHeight(tab.getHeight());
        ScrollBar.Gravity gravity = scrollBar.getGravity();
        // TOP and TOP_FLOAT pin the bar to the top edge, and BOTTOM and BOTTOM_FLOAT pin it to the
        // bottom. Any other gravity centres it vertically; for example, a view height of 48 and a
        // bar height of 4 at the bottom give top 44.
        int top = gravity == ScrollBar.Gravity.TOP || gravity == ScrollBar.Gravity.TOP_FLOAT ? 0
                : gravity == ScrollBar.Gravity.BOTTOM || gravity == ScrollBar.Gravity.BOTTOM_FLOAT ? getHeight() - height
                : (getHeight() - height) / 2;
        View slide = scrollBar.getSlideView();
        // The slide view is never added as a child, so it is measured and laid out here on every
        // draw, at the size the ScrollBar asks for.
        slide.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        slide.layout(0, 0, width, height);
        canvas.save();
        // Shifts the canvas so the bar's own 0,0 lands at its left edge, centred on center; save
        // and restore undo the shift afterwards.
        canvas.translate(center - width / 2f, top);
        slide.draw(canvas);
        canvas.restore();
    }
}
