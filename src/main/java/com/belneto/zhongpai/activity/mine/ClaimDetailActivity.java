/*
 * Shows one claim's details, loaded by the id passed in the Intent. intiView reads the id and
 * attaches a ClaimAdapter to the grid. getData then calls OrderController.claimOrdersDetail with
 * the saved user id, token id and claim id on a worker thread. Back on the UI thread, a "200"
 * reply is stored in cdb and dispaly copies its fields into the views and adapter.
 * onNetReConnected repeats the same load.
 */
package com.belneto.zhongpai.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.ClaimAdapter;
import com.belneto.zhongpai.bean.ClaimDetailBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.GridViewForScrollView;

public class ClaimDetailActivity extends BaseActivity {

    /**
     * The adapter is created once in intiView, and each successful display replaces its list with
     * the claim's pictures.
     */
    private ClaimAdapter adapter;
    /**
     * This id is the Intent's "id" extra and is sent as the third argument of claimOrdersDetail.
     */
    private String id;

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.claimdetail_tv_ordernum)
    TextView claimdetailTvOrdernum;
    @BindView(R.id.claimdetail_tv_status)
    TextView claimdetailTvStatus;
    @BindView(R.id.claimdetail_iv_goodsimg)
    ImageView claimdetailIvGoodsimg;
    @BindView(R.id.claimdetail_tv_goodsname)
    TextView claimdetailTvGoodsname;
    @BindView(R.id.claimdetail_tv_goodstime)
    TextView claimdetailTvGoodstime;
    @BindView(R.id.claimdetail_tv_goodsprice1)
    TextView claimdetailTvGoodsprice1;
    @BindView(R.id.claimdetail_tv_goodsprice2)
    TextView claimdetailTvGoodsprice2;
    @BindView(R.id.claimdetail_tv_ps)
    TextView claimdetailTvPs;
    @BindView(R.id.claimdetail_tv_p1)
    TextView claimdetailTvP1;
    @BindView(R.id.claimdetail_tv_p2)
    TextView claimdetailTvP2;
    @BindView(R.id.claimdetail_tv_p3)
    TextView claimdetailTvP3;
    @BindView(R.id.claimdetail_tv_p4)
    TextView claimdetailTvP4;
    @BindView(R.id.claimdetail_tv_reason)
    TextView claimdetailTvReason;
    @BindView(R.id.claimdetail_gv)
    GridViewForScrollView claimdetailGv;
    @BindView(R.id.claimdetail_tv_result)
    TextView claimdetailTvResult;
    /**
     * cdb keeps the last detail from a "200" reply. A later failed load does not clear it, so
     * dispaly shows the earlier data again.
     */
    private ClaimDetailBean cdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claimdetail);
        ButterKnife.bind(this);
        intiView();
        // getData runs after intiView because it needs id, and dispaly needs the adapter to
        // already be attached.
        getData();
    }

    @Override
    protected void onNetReConnected() {
        // A reconnect triggers a full reload. If it fails, the previously loaded cdb is shown
        // again.
        getData();
    }

    private void intiView() {
        id = getIntent().getStringExtra("id");
        tvTitle.setText("订单详情");
        adapter = new ClaimAdapter(this);
        claimdetailGv.setAdapter(adapter);
    }

    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = OrderController.claimOrdersDetail(getSavedUser().getId(), getTokenId(), id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty reply skips parsing and display entirely, but the loading
                        // indicator is still dismissed below.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<ClaimDetailBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ClaimDetailBean>>() {
                            });
                            // Only a non-null reply with code "200" replaces cdb; any other reply
                            // leaves the previous value in place.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                cdb = ogb.getData();
                            }
                            // nothing to show until a detail has been loaded
                            if (cdb != null) {
                                dispaly();
                            }
                        }
                        // Dismissing the indicator is outside both conditions, so it runs on every
                        // path, including empty and failed replies.
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    /**
     * It is called only with a non-null cdb. The claim state, claim type and result text are shown
     * exactly as the server sent them.
     */
    private void dispaly() {
        claimdetailTvOrdernum.setText(cdb.getOrderNo());
        claimdetailTvStatus.setText(cdb.getClaimState());
        // The product picture is loaded asynchronously from picUrl into the goods ImageView.
        GlideImgManager.loadImage(this, cdb.getPicUrl(), claimdetailIvGoodsimg);
        claimdetailTvGoodsname.setText(cdb.getGoodsName());
        // The bid and hammer price are prefixed with the server's priceUnit. P1 to P4 show the
        // Rmb amounts with a fixed ¥ prefix.
        claimdetailTvGoodsprice1.setText("我的出价：" + cdb.getPriceUnit() + cdb.getClientPrice());
        claimdetailTvGoodsprice2.setText("落槌价：" + cdb.getPriceUnit() + cdb.getTransPrice());
        claimdetailTvGoodstime.setText(cdb.getStartTime());
        // For example, a goodsAmountRmb value of 120 is displayed as "¥120".
        claimdetailTvP1.setText("¥" + cdb.getGoodsAmountRmb());
        claimdetailTvP2.setText("¥" + cdb.getPremiumService());
        claimdetailTvP3.setText("¥" + cdb.getFreightRmb());
        claimdetailTvP4.setText("¥" + cdb.getSumAmountRmb());
        claimdetailTvReason.setText(cdb.getClaimType());
        // setList replaces the grid's content with the claim pictures from this detail.
        adapter.setList(cdb.getClaimPics());
        claimdetailTvResult.setText(cdb.getBackMess());
    }

    /**
     * Only the back button is bound here, and it simply finishes the activity.
     */
    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
