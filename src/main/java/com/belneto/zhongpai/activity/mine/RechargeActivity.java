/*
 * Shows the user's account in two swipeable pages, RechargeFragment1 and RechargeFragment2, under
 * two tab buttons. getData fetches the account with AccountController.selectAccount on a worker
 * thread and, on a 200 reply, stores its zp part in ab and only then installs the pager adapter,
 * so no page is built before ab is known. The adapter creates the fragments lazily and keeps them
 * in fields; getAB later refetches the account and pushes the new ab into whichever fragments
 * exist. change keeps the tab highlight in step with the shown page.
 */
package com.belneto.zhongpai.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.AccointBean;
import com.belneto.zhongpai.bean.MineBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.AccountController;
import com.belneto.zhongpai.fragment.BaseFragment;
import com.belneto.zhongpai.fragment.mine.RechargeFragment1;
import com.belneto.zhongpai.fragment.mine.RechargeFragment2;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.FragmentListPageAdapter;
import com.belneto.zhongpai.widget.SViewPager;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recharge_bt1)
    TextView rechargeBt1;
    @BindView(R.id.recharge_bt2)
    TextView rechargeBt2;
    @BindView(R.id.recharge_v1)
    View rechargeV1;
    @BindView(R.id.recharge_v2)
    View rechargeV2;
    @BindView(R.id.recharge_vp)
    SViewPager rechargeVp;

    /**
     * Account data from the last successful fetch; null until then, and handed to both fragments.
     */
    private AccointBean ab;
    /**
     * Built once by PagerAdapter.getItem and kept, so getAB can reach them and any later adapter
     * returns the same instances.
     */
    private RechargeFragment1 fragment1;
    private RechargeFragment2 fragment2;
    /**
     * Read from the "bzj" intent extra in initView; null if the extra is absent. Only the first
     * page receives it.
     */
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    /**
     * A restored connection refetches the account and, on success, installs a fresh adapter.
     */
    @Override
    protected void onNetReConnected() {
        getData();
    }

    @OnClick({R.id.bt_back, R.id.recharge_bt1, R.id.recharge_bt2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.recharge_bt1:
                // Nothing happens when the page is already shown; change is also called from
                // onPageSelected, so the highlight follows both taps and swipes.
                if(rechargeVp.getCurrentItem()!=0){
                    change(0);
                    rechargeVp.setCurrentItem(0);
                }
                break;
            case R.id.recharge_bt2:
                if(rechargeVp.getCurrentItem()!=1){
                    change(1);
                    rechargeVp.setCurrentItem(1);
                }
                break;
        }
    }

    protected void initView() {
        price = getIntent().getStringExtra("bzj");
        tvTitle.setText("充值｜互转");
        rechargeVp.setCanScroll(true);
        // With only two pages, a limit of 1 keeps both fragments attached while either one is
        // shown.
        rechargeVp.setOffscreenPageLimit(1);
        rechargeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                change(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = AccountController.selectAccount(getTokenId(), getSavedUser().getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // An empty reply is dropped without a message; a parsed non-200 reply goes
                        // to checkError with its code and message, and an unparseable one does
                        // nothing.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<MineBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<MineBean>>() {
                            });
                            if (ogb != null&&"200".equals(ogb.getCode())){
                                ab = ogb.getData().getZp();
                                // A new adapter is set on every successful fetch; the cached
                                // fragments are handed back by getItem rather than rebuilt, so
                                // their creation arguments stay those of the first build.
                                rechargeVp.setAdapter(new PagerAdapter(getSupportFragmentManager()));
                            }else if (ogb != null) {
                                checkError(ogb.getCode(),ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void change(int pos) {
        // Both tabs are first reset to grey with the underline hidden, then the one at pos is
        // marked red with its underline shown; a pos other than 0 or 1 leaves both reset.
        rechargeBt1.setTextColor(getResources().getColor(R.color.txt_grey3));
        rechargeBt2.setTextColor(getResources().getColor(R.color.txt_grey3));
        rechargeV1.setVisibility(View.INVISIBLE);
        rechargeV2.setVisibility(View.INVISIBLE);
        switch (pos) {
            case 0:
                rechargeBt1.setTextColor(getResources().getColor(R.color.txt_red));
                rechargeV1.setVisibility(View.VISIBLE);
                break;
            case 1:
                rechargeBt2.setTextColor(getResources().getColor(R.color.txt_red));
                rechargeV2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Serves exactly two full-width pages and hands out the cached fragment fields instead of new
     * instances.
     */
    private class PagerAdapter extends FragmentListPageAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page may have changed whenever the adapter
            // is notified, so pages are looked up again through getItem.
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position other than 0 or 1; getCount keeps the pager's positions
            // within these two.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    if (fragment1 == null) {
                        fragment1 = RechargeFragment1.getInstance(RechargeActivity.this,ab,price);
                    }
                    fragment = fragment1;
                    break;
                case 1:
                    if (fragment2 == null) {
                        fragment2 = RechargeFragment2.getInstance(RechargeActivity.this,ab);
                    }
                    fragment = fragment2;
                    break;
            }
            return fragment;
        }
    }

    /**
     * Refetches the account like getData but keeps the current adapter, only calling setAb on
     * fragments already created; a page not yet built gets the new ab when getItem makes it.
     */
    public void getAB() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = AccountController.selectAccount(getTokenId(), getSavedUser().getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<MineBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<MineBean>>() {
                            });
                            if (ogb != null&&"200".equals(ogb.getCode())){
                                ab = ogb.getData().getZp();
                                if (fragment1!=null){
                                    fragment1.setAb(ab);
                                }
                                if (fragment2!=null){
                                    fragment2.setAb(ab);
                                }
                            }else if (ogb != null) {
                                checkError(ogb.getCode(),ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

}
