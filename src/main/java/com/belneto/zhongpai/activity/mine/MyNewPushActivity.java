/*
 * Shows the user's invitation page: the user's referrer, share code, avatar and a QR code of the
 * share link, plus a list of referred users. getData fetches the profile and the list one after
 * the other on a worker thread, then fills both on the UI thread. Two content sections can be
 * switched by two copies of the section buttons: an inline pair, and a floating pair the scroll
 * listener shows once the header has scrolled out of view. Each switch first resets both copies
 * through recover, then highlights the chosen section in both, so the two menus stay in sync.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.FansAdapter;
import com.belneto.zhongpai.bean.FansBean;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.MyPushBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.UserCenterController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ListViewForScrollView;
import com.belneto.zhongpai.widget.ListenScrollView;

import java.util.List;

public class MyNewPushActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_menu)
    LinearLayout btMenu;
    @BindView(R.id.bt_share)
    TextView btShare;
    @BindView(R.id.mynewpush_bt1)
    LinearLayout mynewpushBt1;
    @BindView(R.id.mynewpush_tv1)
    TextView mynewpushTv1;
    @BindView(R.id.mynewpush_v1)
    View mynewpushV1;
    @BindView(R.id.mynewpush_bt2)
    LinearLayout mynewpushBt2;
    @BindView(R.id.mynewpush_tv2)
    TextView mynewpushTv2;
    @BindView(R.id.mynewpush_v2)
    View mynewpushV2;
    @BindView(R.id.mynewpush_ll1)
    LinearLayout mynewpushLl1;
    @BindView(R.id.mynewpush_iv_head)
    ImageView mynewpushIvHead;
    @BindView(R.id.mynewpush_fansnum)
    TextView mynewpushFansnum;
    @BindView(R.id.mynewpush_tv_tuijianren)
    TextView mynewpushTvTuijianren;
    @BindView(R.id.mynewpush_tv_tuijianhao)
    TextView mynewpushTvTuijianhao;
    @BindView(R.id.mynewpush_bt_tuijianren)
    TextView mynewpushBtTuijianren;
    @BindView(R.id.mynewpush_lv)
    ListViewForScrollView mynewpushLv;
    @BindView(R.id.mynewpush_ll2)
    LinearLayout mynewpushLl2;
    @BindView(R.id.mynewpush_iv_2wm)
    ImageView mynewpushIv2wm;
    @BindView(R.id.myrecommend_bt1)
    LinearLayout myrecommendBt1;
    @BindView(R.id.myrecommend_tv1)
    TextView myrecommendTv1;
    @BindView(R.id.myrecommend_v1)
    View myrecommendV1;
    @BindView(R.id.myrecommend_bt2)
    LinearLayout myrecommendBt2;
    @BindView(R.id.myrecommend_tv2)
    TextView myrecommendTv2;
    @BindView(R.id.myrecommend_v2)
    View myrecommendV2;
    @BindView(R.id.myrecommend_ll_menu)
    LinearLayout myrecommendLlMenu;
    @BindView(R.id.myrecommend_lsv)
    ListenScrollView myrecommendLsv;
    /**
     * Stays null until a profile response with code "200" arrives; the share button checks for
     * this before using it.
     */
    private MyPushBean mpb;
    private FansAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_push);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        tvTitle.setText("我的邀请");
        // The list is wired to an empty adapter here and filled later by setList when getData's
        // reply arrives.
        adapter = new FansAdapter(this);
        mynewpushLv.setAdapter(adapter);
        myrecommendLsv.setScrollViewListener(new ListenScrollView.ScrollViewListener() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollEnd() {

            }

            @Override
            public void onScrollChanged(ListenScrollView scrollView, int x, int y, int oldx, int oldy) {
                // 滚过头部后显示悬浮的切换菜单
                if (y > getResources().getDimensionPixelOffset(R.dimen.u260)) {
                    myrecommendLlMenu.setVisibility(View.VISIBLE);
                } else {
                    myrecommendLlMenu.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onNetReConnected() {
        // Reconnecting reloads both the profile and the list, with a new loading indicator.
        getData();
    }

    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both requests run in sequence on the same worker thread, and the UI updates only
                // after both have returned.
                final String data = UserCenterController.getUserBase(getSavedUser().getId(), getTokenId());
                final String data1 = UserCenterController.selectCheckReferencesPageList(getSavedUser().getId(), getTokenId(), "1", "1000");
                MyNewPushActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or failed profile reply is ignored without a message; the header
                        // keeps whatever it showed before.
                        if (null != data) {
                            OkGoBean<MyPushBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<MyPushBean>>() {
                            });
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                mpb = ogb.getData();
                                display();
                            }
                        }
                        if (null != data1) {
                            OkGoBean<ListBean<List<FansBean>>> ogb = JsonHelper.parse(data1, new TypeReference<OkGoBean<ListBean<List<FansBean>>>>() {
                            });
                            // This failure path hides the loading indicator itself because the
                            // return skips the final dismissLoading. An unparsable reply shows a
                            // toast; any other non-200 code goes to checkError.
                            if (null == ogb || !"200".equals(ogb.getCode())) {
                                dismissLoading();
                                if (null == ogb) {
                                    showToast("网络异常");
                                } else {
                                    checkError(ogb.getCode(),ogb.getMessage());
                                }
                                return;
                            }
                            // The count shown is the server's total, not the size of the list
                            // returned.
                            mynewpushFansnum.setText("我的推荐：" + ogb.getData().getTotal() + "人");
                            adapter.setList(ogb.getData().getData());
                            // Returns the scroll view to the top after the list content changes.
                            myrecommendLsv.scrollTo(0,0);
                        }
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    /**
     * Requires mpb to be set; it is only called right after a successful profile load. An empty
     * referrer code is shown as "-".
     */
    private void display() {
        mynewpushTvTuijianren.setText("我的推荐人：" + (StringUtils.isEmpty(mpb.getRegCode()) ? "-" : mpb.getRegCode()));
        mynewpushTvTuijianhao.setText("我的推荐码：" + mpb.getShareCode());
        GlideImgManager.loadCircleImage(this, mpb.getUserImg(), mynewpushIvHead, R.drawable.ico_defaulthead);
        // The menu button stays visible by default and is hidden only when the reg kind is empty.
        if (StringUtils.isEmpty(mpb.getRegKind())) {
            btMenu.setVisibility(View.GONE);
        }
        // Encodes the share URL as a 450×450 pixel QR bitmap with no logo.
        Bitmap mBitmap = CodeUtils.createImage(mpb.getShareUrl(), 450, 450, null);
        mynewpushIv2wm.setImageBitmap(mBitmap);
    }

    @OnClick({R.id.bt_back, R.id.bt_menu, R.id.mynewpush_bt1, R.id.mynewpush_bt2, R.id.bt_share, R.id.myrecommend_bt1, R.id.myrecommend_bt2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_menu:
                // Opens the order screen with the "isnobt" extra set to true.
                Intent i = new Intent(this, MyOrderActivity.class);
                i.putExtra("isnobt", true);
                startActivity(i);
                break;
            case R.id.mynewpush_bt1:
                // The inline and floating buttons for a section run identical code. The visibility
                // check makes tapping the section already shown do nothing.
                if (mynewpushLl1.getVisibility() != View.VISIBLE) {
                    recover();
                    mynewpushTv1.setTextColor(getResources().getColor(R.color.txt_red));
                    mynewpushV1.setVisibility(View.VISIBLE);
                    myrecommendTv1.setTextColor(getResources().getColor(R.color.txt_red));
                    myrecommendV1.setVisibility(View.VISIBLE);
                    mynewpushLl1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mynewpush_bt2:
                if (mynewpushLl2.getVisibility() != View.VISIBLE) {
                    recover();
                    mynewpushTv2.setTextColor(getResources().getColor(R.color.txt_red));
                    mynewpushV2.setVisibility(View.VISIBLE);
                    myrecommendTv2.setTextColor(getResources().getColor(R.color.txt_red));
                    myrecommendV2.setVisibility(View.VISIBLE);
                    mynewpushLl2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bt_share:
                // Sharing does nothing until the profile has loaded.
                if (mpb != null) {
                    showShare(mpb.getShareTitle(), mpb.getShareContent(), mpb.getShareImgUrl(), mpb.getShareUrl());
                }
                break;
            case R.id.myrecommend_bt1:
                if (mynewpushLl1.getVisibility() != View.VISIBLE) {
                    recover();
                    mynewpushTv1.setTextColor(getResources().getColor(R.color.txt_red));
                    mynewpushV1.setVisibility(View.VISIBLE);
                    myrecommendTv1.setTextColor(getResources().getColor(R.color.txt_red));
                    myrecommendV1.setVisibility(View.VISIBLE);
                    mynewpushLl1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.myrecommend_bt2:
                if (mynewpushLl2.getVisibility() != View.VISIBLE) {
                    recover();
                    mynewpushTv2.setTextColor(getResources().getColor(R.color.txt_red));
                    mynewpushV2.setVisibility(View.VISIBLE);
                    myrecommendTv2.setTextColor(getResources().getColor(R.color.txt_red));
                    myrecommendV2.setVisibility(View.VISIBLE);
                    mynewpushLl2.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Sets all four section labels to grey and hides every indicator and both sections; each
     * caller then re-shows exactly one section.
     */
    private void recover() {
        mynewpushTv1.setTextColor(getResources().getColor(R.color.txt_grey47));
        mynewpushTv2.setTextColor(getResources().getColor(R.color.txt_grey47));
        myrecommendTv1.setTextColor(getResources().getColor(R.color.txt_grey47));
        myrecommendTv2.setTextColor(getResources().getColor(R.color.txt_grey47));
        mynewpushV1.setVisibility(View.GONE);
        mynewpushV2.setVisibility(View.GONE);
        myrecommendV1.setVisibility(View.GONE);
        myrecommendV2.setVisibility(View.GONE);
        mynewpushLl1.setVisibility(View.GONE);
        mynewpushLl2.setVisibility(View.GONE);

    }



}
