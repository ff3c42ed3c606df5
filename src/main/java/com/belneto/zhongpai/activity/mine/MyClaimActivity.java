/*
 * Tabbed screen of claim orders: a FixedIndicatorView tab strip is bound to an SViewPager through
 * IndicatorViewPager. MyAdapter supplies four tabs, each backed by its own fragment type, which is
 * created on first request and cached in a field. The starting tab comes from the "type" intent
 * extra, default 0. This screen does nothing itself when the network reconnects.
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
import com.belneto.zhongpai.fragment.mine.MyClaimFragmentAll;
import com.belneto.zhongpai.fragment.mine.MyClaimFragmentApply;
import com.belneto.zhongpai.fragment.mine.MyClaimFragmentFinish;
import com.belneto.zhongpai.fragment.mine.MyClaimFragmentReject;
import com.belneto.zhongpai.widget.SViewPager;
import com.belneto.zhongpai.widget.main.ColorBar;
import com.belneto.zhongpai.widget.main.FixedIndicatorView;
import com.belneto.zhongpai.widget.main.IndicatorViewPager;
import com.belneto.zhongpai.widget.main.OnTransitionTextListener;

public class MyClaimActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView                    tvTitle;
    @BindView(R.id.myorder_tab)
    FixedIndicatorView          myorderTab;
    @BindView(R.id.myorder_vp)
    SViewPager                  myorderVp;
    private IndicatorViewPager  indicatorViewPager;
    private LayoutInflater      inflate;
    /**
     * Tab labels; getCount uses its length, and its order must match the four cases in
     * getFragmentForPage.
     */
    String[]       tabs         = {"所有申请","申请中", "已处理","已驳回"};
    /**
     * Each fragment is created once on first request and reused; getInstance receives this
     * activity.
     */
    private MyClaimFragmentAll fragment1;
    private MyClaimFragmentApply fragment2;
    private MyClaimFragmentFinish fragment3;
    private MyClaimFragmentReject fragment4;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        intiView();
    }
    
    /**
     * Left empty, so this screen reloads nothing when the network reconnects.
     */
    @Override
    protected void onNetReConnected() {
    
    }
    
    private void intiView() {
        tvTitle.setText("理赔订单");
        //Tab选项卡设置
        ColorBar cb = new ColorBar(getApplicationContext(), getResources().getColor(R.color.txt_red), getResources().getDimensionPixelSize(R.dimen.u4));
        myorderTab.setScrollBar(cb);
        // Both sizes come from the same dimension, so selection changes only the text color.
        float unSelectSize = getResources().getDimensionPixelSize(R.dimen.u24);
        float selectSize = getResources().getDimensionPixelSize(R.dimen.u24);
        int selectColor = getResources().getColor(R.color.txt_red);
        int unSelectColor = getResources().getColor(R.color.txt_grey24);
        myorderTab.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        //ViewPager设置
        myorderVp.setOffscreenPageLimit(1);
        myorderVp.setCanScroll(true);
        //为ViewPager和Tab关联
        indicatorViewPager = new IndicatorViewPager(myorderTab, myorderVp);
        inflate = LayoutInflater.from(getApplicationContext());
        //为tab关联各自的fragment
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Jumps to the requested tab without animation; 0 maps to the first label.
        indicatorViewPager.setCurrentItem(getIntent().getIntExtra("type", 0), false);
    }
    
    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
    
    /**
     * Supplies a label view and a fragment for each of the four positions.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        
        @Override
        public int getCount() {
            return tabs.length;
        }
        
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // convertView is reused when given; the inflated layout's root is cast to TextView, so
            // it must be one.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabs[position]);
            // Tab width is the measured text width times 1.3, truncated, plus 8 dp. Example: text
            // 100 px and 16 px for 8 dp give 130 + 16 = 146 px.
            int witdh = getTextWidth(textView);
            int padding = SizeUtils.dp2px(8);
            textView.setWidth(((int) (witdh * 1.3f)) + padding);
            return convertView;
        }
        
        /**
         * Returns the right edge of the drawn text, bounds.left + width, measured with the view's
         * own Paint; a null view gives 0.
         */
        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.left + bounds.width();
        }
        
        @Override
        public Fragment getFragmentForPage(int position) {
            // A position outside 0 to 3 returns null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = (fragment1 != null ? fragment1 : (fragment1 = MyClaimFragmentAll.getInstance(MyClaimActivity.this)));
                    break;
                case 1:
                    fragment = (fragment2 != null ? fragment2 : (fragment2 = MyClaimFragmentApply.getInstance(MyClaimActivity.this)));
                    break;
                case 2:
                    fragment = (fragment3 != null ? fragment3 : (fragment3 = MyClaimFragmentFinish.getInstance(MyClaimActivity.this)));
                    break;
                case 3:
                    fragment = (fragment4 != null ? fragment4 : (fragment4 = MyClaimFragmentReject.getInstance(MyClaimActivity.this)));
                    break;
            }
            return fragment;
        }
        
        @Override
        public int getItemPosition(Object object) {
            // POSITION_UNCHANGED tells the pager to keep its existing fragments when the adapter
            // reports a change.
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}
