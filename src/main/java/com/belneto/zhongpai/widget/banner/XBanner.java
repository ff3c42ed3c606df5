/*
 * Shows a list of models as pages in an inner ViewPager and fakes an endless loop. The pager gets
 * far more pages than there are models, and each page index maps back to a model by modulo the
 * model count. setData fills the models, rebuilds the dots and jumps to the middle of that long
 * range. The turn runnable then advances one page every INTERVAL milliseconds and re-posts itself.
 * Touch, attach and detach start or stop the runnable, and the page-change listener keeps the
 * highlighted dot in step.
 */
package com.belneto.zhongpai.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture banner that turns by itself every few seconds, endlessly in one direction, with a dot
 * per picture. Each page is an item layout (or a plain ImageView) filled by the XBannerAdapter.
 * Turning pauses while a finger is down.
 */
public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    public interface OnTListener {
        void down();

        void up();
    }

    private static final int INTERVAL = 3000;
    /**
     * Number of copies of the model list on each side of the start page; with 5 models the pager
     * has 10000 pages and starts at page 5000.
     */
    private static final int LOOPS = 1000;

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final List<Object> models = new ArrayList<>();
    private int itemLayout;
    private XBannerAdapter mAdapter;
    private OnItemClickListener onItemClickListener;
    private OnTListener onTListener;
    /**
     * Each run moves one page to the right with animation and schedules itself again, so one
     * posted instance keeps the banner turning until removeCallbacks stops it.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, INTERVAL);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the page back to its dot; for example, page 5003 with 5 models lights dot
                // 3.
                selectDot(position % models.size());
            }
        });
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnTListener(OnTListener listener) {
        onTListener = listener;
    }

    public void setData(List<?> models, List<String> tips) {
        setData(0, models, tips);
    }

    /**
     * Shows one page per model, each inflated from itemLayout (0 gives a plain ImageView). Tips
     * are not shown.
     */
    public void setData(int itemLayout, List<?> models, List<String> tips) {
        this.itemLayout = itemLayout;
        this.models.clear();
        this.models.addAll(models);
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and recreate
        // every page it holds, now showing the new models.
        viewPager.getAdapter().notifyDataSetChanged();
        dots.removeAllViews();
        // A single picture gets no dots, so selectDot has nothing to colour.
        int dotCount = models.size() > 1 ? models.size() : 0;
        for (int i = 0; i < dotCount; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Each dot has its own GradientDrawable, so selectDot can recolour one dot without
            // affecting the others.
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
        // Page models.size() * LOOPS maps to model 0 and leaves that many pages on both sides. The
        // jump is made without animation so it is not seen.
        viewPager.setCurrentItem(models.size() > 1 ? models.size() * LOOPS : 0, false);
        selectDot(0);
        // startTurning first removes any pending turn, so repeated setData calls never stack
        // several runnables.
        startTurning();
    }

    private void selectDot(int index) {
        // The highlighted dot is opaque white; the others are half-transparent white.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == index ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    private void startTurning() {
        // Removing first keeps at most one turn pending. With one model or none, nothing is posted
        // and the banner stays still.
        removeCallbacks(turn);
        if (models.size() > 1) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pausing on finger down keeps the automatic turn from fighting a drag; the matching
            // up or cancel restarts a full interval.
            removeCallbacks(turn);
            if (onTListener != null) {
                onTListener.down();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTurning();
            if (onTListener != null) {
                onTListener.up();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning when the banner is attached to a window again.
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so the runnable does not keep re-posting while the view is off
        // screen.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With more than one model, the list is repeated 2 * LOOPS times. With one model or
            // none, the count is the plain size, so the pager cannot swipe past the end.
            return models.size() > 1 ? models.size() * LOOPS * 2 : models.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This real model index, not the page index, is what the click listener and loadBanner
            // receive.
            final int real = position % models.size();
            View view;
            if (itemLayout != 0) {
                // Inflated with attachToRoot false; the view is added to the container further
                // down, after its click listener is set.
                view = LayoutInflater.from(getContext()).inflate(itemLayout, container, false);
            } else {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view = iv;
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, real);
                    }
                }
            });
            container.addView(view);
            if (mAdapter != null) {
                // Filling the view is left entirely to the XBannerAdapter; without one, the pages
                // stay empty.
                mAdapter.loadBanner(XBanner.this, models.get(real), view, real);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
