/*
 * Builds the bid screen for one auction lot. The lot id comes from the launching Intent; a
 * background thread loads the user's default delivery address and the lot's details, and the views
 * are filled on the UI thread. The lot's bidding rules give two comma-separated integer lists,
 * which become a ladder of allowed bid prices in the price wheel. Submitting needs an address,
 * taken from the load or from the address picker (request code 16), plus confirmation; the order
 * is then posted and the response code routes to the order list, the recharge screen or generic
 * error handling. The fields gb, ab, list1, list2 and listPrice are shared state that the loaders
 * fill and the click handlers read.
 */
package com.belneto.zhongpai.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.mine.MyAddressActivity;
import com.belneto.zhongpai.activity.mine.MyOrderActivity;
import com.belneto.zhongpai.activity.mine.RechargeActivity;
import com.belneto.zhongpai.bean.AddressBean;
import com.belneto.zhongpai.bean.GoodsBaseBean;
import com.belneto.zhongpai.bean.GoodsBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.AuctionGoodsController;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.controller.UserAddressController;
import com.belneto.zhongpai.utils.DoubleUtil;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.wheelpicker.PricePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 创建订单界面
 */
public class CreatOrderActivity extends BaseActivity {

    @BindView(R.id.creatorder_bt_up)
    ImageView creatorderBtUp;
    @BindView(R.id.creatorder_bt_down)
    ImageView creatorderBtDown;
    @BindView(R.id.creatorder_bt_add1)
    LinearLayout creatorderBtAdd1;
    @BindView(R.id.creatorder_bt_add2)
    LinearLayout creatorderBtAdd2;
    @BindView(R.id.creatorder_pp)
    PricePicker creatorderPp;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.creatorder_bt_ok)
    TextView creatorderBtOk;
    @BindView(R.id.creatorder_iv_img)
    ImageView creatorderIvImg;
    @BindView(R.id.creatorder_tv_name)
    TextView creatorderTvName;
    @BindView(R.id.creatorder_tv_starprice)
    TextView creatorderTvStarprice;
    @BindView(R.id.creatorder_tv_guessprice)
    TextView creatorderTvGuessprice;
    @BindView(R.id.creatorder_tv_time)
    TextView creatorderTvTime;
    @BindView(R.id.creatorder_tv_rate)
    TextView creatorderTvRate;
    @BindView(R.id.creatorder_tv_auctionbrokerage)
    TextView creatorderTvAuctionbrokerage;
    @BindView(R.id.creatorder_tv_platformbrokerage)
    TextView creatorderTvPlatformbrokerage;
    @BindView(R.id.creatorder_tv_titalprice)
    TextView creatorderTvTitalprice;
    @BindView(R.id.creatorder_tv_addname)
    TextView creatorderTvAddname;
    @BindView(R.id.creatorder_tv_addtel)
    TextView creatorderTvAddtel;
    @BindView(R.id.creatorder_tv_adddetail)
    TextView creatorderTvAdddetail;
    @BindView(R.id.creatorder_bt_ruler)
    LinearLayout creatorderBtRuler;
    /**
     * Lot id from the "id" extra, sent both to the goods lookup and to order creation.
     */
    private String id;
    /**
     * Lot details; stays null until a goods response with code 200 arrives, and display, ladder
     * building and the picker listener all read it.
     */
    private GoodsBean gb;
    /**
     * Selected delivery address; null means none is chosen, and check() then refuses to submit.
     */
    private AddressBean ab;
    /**
     * Ladder thresholds parsed from the bidding "basis" string, paired by index with the step
     * sizes in list2 parsed from "ladder".
     */
    private List<Integer> list1;
    private List<Integer> list2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creatorder);
        ButterKnife.bind(this);
        // initView runs first so that id is read before the background thread in getData uses it.
        initView();

        getData();
    }

    @Override
    protected void onNetReConnected() {
        // Repeats both loads after reconnecting, which rebuilds listPrice and puts the wheel back
        // at its first price.
        getData();
    }

    private void initView() {
        tvTitle.setText("立即出价");

        id = getIntent().getStringExtra("id");

        // Total is the picked price times 1.4 in the lot's currency, plus that amount times the
        // exchange rate rounded to two decimals; for example price 1000 at rate 6.5 shows 1400 and
        // about 9100.
        creatorderPp.setOnPriceSelectedListener(new PricePicker.OnPriceSelectedListener() {
            @Override
            public void onPriceSelected(int price) {
                creatorderTvTitalprice.setText("合计：" + gb.getPriceUnit() + DoubleUtil.doubleTransform(DoubleUtil.mul(price, 1.4)) +
                        "（约合人民币：" + DoubleUtil.doubleTransform(DoubleUtil.getTwoDecimal(DoubleUtil.mul(DoubleUtil.mul(price, 1.4), gb.getExchangeRate()))) + "）");
            }
        });
    }

    private void getData() {
        showLoadingLater();
        // Network calls run off the main thread, and their results are applied inside
        // runOnUiThread because views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The two requests run one after another on the same thread, address first, and
                // both finish before any view is updated.
                String addressData = UserAddressController.selectDefaultaccAddress(getSavedUser().getId(), getTokenId());
                String goodsData = AuctionGoodsController.getAuctionGoodsBase(getSavedUser().getId(), getTokenId(), id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(addressData)) {
                            OkGoBean<AddressBean> ogb = JsonHelper.parse(addressData, new TypeReference<OkGoBean<AddressBean>>
                                    () {
                            });
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                // A 200 response whose address has an empty id means there is no
                                // default address, so ab is cleared and the add-address prompt is
                                // shown.
                                if (!StringUtils.isEmpty(ogb.getData().getId()))
                                    ab = ogb.getData();
                                else
                                    ab = null;
                            } else if (ogb != null)
                                checkError(ogb.getCode(), ogb.getMessage());

                            // Runs whenever address data came back, even after an error code, so
                            // the address views always match the current ab.
                            dispalyAddress();
                        }

                        if (!StringUtils.isEmpty(goodsData)) {
                            OkGoBean<GoodsBaseBean> ogb = JsonHelper.parse(goodsData, new TypeReference<OkGoBean<GoodsBaseBean>>() {
                            });
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                // gb must be set before dispaly() and creatList(), which both read
                                // it.
                                gb = ogb.getData().getGoodsMess();
                                dispaly();

                                // 处理价格梯度
                                String[] array1 = ogb.getData().getBiddingMess().getBasis().split(",");
                                String[] array2 = ogb.getData().getBiddingMess().getLadder().split(",");
                                list1 = new ArrayList<Integer>();
                                list2 = new ArrayList<Integer>();
                                // Integer.valueOf throws NumberFormatException on blank or
                                // non-numeric entries. Example: basis "0,1000,5000" with ladder
                                // "100,200,500" means a step of 100 below 1000, 200 from 1000 to
                                // 4999, and 500 at or above 5000.
                                for (int i = 0; i < array1.length; i++) {
                                    list1.add(Integer.valueOf(array1[i]));
                                }
                                for (int i = 0; i < array2.length; i++) {
                                    list2.add(Integer.valueOf(array2[i]));
                                }
                                // Runs only after both lists are filled, because getNew reads
                                // list1 and list2 for every step.
                                creatList();
                            }
                        }
                        // Loading is dismissed in every case; a non-200 goods response leaves gb
                        // and the wheel unchanged and shows no message.
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    private boolean compare(String version1, String version2) {
        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");
        int i = 0;
        int len1 = vals1.length;
        int len2 = vals2.length;
        if (len1 >= len2) {
            while (i < len2) {
                int d1 = Integer.parseInt(vals1[i]);
                int d2 = Integer.parseInt(vals2[i]);
                if (d2 > d1)
                    return true;
                else if (d2 == d1)
                    i++;
                else
                    return false;
            }
            return false;
        } else {
            while (i < len1) {
                int d1 = Integer.parseInt(vals1[i]);
                int d2 = Integer.parseInt(vals2[i]);
                if (d2 > d1)
                    return true;
                else if (d2 == d1)
                    i++;
                else
                    return false;
            }
            return true;
        }
    }

    private List<Integer> listPrice;

    /**
     * Starts at the lot's maximum start price and keeps adding ladder steps while the value is
     * below 10,000,000, so the last entry is the first value at or above that cap. With the
     * example ladder, 900 goes to 1000 (step 100), then 1200 (step 200), and so on.
     */
    private void creatList() {
        int start = Integer.valueOf(gb.getStartPriceMax());
        listPrice = new ArrayList<Integer>();
        listPrice.add(start);
        while (start < 10000000) {
            start = getNew(start);
            listPrice.add(start);
        }

        // Position 0 selects the starting price, which matches the total that dispaly() shows.
        creatorderPp.setList(listPrice,0);
    }

    /**
     * Finds the interval list1[i-1] <= start < list1[i] and returns start plus the step
     * list2[i-1]. When no interval matches, or the matched step is 0, the last step in list2 is
     * used. list2 needs at least list1.size() - 1 entries.
     */
    private int getNew(int start) {
        int p = 0;
        for (int i = 1; i < list1.size(); i++) {
            if (list1.get(i - 1) <= start && start < list1.get(i)) {
                p = list2.get(i - 1);
                break;
            }
        }

        // Example: start 6000 with thresholds 0,1000,5000 lies past the last threshold, so p
        // becomes the last step, 500, and the result is 6500.
        if (p == 0) {
            p = list2.get(list2.size() - 1);
        }
        return start + p;
    }

    private void dispaly() {
        GlideImgManager.loadImage(this, gb.getPicUrl(), creatorderIvImg);
        creatorderTvName.setText(gb.getGoodsName());
        creatorderTvStarprice.setText("起拍价：" + gb.getPriceUnit() + gb.getStartPrice());

        // When both estimate bounds are zero, the lot is treated as having no estimate and a dash
        // is shown.
        if (gb.getEstimateMin() == 0 && gb.getEstimateMax() == 0)
            creatorderTvGuessprice.setText("预估价： - ");
        else
            creatorderTvGuessprice.setText("预估价：" + gb.getPriceUnit() + gb.getEstimateMin() + " - " + gb.getPriceUnit() + gb.getEstimateMax());

        creatorderTvTime.setText(gb.getStartTime());
        creatorderTvRate.setText("当前汇率：" + gb.getExchangeRate());
        // Same formula as the picker listener, applied to the wheel's first price until a bid is picked.
        creatorderTvTitalprice.setText("合计：" + gb.getPriceUnit() + DoubleUtil.doubleTransform(DoubleUtil.getTwoDecimal(DoubleUtil.mul(Integer.valueOf(gb.getStartPriceMax()), 1.4))) +
                "（约合人民币：" + DoubleUtil.doubleTransform(DoubleUtil.getTwoDecimal(DoubleUtil.mul(DoubleUtil.mul(Integer.valueOf(gb.getStartPriceMax()), 1.4), gb.getExchangeRate()))) + "）");
    }

    /**
     * Shows the filled address card only when ab is set and its address count is non-zero;
     * otherwise it shows the add-address prompt.
     */
    private void dispalyAddress() {
        if (ab != null && ab.getMyAddressSize() != 0) {
            creatorderBtAdd1.setVisibility(View.GONE);
            creatorderBtAdd2.setVisibility(View.VISIBLE);
            creatorderTvAddname.setText(ab.getRecipientName());
            creatorderTvAddtel.setText(ab.getPhone());
            // The region text comes from getArea with province, city and area, and the detail
            // address is appended after it.
            creatorderTvAdddetail.setText(getArea(ab.getProvince(), ab.getCity(), ab.getArea()) + ab.getDetailAddress());
        } else {
            creatorderBtAdd1.setVisibility(View.VISIBLE);
            creatorderBtAdd2.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every listed view id and dispatches on the clicked view's id.
     */
    @OnClick({R.id.bt_back, R.id.creatorder_bt_up, R.id.creatorder_bt_down, R.id.creatorder_bt_add1,
            R.id.creatorder_bt_add2, R.id.creatorder_bt_ok, R.id.creatorder_bt_ruler, R.id.bt_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_info:
                showInfo("此汇率价格是根据境外各银行的实时牌价和不同的结汇渠道而制定，故会与国内各银行的实时汇率稍有差别。");
                break;
            case R.id.creatorder_bt_ruler:
                Intent protocolIntent = new Intent(this, WebActivity.class);
                protocolIntent.putExtra("url", "https://auction.example/protocol/bid_protocol.html");
                startActivity(protocolIntent);
                break;
            case R.id.creatorder_bt_up:
                // Moves the wheel to the previous, lower price and stops at the first entry.
                if (creatorderPp.getCurrentPosition() != 0)
                    creatorderPp.setCurrentPosition(creatorderPp.getCurrentPosition() - 1,true);
                break;
            case R.id.creatorder_bt_down:
                // There are no prices until the goods have loaded.
                if (listPrice != null && creatorderPp.getCurrentPosition() != (listPrice.size() - 1))
                    creatorderPp.setCurrentPosition(creatorderPp.getCurrentPosition() + 1,true);

                break;
            // Both the empty prompt and the filled card open the address list in choose mode; the
            // result comes back through onActivityResult with request code 16.
            case R.id.creatorder_bt_add1:
            case R.id.creatorder_bt_add2:
                Intent it = new Intent(this, MyAddressActivity.class);
                it.putExtra("isChoose", true);
                startActivityForResult(it, 16);
                break;
            case R.id.creatorder_bt_ok:
                check();
                break;
        }
    }

    /**
     * No order is sent without an address and an explicit confirmation. The dialog shows the
     * picked price with a fixed ".00" suffix.
     */
    private void check() {
        if (ab == null)
            showInfo("请先选择收货地址");
        else
            showInfo("您确定出价\u00a5" + creatorderPp.getPrice() + ".00吗？", new OnClickInfoListener() {
                @Override
                public void ok() {
                    creatOrder();
                }

                @Override
                public void cancel() {

                }
            });
    }

    /**
     * Sends the user id, token, lot id, address id and picked price as a string. ab and the picker
     * are read on the background thread at send time.
     */
    private void creatOrder() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = OrderController.createOrder(getSavedUser().getId(), getTokenId(), id, ab.getId(), creatorderPp.getPrice() + "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // An empty response leaves the screen as it is with no message, since
                        // loading has already been dismissed.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });

                            if (ogb != null && "200".equals(ogb.getCode())) {
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        // Stores 2 under "mainto" in the "home" preferences,
                                        // returns to the main screen, then opens the order list
                                        // with type 0.
                                        SPUtils.getInstance("home").put("mainto", 2);
                                        getApp().backToMain();
                                        Intent it = new Intent(CreatOrderActivity.this, MyOrderActivity.class);
                                        it.putExtra("type", 0);
                                        startActivity(it);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "下单成功");
                            } else if (ogb != null && "2006".equals(ogb.getCode())) {
                                // 余额不足保证金去充值
                                showInfo(ogb.getMessage(), new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        Intent it = new Intent(CreatOrderActivity.this, RechargeActivity.class);
                                        // Splits the message on a fixed marker phrase. Only when
                                        // that gives exactly two parts is the text after it passed
                                        // as the "bzj" extra; otherwise the recharge screen opens
                                        // without it.
                                        String[] array = ogb.getMessage().split("请充值足够保证金");
                                        if (array.length == 2)
                                            it.putExtra("bzj", array[1]);
                                        startActivity(it);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            } else if (ogb != null)
                                checkError(ogb.getCode(), ogb.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, so ab and the address views
        // stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    LogUtils.i("okgo" + data.getStringExtra("json"));
                    // The chosen address arrives as JSON in the "json" extra. Setting its count to
                    // 1 makes dispalyAddress show it instead of the add prompt.
                    ab = JsonHelper.parseObject(data.getStringExtra("json"), AddressBean.class);
                    ab.setMyAddressSize(1);
                    dispalyAddress();
                    break;
            }

        }
    }

}
