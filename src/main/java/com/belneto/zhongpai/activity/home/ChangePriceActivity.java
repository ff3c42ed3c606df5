/*
 * Loads the goods, the user's current order and the price ladder for one auction item, then shows
 * them so the user can choose a new bid on a price wheel and resubmit it. getData fetches on a
 * background thread and, back on the UI thread, fills gb, ob, list1 and list2. It then builds
 * listPrice with creatList before dispaly and dispalyAddress draw the screen. The address shown
 * and sent comes from the order unless one was picked in MyAddressActivity, which sets ab.
 * changeprice posts the wheel's price and reacts to success, deposit-shortage and other response
 * codes.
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
import com.belneto.zhongpai.bean.OrderBean;
import com.belneto.zhongpai.controller.AuctionGoodsController;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.utils.DoubleUtil;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.wheelpicker.PricePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field below that reads gb, ob or the ladder lists stays unusable until getData has
 * received a "200" response.
 */
public class ChangePriceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.changeprice_iv_img)
    ImageView changepriceIvImg;
    @BindView(R.id.changeprice_tv_name)
    TextView changepriceTvName;
    @BindView(R.id.changeprice_tv_starprice)
    TextView changepriceTvStarprice;
    @BindView(R.id.changeprice_tv_guessprice)
    TextView changepriceTvGuessprice;
    @BindView(R.id.changeprice_tv_time)
    TextView changepriceTvTime;
    @BindView(R.id.changeprice_bt_ruler)
    LinearLayout changepriceBtRuler;
    @BindView(R.id.changeprice_pp)
    PricePicker changepricePp;
    @BindView(R.id.changeprice_bt_up)
    ImageView changepriceBtUp;
    @BindView(R.id.changeprice_bt_down)
    ImageView changepriceBtDown;
    @BindView(R.id.changeprice_tv_auctionbrokerage)
    TextView changepriceTvAuctionbrokerage;
    @BindView(R.id.changeprice_tv_platformbrokerage)
    TextView changepriceTvPlatformbrokerage;
    @BindView(R.id.changeprice_tv_rate)
    TextView changepriceTvRate;
    @BindView(R.id.changeprice_tv_titalprice)
    TextView changepriceTvTitalprice;
    @BindView(R.id.changeprice_tv_addname)
    TextView changepriceTvAddname;
    @BindView(R.id.changeprice_tv_addtel)
    TextView changepriceTvAddtel;
    @BindView(R.id.changeprice_tv_adddetail)
    TextView changepriceTvAdddetail;
    @BindView(R.id.changeprice_bt_ok)
    TextView changepriceBtOk;
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.changeprice_tv_his)
    TextView changepriceTvHis;

    /**
     * Key read from the launching Intent's "id" extra and passed to the goods request.
     */
    private String id;

    /**
     * Goods and order of the bid; both stay null until a successful load, and most methods here
     * dereference them without checks.
     */
    private GoodsBean gb;
    private OrderBean ob;
    /**
     * Address chosen in MyAddressActivity; null means the order's own receiver and address id are
     * used.
     */
    private AddressBean ab = null;
    private List<Integer> list1;//对应价格
    private List<Integer> list2;//对应加价
    /**
     * Every bid price offered by the wheel, ascending, starting at the goods' max start price.
     */
    private List<Integer> listPrice;

    /**
     * initView must run first because it reads the id that getData sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeprice);
        ButterKnife.bind(this);

        initView();
        getData();
    }

    @Override
    protected void onNetReConnected() {
        // A lost connection may have left the screen empty, so reconnecting repeats the whole
        // load.
        getData();
    }

    private void initView() {
        tvTitle.setText("修改出价");

        id = getIntent().getStringExtra("id");

        // The total is the chosen price times 1.4 in the goods' unit, plus that amount times the
        // exchange rate rounded to two decimals. For example, 1000 at rate 6.5 shows 1400 and
        // 9100.
        changepricePp.setOnPriceSelectedListener(new PricePicker.OnPriceSelectedListener() {
            @Override
            public void onPriceSelected(int price) {
                changepriceTvTitalprice.setText("合计：" + gb.getPriceUnit() +
                        DoubleUtil.doubleTransform(DoubleUtil.mul(price, 1.4)) +
                        "（约合人民币：" +
                        DoubleUtil.doubleTransform(DoubleUtil.getTwoDecimal(DoubleUtil.mul(DoubleUtil.mul(price, 1.4), gb.getExchangeRate()))) +
                        "）");
            }
        });
    }


    private void getData() {
        // The request blocks, so it runs on its own thread and posts the result back with
        // runOnUiThread, because views may only be touched there.
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = AuctionGoodsController.getOrderGoodsMess(getSavedUser().getId(), getTokenId(), id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        {
                            //转化为JavaBean
                            if (!StringUtils.isEmpty(data)) {
                                OkGoBean<GoodsBaseBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<GoodsBaseBean>>() {
                                });
                                // Only code "200" fills the data. Another code goes to checkError,
                                // while an empty or unparsable reply changes nothing.
                                if (ogb != null && "200".equals(ogb.getCode())) {
                                    //请求成功
                                    gb = ogb.getData().getGoodsMess();
                                    ob = ogb.getData().getOrderMess();
                                    // Basis and ladder are comma-separated integer lists. For
                                    // example, basis "0,1000,5000" with ladder "50,100,500" steps
                                    // by 50 below 1000 and by 100 from 1000 up to 5000.
                                    String[] array1 = ogb.getData().getBiddingMess().getBasis().split(",");
                                    String[] array2 = ogb.getData().getBiddingMess().getLadder().split(",");
                                    list1 = new ArrayList<>();
                                    list2 = new ArrayList<>();
                                    for (int i = 0; i < array1.length; i++) {
                                        list1.add(Integer.valueOf(array1[i]));
                                    }
                                    for (int i = 0; i < array2.length; i++) {
                                        list2.add(Integer.valueOf(array2[i]));
                                    }

                                    // The price list must exist before dispaly, which reads the
                                    // wheel's current price to compute the total.
                                    creatList();


                                    dispaly();
                                    dispalyAddress();
                                } else if (ogb != null) {
                                    checkError(ogb.getCode(), ogb.getMessage());
                                }
                            }
                        }

                        // Runs after success, error or empty reply alike, so the loading view
                        // never stays up.
                        dismissLoading();
                    }
                });
            }
        }).start();

    }

    /**
     * Builds the price list by repeatedly adding the ladder step that fits the current price. The
     * list ends with the first value at or above 10,000,000. If the start is already that high,
     * the list holds just the start.
     */
    private void creatList() {
        int start = Integer.valueOf(gb.getStartPriceMax());
        listPrice = new ArrayList<>();

        listPrice.add(start);
        while (start < 10000000) {
            start = getNew(start);
            listPrice.add(start);
        }

        // Position 0 selects the starting price, which is the lowest entry.
        changepricePp.setList(listPrice, 0);
    }

    /**
     * Returns the next price. It finds the basis bracket [list1[i-1], list1[i]) holding start and
     * adds list2[i-1]. With the example lists, 980 gives 1030 and 1030 gives 1130.
     */
    private int getNew(int start) {
        int p = 0;
        for (int i = 1; i < list1.size(); i++) {
            if (list1.get(i - 1) <= start && start < list1.get(i)) {
                p = list2.get(i - 1);
                break;
            }
        }
        // No bracket matched, either at or above the last basis value or below the first, so the
        // last ladder step applies. With the example lists, 6000 gives 6500.
        if (p == 0) {
            p = list2.get(list2.size() - 1);
        }
        return start + p;
    }

    private void dispaly() {
        GlideImgManager.loadImage(this, gb.getPicUrl(), changepriceIvImg);
        changepriceTvHis.setText("我的出价：" + gb.getPriceUnit() + ob.getClientPrice());
        changepriceTvName.setText(gb.getGoodsName());
        changepriceTvStarprice.setText("起拍价：" + gb.getPriceUnit() + gb.getStartPrice());
        // Zero for both bounds means no estimate, so a dash is shown instead of a range.
        if (gb.getEstimateMin() == 0 && gb.getEstimateMax() == 0) {
            changepriceTvGuessprice.setText("预估价： - ");
        } else {
            changepriceTvGuessprice.setText("预估价：" + gb.getPriceUnit() + gb.getEstimateMin() + " - " + gb.getPriceUnit() + gb.getEstimateMax());
        }
        changepriceTvTime.setText(gb.getStartTime());
        changepriceTvRate.setText("当前汇率：" + gb.getExchangeRate());
        // Same total as the picker listener, computed from the wheel's initially selected price.
        changepriceTvTitalprice.setText("合计：" + gb.getPriceUnit() +
                DoubleUtil.doubleTransform(DoubleUtil.mul(changepricePp.getPrice().intValue(), 1.4)) +
                "（约合人民币：" +
                DoubleUtil.doubleTransform(DoubleUtil.getTwoDecimal(DoubleUtil.mul(DoubleUtil.mul(changepricePp.getPrice().intValue(), 1.4), gb.getExchangeRate()))) +
                "）");
    }

    private void dispalyAddress() {
        // An order-supplied address is shown until a picked address exists with a nonzero size.
        // onActivityResult forces that size to 1.
        if (ab == null || ab.getMyAddressSize() == 0) {
            changepriceTvAddname.setText(ob.getReceiveName());
            changepriceTvAddtel.setText(ob.getReceiveTel());
            changepriceTvAdddetail.setText(ob.getReceiveAddress());
        } else {
            changepriceTvAddname.setText(ab.getRecipientName());
            changepriceTvAddtel.setText(ab.getPhone());
            changepriceTvAdddetail.setText(getArea(ab.getProvince(), ab.getCity(), ab.getArea()) +
                    ab.getDetailAddress());
        }
    }

    @OnClick({R.id.bt_back, R.id.changeprice_bt_ruler, R.id.changeprice_bt_up, R.id.changeprice_bt_down, R.id.bt_info, R.id.changeprice_bt_add, R.id.changeprice_bt_ok})
    public void onViewClicked(View view) {
        // Shared by the ruler, info and address cases, each of which starts a new screen.
        Intent i;
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            // Opens the bidding rules page in WebActivity.
            case R.id.changeprice_bt_ruler:
                i = new Intent(this, WebActivity.class);
                i.putExtra("url", "https://app.bidhouse.example/protocol/bid_protocol.html");
                startActivity(i);
                break;
            case R.id.changeprice_bt_up:
                // "Up" moves toward lower prices and stops at the first entry.
                if (changepricePp.getCurrentPosition() != 0)
                    changepricePp.setCurrentPosition(changepricePp.getCurrentPosition() - 1, true);
                break;
            case R.id.changeprice_bt_down:
                // "Down" moves toward higher prices and stops at the last entry. There are no
                // prices until the bid has loaded.
                if (listPrice != null && changepricePp.getCurrentPosition() != listPrice.size() - 1)
                    changepricePp.setCurrentPosition(changepricePp.getCurrentPosition() + 1, true);
                break;
            case R.id.bt_info:
                // Shows a note about how the displayed exchange rate is set.
                showInfo("此汇率价格是根据境外各银行的实时牌价和不同的结汇渠道而制定，故会与国内各银行的实时汇率稍有差别。");
                break;
            // Opens the address list in choosing mode. Request code 0x10 must match the case in
            // onActivityResult.
            case R.id.changeprice_bt_add:
                i = new Intent(this, MyAddressActivity.class);
                i.putExtra("isChoose", true);
                startActivityForResult(i, 0x10);
                break;
            case R.id.changeprice_bt_ok:
                // The change needs the goods and order of the bid, so it waits for them to load.
                if (gb != null)
                    changeprice();
                break;
        }
    }


    /**
     * Resubmits the order with the wheel's price through OrderController.createOrder on a
     * background thread. The final argument "1" is sent as-is.
     */
    private void changeprice() {
        showLoadingLater();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A picked address supplies its id; otherwise the order's address id is reused.
                final String data = OrderController.createOrder(getSavedUser().getId(), getTokenId(),
                        gb.getGoodsId(),
                        ab == null ? ob.getAddressId() : ab.getId(),
                        changepricePp.getPrice() + "",
                        "1");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hidden before parsing, so every outcome, including an empty reply,
                        // clears the loading view.
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            final OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                //请求成功
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        // The dialog's OK closes this screen and opens the order
                                        // list with type 0.
                                        finish();
                                        Intent i = new Intent(ChangePriceActivity.this, MyOrderActivity.class);
                                        i.putExtra("type", 0);
                                        startActivity(i);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "修改出价成功");

                            } else if (ogb != null && "2006".equals(ogb.getCode())) {
                                // Code "2006" shows the server message. OK opens RechargeActivity
                                // and passes the text after the marker phrase as "bzj", but only
                                // when the message splits into exactly two parts.
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        Intent i = new Intent(ChangePriceActivity.this, RechargeActivity.class);
                                        String[] array = ogb.getMessage().split("请充值足够保证金");
                                        if (array.length == 2)
                                            i.putExtra("bzj", array[1]);
                                        startActivity(i);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, ogb.getMessage());
                            } else if (ogb != null) {
                                // Any other parsed code goes to the shared error handling in
                                // checkError.
                                checkError(ogb.getCode(), ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves ab and the shown address unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x10:
                    ab = JsonHelper.parseObject(data.getStringExtra("json"), AddressBean.class);
                    // Marking the size as 1 makes dispalyAddress prefer this address over the
                    // order's.
                    ab.setMyAddressSize(1);
                    dispalyAddress();
                    break;
            }
        }
    }
}
