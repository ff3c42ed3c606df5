/*
 * Shows the user's transaction details as three tabs, recharge, withdrawal and other, over a
 * swipeable pager. IndicatorViewPager links the FixedIndicatorView tab strip to the SViewPager.
 * MyAdapter builds each tab label from the tabs array and supplies one fragment per page. It
 * creates each fragment the first time it is asked for and keeps it in the matching field after
 * that. The caller picks the starting page with the "c" extra.
 */
package com.belneto.zhongpai.activity.mine;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.fragment.BaseFragment;
import com.belneto.zhongpai.fragment.mine.BusinessDetailFragment1;
import com.belneto.zhongpai.fragment.mine.BusinessDetailFragment2;
import com.belneto.zhongpai.fragment.mine.BusinessDetailFragment3;
import com.belneto.zhongpai.widget.SViewPager;
import com.belneto.zhongpai.widget.main.ColorBar;
import com.belneto.zhongpai.widget.main.FixedIndicatorView;
import com.belneto.zhongpai.widget.main.IndicatorViewPager;
import com.belneto.zhongpai.widget.main.OnTransitionTextListener;

public class BusinessDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.businessdetail_tab)
    FixedIndicatorView businessdetailTab;
    @BindView(R.id.businessdetail_vp)
    SViewPager businessdetailVp;

    /**
     * Each field stays null until its page is first requested, and the same instance is reused
     * after that.
     */
    private BusinessDetailFragment1 fragment1;
    private BusinessDetailFragment2 fragment2;
    private BusinessDetailFragment3 fragment3;
    private LayoutInflater inflate;
    private IndicatorViewPager indicatorViewPager;
    /**
     * The array length sets the page count, and index i pairs with fragment i+1 in
     * getFragmentForPage.
     */
    String[] tabs = {"充值", "提现", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessdetail);
        ButterKnife.bind(this);
        intiView();
    }

    @Override
    protected void onNetReConnected() {

    }


    private void intiView() {
        tvTitle.setText("交易明细");

        // The red bar, u4 thick, is used as the tab strip's scroll bar.
        ColorBar cb = new ColorBar(getApplicationContext(),
                getResources().getColor(R.color.txt_red), getResources().getDimensionPixelSize(R.dimen.u4));
        businessdetailTab.setScrollBar(cb);

        // Both sizes come from the same dimension, so switching tabs changes only the text colour,
        // from grey to red.
        float unSelectSize = getResources().getDimensionPixelSize(R.dimen.u28);
        float selectSize = getResources().getDimensionPixelSize(R.dimen.u28);

        int selectColor = getResources().getColor(R.color.txt_red);
        int unSelectColor = getResources().getColor(R.color.txt_grey24);

        businessdetailTab.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));

        // With three pages and a limit of 2, every page stays within the limit of the current one,
        // so all three are kept once they are created.
        businessdetailVp.setOffscreenPageLimit(2);
        businessdetailVp.setCanScroll(true);//允许滑动
        indicatorViewPager = new IndicatorViewPager(businessdetailTab, businessdetailVp);
        // Assigned before setAdapter so that it is ready when tab views are requested.
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        // Defaults to page 0, and the value is passed to the pager without a range check.
        int c = getIntent().getIntExtra("c",0);
        businessdetailVp.setCurrentItem(c);
    }


    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        /**
         * Reuses convertView when one is given, and otherwise inflates tab_top, whose root must be
         * a TextView for the cast below.
         */
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabs[position]);
            int witdh = getTextWidth(textView);
            int padding = SizeUtils.dp2px(8);
            // Width is 1.3 times the measured text width plus 8dp. For example, a 100px label with
            // 8dp equal to 24px gives 130 + 24 = 154px.
            textView.setWidth((int) (witdh * 1.3f) + padding);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Positions outside 0 to 2 match no case and return null.
            BaseFragment fg = null;
            switch (position) {
                case 0:
                    if (fragment1 != null) fg = fragment1;
                    else fg = fragment1 = BusinessDetailFragment1.getInstance(BusinessDetailActivity.this);
                    break;
                case 1:
                    if (fragment2 != null) fg = fragment2;
                    else fg = fragment2 = BusinessDetailFragment2.getInstance(BusinessDetailActivity.this);
                    break;
                case 2:
                    if (fragment3 != null) fg = fragment3;
                    else fg = fragment3 = BusinessDetailFragment3.getInstance(BusinessDetailActivity.this);
                    break;
            }
            return fg;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports that pages never move, so a data change does not make the pager drop and
            // rebuild the cached fragments.
            return PagerAdapter.POSITION_UNCHANGED;
        }

        private int getTextWidth(TextView textView) {
            int w = 0;
            if (textView != null) {
                Rect bounds = new Rect();
                String text = textView.getText().toString();
                Paint paint = textView.getPaint();
                paint.getTextBounds(text, 0, text.length(), bounds);
                // left plus width is the right edge of the text measured from its drawing origin.
                // A null view gives 0.
                w = bounds.left + bounds.width();
            }
            return w;
        }
    }

    @OnClick({R.id.bt_back})
    public void onViewClicked() {
        finish();
    }
}
