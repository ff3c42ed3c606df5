/*
 * Shows the user's vouchers on four tabbed pages and lets the user add a voucher by entering a
 * code in a bottom popup. onCreate binds the views and builds the tab strip and pager. The pager's
 * adapter creates each page's fragment on first request and keeps it in a field. From the popup,
 * doUp sends the code and the chosen kind on a worker thread and handles the reply on the UI
 * thread. After a successful activation, confirming the dialog makes the first two cached
 * fragments reload.
 */
package com.belneto.zhongpai.activity.mine;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.VoucherController;
import com.belneto.zhongpai.fragment.mine.MyCouponFragment;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.SViewPager;
import com.belneto.zhongpai.widget.main.ColorBar;
import com.belneto.zhongpai.widget.main.FixedIndicatorView;
import com.belneto.zhongpai.widget.main.IndicatorViewPager;
import com.belneto.zhongpai.widget.main.OnTransitionTextListener;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.mycoupon_tab)
    FixedIndicatorView mycouponTab;
    @BindView(R.id.mycoupon_vp)
    SViewPager mycouponVp;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * Tab labels. Their count is the page count, and the label at index i is the tab for page i.
     */
    String[] tabs = new String[]{"全部类型", "已激活", "已使用", "已过期"};
    /**
     * Each page's fragment is stored in one of these fields the first time getFragmentForPage
     * creates it; doUp later refreshes fragment1 and fragment2 through them.
     */
    private MyCouponFragment fragment1;
    private MyCouponFragment fragment2;
    private MyCouponFragment fragment3;
    private MyCouponFragment fragment4;
    /**
     * Voucher kind sent to the server as a decimal string. showPop resets it to 1, and the popup's
     * two option rows switch it between 1 and 2.
     */
    private int type;
    /**
     * The popup instance built by the latest showPop call; its confirm and close buttons dismiss
     * whichever instance this field holds.
     */
    private PopupWindow popAddCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        ButterKnife.bind(this);
        intiView();
    }

    @Override
    protected void onNetReConnected() {

    }

    private void intiView() {
        ColorBar cb = new ColorBar(getApplicationContext(), getResources().getColor(R.color.txt_red), getResources().getDimensionPixelSize(R.dimen.u4));
        mycouponTab.setScrollBar(cb);
        // Selected and unselected tabs read the same size resource, so switching tabs changes only
        // the text color.
        float unSelectSize = getResources().getDimensionPixelSize(R.dimen.u28);
        float selectSize = getResources().getDimensionPixelSize(R.dimen.u28);
        int selectColor = getResources().getColor(R.color.txt_red);
        int unSelectColor = getResources().getColor(R.color.txt_grey24);
        mycouponTab.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // A limit of 4 with four pages keeps every fragment alive once created, so the cached
        // fields keep pointing at attached pages.
        mycouponVp.setOffscreenPageLimit(4);
        mycouponVp.setCanScroll(true);
        indicatorViewPager = new IndicatorViewPager(mycouponTab, mycouponVp);
        inflate = LayoutInflater.from(getApplicationContext());

        indicatorViewPager.setAdapter(new MyCouponActivity.MyAdapter(getSupportFragmentManager()));
        // The opening tab comes from the "type" intent extra and defaults to page 0.
        indicatorViewPager.setCurrentItem(getIntent().getIntExtra("type", 0), false);
    }


    @OnClick({R.id.bt_back, R.id.bt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_right:
                showPop();
                break;
        }
    }

    private void showPop() {
        // The selection goes back to kind 1 each time the popup opens; that is the kind the btYue
        // row picks. The previous choice is not carried over.
        type = 1;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_addcoupon, null);
        final ImageView ivBaozhengjin = (ImageView) contentView.findViewById(R.id.iv_baozhengjin);
        ImageView cha = (ImageView) contentView.findViewById(R.id.cha);
        LinearLayout btBaozhengjin = (LinearLayout) contentView.findViewById(R.id.bt_baozhengjin);
        final ImageView ivYue = (ImageView) contentView.findViewById(R.id.iv_yue);
        LinearLayout btYue = (LinearLayout) contentView.findViewById(R.id.bt_yue);
        final EditText ed = (EditText) contentView.findViewById(R.id.ed);
        TextView bt = (TextView) contentView.findViewById(R.id.bt);

        btBaozhengjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard skips redundant image swaps when the already-chosen row is tapped
                // again. cb2 marks the chosen row and cb1 the other one.
                if (type != 2) {
                    type = 2;
                    ivBaozhengjin.setImageResource(R.drawable.cb2);
                    ivYue.setImageResource(R.drawable.cb1);
                }
            }
        });
        btYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 1) {
                    type = 1;
                    ivBaozhengjin.setImageResource(R.drawable.cb1);
                    ivYue.setImageResource(R.drawable.cb2);
                }
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only code shows a toast and keeps the popup open.
                // Otherwise the trimmed code is sent and the popup closes before the server
                // replies.
                if (StringUtils.isEmpty(ed.getText().toString().trim())) {
                    showToast("请输入券码");
                    return;
                }
                doUp(ed.getText().toString().trim());
                popAddCoupon.dismiss();
            }
        });
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popAddCoupon.dismiss();
            }
        });
        popAddCoupon = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popAddCoupon.setFocusable(true);
        popAddCoupon.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popAddCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On older platform versions a PopupWindow only reacts to outside touches and the back key
        // when it has a background. This lets a tap outside the popup dismiss it.
        popAddCoupon.setBackgroundDrawable(new BitmapDrawable());
        popAddCoupon.setOutsideTouchable(true);
        popAddCoupon.setTouchable(true);
        popAddCoupon.setAnimationStyle(R.style.popwindow_anim_bottom);
        // Setting alpha 0.4 on the activity's own window dims the screen behind the popup; the
        // dismiss listener sets it back to 1.0.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        //调暗弹窗背后的窗口
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(lp);
        //添加pop窗口关闭事件
        popAddCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        popAddCoupon.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows a loading indicator, then calls the server off the main thread and switches to the UI
     * thread for the result. An empty response only hides the indicator and shows no message. Code
     * "200" shows a success dialog; any other code shows the server's message.
     */
    private void doUp(final String code) {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = VoucherController.activateVoucher(getTokenId(), getSavedUser().getId(), code, type + "");
                MyCouponActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            if ("200".equals(ogb.getCode())) {
                                // Confirming the success dialog reloads only the first two pages.
                                // Pages 2 and 3 keep their current content until they reload by
                                // other means.
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        if (null != fragment1) {
                                            fragment1.doRefresh(true);
                                        }
                                        if (null != fragment2) {
                                            fragment2.doRefresh(true);
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "激活成功");
                            } else {
                                showInfo(ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Supplies one inflated tab label and one cached MyCouponFragment for each entry in tabs.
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
            if (convertView == null) {
                // Reuses convertView when one is passed in, and inflates tab_top only when it is
                // missing. The cast below assumes tab_top's root is a TextView.
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabs[position]);
            // Tab width is the measured text width × 1.3 plus 8dp. Example: 100px of text at
            // density 2.0 gives (int)130 + 16 = 146px.
            int witdh = getTextWidth(textView);
            int padding = SizeUtils.dp2px(8);
            textView.setWidth((int) (witdh * 1.3f) + padding);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            MyCouponFragment fragment = null;
            // Pages 0 and 1 pass their own position to getInstance. Page 2 passes 3 and page 3
            // passes 2, so for the last two pages the argument differs from the position.
            switch (position) {
                case 0:
                    if (null != fragment1) {
                        fragment = fragment1;
                    } else {
                        fragment1 = MyCouponFragment.getInstance(MyCouponActivity.this,position);
                        fragment = fragment1;
                    }
                    break;
                case 1:
                    if (null != fragment2) {
                        fragment = fragment2;
                    } else {
                        fragment2 = MyCouponFragment.getInstance(MyCouponActivity.this,position);
                        fragment = fragment2;
                    }
                    break;
                case 2:
                    if (null != fragment3) {
                        fragment = fragment3;
                    } else {
                        fragment3 = MyCouponFragment.getInstance(MyCouponActivity.this, 3);
                        fragment = fragment3;
                    }
                    break;
                case 3:
                    if (null != fragment4) {
                        fragment = fragment4;
                    } else {
                        fragment4 = MyCouponFragment.getInstance(MyCouponActivity.this, 2);
                        fragment = fragment4;
                    }
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as unchanged makes the pager keep its existing fragments on a
            // data-set change rather than recreating them. That keeps them in step with the cached
            // fields.
            return PagerAdapter.POSITION_UNCHANGED;
        }

        private int getTextWidth(TextView textView) {
            int width = 0;
            if (textView != null) {
                Rect bounds = new Rect();
                String text = textView.getText().toString();
                Paint paint = textView.getPaint();
                paint.getTextBounds(text, 0, text.length(), bounds);
                // left + width equals bounds.right, so the result also counts any offset of the
                // glyphs from the drawing origin. A null TextView yields 0.
                width = bounds.left + bounds.width();

            }
            return width;
        }
    }
}
