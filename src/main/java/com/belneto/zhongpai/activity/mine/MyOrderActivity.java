/*
 * Shows a title bar and six order tabs over a swipeable pager, with each tab backed by its own
 * fragment class. intiView reads two intent extras: isnobt, which is passed into every page
 * fragment it creates, and type, the index of the page shown first. MyAdapter builds each tab's
 * label from tabs and creates each page fragment lazily, caching it in one of fragment1 to
 * fragment6 so that later requests for the same position reuse it. Activity results are passed on
 * only to the fragment at position 1, and only if it exists.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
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
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentJpcg;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentJpsb;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentYcj;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentYfh;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentYfk;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentYwc;
import com.belneto.zhongpai.widget.SViewPager;
import com.belneto.zhongpai.widget.main.ColorBar;
import com.belneto.zhongpai.widget.main.FixedIndicatorView;
import com.belneto.zhongpai.widget.main.IndicatorViewPager;
import com.belneto.zhongpai.widget.main.OnTransitionTextListener;

public class MyOrderActivity extends BaseActivity {

  /**
   * Bound to the back button. Finishing the activity is its only action.
   */
  @OnClick(R.id.bt_back) public void onViewClicked() {
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // fragment2 stays null until the pager first asks for position 1. Results that arrive before
    // then go no further than the superclass.
    if (fragment2 != null) {
      fragment2.onActivityResult(requestCode, resultCode, data);
    }
  }

  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.myorder_tab) FixedIndicatorView myorderTab;
  @BindView(R.id.myorder_vp) SViewPager myorderVp;
  private IndicatorViewPager indicatorViewPager;
  private LayoutInflater inflate;
  /**
   * Label order fixes page order: index i here is the position handled by case i in
   * getFragmentForPage, and the array's length is what getCount returns.
   */
  String[] tabs = {"已出价","竞拍成功","已付款","已发货","已完成","竞拍失败"};
  private MyOrderFragmentYcj fragment1;
  private MyOrderFragmentJpcg fragment2;
  private MyOrderFragmentYfk fragment3;
  private MyOrderFragmentYfh fragment4;
  private MyOrderFragmentYwc fragment5;
  private MyOrderFragmentJpsb fragment6;
  /**
   * False when the intent has no isnobt extra. It is read before the adapter is set, so every
   * fragment is created with its final value.
   */
  private boolean isNobt = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_order);
    ButterKnife.bind(this);
    intiView();
  }

  @Override protected void onNetReConnected() {

  }

  private void intiView() {
    isNobt = getIntent().getBooleanExtra("isnobt", false);
    tvTitle.setText("我的拍单");
    // The bar under the selected tab uses the txt_red color and takes its thickness from dimen u4.
    ColorBar cb =
        new ColorBar(this.getApplicationContext(), getResources().getColor(R.color.txt_red),
            getResources().getDimensionPixelSize(R.dimen.u4));
    myorderTab.setScrollBar(cb);

    // Both sizes come from the same u28 dimension, so selected and unselected tabs differ only in
    // color.
    float unselectSize = getResources().getDimensionPixelSize(R.dimen.u28);
    float selectSize = getResources().getDimensionPixelSize(R.dimen.u28);
    int selectColor = getResources().getColor(R.color.txt_red);
    int unselectColor = getResources().getColor(R.color.txt_grey24);
    myorderTab.setOnTransitionListener(
        new OnTransitionTextListener().setColor(selectColor, unselectColor)
            .setSize(selectSize, unselectSize));
    // Keeps one page on each side of the current one alive, so swiping to a neighbour does not
    // rebuild it.
    myorderVp.setOffscreenPageLimit(1);
    myorderVp.setCanScroll(true);
    indicatorViewPager = new IndicatorViewPager(myorderTab, myorderVp);
    // inflate must be set before setAdapter, because getViewForTab uses it to create tab views.
    inflate = LayoutInflater.from(this.getApplicationContext());
    indicatorViewPager.setAdapter(new MyAdapter(this.getSupportFragmentManager()));
    // Opens the page whose index comes from the type extra, or page 0 when the extra is absent.
    indicatorViewPager.setCurrentItem(getIntent().getIntExtra("type",0),false);
  }
  /**
   * Returns the pager's current index, which uses the same numbering as tabs.
   */
  public int getCurrent(){
    return myorderVp.getCurrentItem();
  }
  /**
   * 指示器和滚动条适配器
   */
  private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    public MyAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override public int getCount() {
      return tabs.length;
    }

    /**
     * Reuses convertView when one is given. The root of tab_top is cast directly to TextView, so
     * it must be one.
     */
    @Override public View getViewForTab(int position, View convertView, ViewGroup container) {
      if (convertView == null) {
        convertView = inflate.inflate(R.layout.tab_top, container, false);
      }
      TextView textView = (TextView) convertView;
      textView.setText(tabs[position]);
      // Example: a label measured at 100 px gets a width of (int)(100 * 1.3) = 130 px, plus 8 dp
      // converted to pixels.
      int witdh = getTextWidth(textView);
      int padding = SizeUtils.dp2px(8);
      textView.setWidth((int) (witdh * 1.3f) + padding);
      return convertView;
    }

    /**
     * Each case returns the cached fragment or creates one via getInstance with this activity and
     * isNobt, then caches it. A position outside 0 to 5 matches no case and returns null.
     */
    @Override public Fragment getFragmentForPage(int position) {
      BaseFragment bf = null;
      switch (position) {
        case 0:
          if (fragment1 != null) {
            bf = fragment1;
          } else {
            fragment1 = MyOrderFragmentYcj.getInstance(MyOrderActivity.this, isNobt);
            bf = fragment1;
          }
          break;
        case 1:
          if (fragment2 != null) {
            bf = fragment2;
          } else {
            fragment2 = MyOrderFragmentJpcg.getInstance(MyOrderActivity.this, isNobt);
            bf = fragment2;
          }
          break;
        case 2:
          if (fragment3 != null) {
            bf = fragment3;
          } else {
            fragment3 = MyOrderFragmentYfk.getInstance(MyOrderActivity.this, isNobt);
            bf = fragment3;
          }
          break;
        case 3:
          if (fragment4 != null) {
            bf = fragment4;
          } else {
            fragment4 = MyOrderFragmentYfh.getInstance(MyOrderActivity.this, isNobt);
            bf = fragment4;
          }
          break;
        case 4:
          if (fragment5 != null) {
            bf = fragment5;
          } else {
            fragment5 = MyOrderFragmentYwc.getInstance(MyOrderActivity.this, isNobt);
            bf = fragment5;
          }
          break;
        case 5:
          if (fragment6 != null) {
            bf = fragment6;
          } else {
            fragment6 = MyOrderFragmentJpsb.getInstance(MyOrderActivity.this, isNobt);
            bf = fragment6;
          }
          break;
      }
      return bf;
    }

    /**
     * POSITION_UNCHANGED tells the pager that pages never move or disappear, so
     * notifyDataSetChanged keeps the existing fragments.
     */
    @Override public int getItemPosition(Object object) {
      return PagerAdapter.POSITION_UNCHANGED;
    }
  }

  /**
   * Measures the label with the TextView's own Paint, so the result follows its current text size.
   * It returns 0 for a null view.
   */
  private int getTextWidth(TextView textView) {
    if (textView == null) {
      return 0;
    }
    Rect bounds = new Rect();
    String str = textView.getText().toString();
    Paint paint = textView.getPaint();
    paint.getTextBounds(str, 0, str.length(), bounds);
    // Gives the right edge of the drawn text, counting any left offset. Example: left 2 and width
    // 98 give 100.
    return bounds.left + bounds.width();
  }
}
