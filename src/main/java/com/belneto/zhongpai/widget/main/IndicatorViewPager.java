/*
 * Connects the tab row and the pager in both directions and keeps no state of its own beyond the
 * two views. The constructor forwards pager scrolling and selection to the indicator. setAdapter
 * builds the tabs with a click callback that turns the pager, installs the fragment adapter and
 * matches the highlight to the pager's page. The nested adapter gathers the count, tab views and
 * fragments in one class and exposes them to the pager through an inner FragmentListPageAdapter.
 */
package com.belneto.zhongpai.widget.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belneto.zhongpai.widget.FragmentListPageAdapter;

/**
 * Binds a FixedIndicatorView to a ViewPager of fragments: a tab click turns the pager, and
 * paging moves the bar and recolours the tabs.
 */
public class IndicatorViewPager {

    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;

    public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        // Registered in the constructor, so scroll events reach the indicator even before
        // setAdapter; with no tabs yet, dispatchDraw finds no tab and draws no bar.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        indicatorView.setTabs(adapter, new FixedIndicatorView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Turns with animation; the resulting scroll and selection events move the bar and
                // recolour the tabs through the listener above.
                viewPager.setCurrentItem(position, true);
            }
        });
        viewPager.setAdapter(adapter.pagerAdapter);
        // Matches the highlight to whatever page the pager shows once the adapter is set.
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        // Reads the pager's page back instead of using item, so the indicator shows the page the
        // pager actually chose.
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public static abstract class IndicatorFragmentPagerAdapter {

        private final FragmentListPageAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            // Every call on the inner adapter goes to this class's methods, so subclasses
            // implement only getCount, getViewForTab and getFragmentForPage.
            pagerAdapter = new FragmentListPageAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public int getItemPosition(Object object) {
            // POSITION_UNCHANGED tells the pager that existing pages keep their place when the
            // data changes; subclasses may override this.
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}
