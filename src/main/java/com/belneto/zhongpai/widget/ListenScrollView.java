/*
 * Passes touch start, touch end and every change in scroll offset to one listener.
 * dispatchTouchEvent sees each touch before the view handles it, so onScrollStart and onScrollEnd
 * bracket the gesture. onScrollChanged reports each new offset, including movement that continues
 * after the finger lifts.
 */
package com.belneto.zhongpai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports touch start and end and every scroll change.
 */
public class ListenScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollStart();

        void onScrollEnd();

        void onScrollChanged(ListenScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public ListenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollViewListener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                scrollViewListener.onScrollStart();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollViewListener.onScrollEnd();
            }
        }
        // The listener is told first and the touch is then passed on unchanged, so scrolling
        // behaves as in a plain ScrollView.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // l and t are the new horizontal and vertical offsets; oldl and oldt are the previous
            // ones.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
