/*
 * Shows the details of one order. It reads an order id and a flag from the launching intent,
 * fetches the order and its delivery address on a background thread, and parses the JSON reply. On
 * the UI thread it then fills the text views and shows only the rows and buttons that fit the
 * order's state codes. Each bottom button decides what to do from its current label text, which
 * display() sets per state, so labels and click handling must stay in sync. The fields ob and ab
 * are shared by loading, display and click handling; cancelling a bid and completing an order post
 * to the server and close the screen once the success dialog is confirmed.
 */
package com.belneto.zhongpai.activity.mine;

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
import com.belneto.zhongpai.activity.home.ChangePriceActivity;
import com.belneto.zhongpai.activity.home.GoodsDetailActivity;
import com.belneto.zhongpai.bean.AddressBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.OrderBean;
import com.belneto.zhongpai.bean.OrderDetailBean;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.orderdetail_tv_add1)
    TextView orderdetailTvAdd1;
    @BindView(R.id.orderdetail_tv_add2)
    TextView orderdetailTvAdd2;
    @BindView(R.id.orderdetail_tv_ordernum)
    TextView orderdetailTvOrdernum;
    @BindView(R.id.orderdetail_tv_status)
    TextView orderdetailTvStatus;
    @BindView(R.id.orderdetail_iv_goodsimg)
    ImageView orderdetailIvGoodsimg;
    @BindView(R.id.orderdetail_tv_goodsname)
    TextView orderdetailTvGoodsname;
    @BindView(R.id.orderdetail_tv_goodsprice1)
    TextView orderdetailTvGoodsprice1;
    @BindView(R.id.orderdetail_tv_goodsprice2)
    TextView orderdetailTvGoodsprice2;
    @BindView(R.id.orderdetail_tv_goodstime)
    TextView orderdetailTvGoodstime;
    /**
     * P1 to P9 hold money and fee values, while T1 to T7 hold times, the transport mode and the
     * premium amount. Their visibility is switched through the matching row layouts bound further
     * down, not through these text views.
     */
    @BindView(R.id.orderdetail_tv_p1)
    TextView orderdetailTvP1;
    @BindView(R.id.orderdetail_tv_p2)
    TextView orderdetailTvP2;
    @BindView(R.id.orderdetail_tv_p3)
    TextView orderdetailTvP3;
    @BindView(R.id.orderdetail_tv_p4)
    TextView orderdetailTvP4;
    @BindView(R.id.orderdetail_tv_p5)
    TextView orderdetailTvP5;
    @BindView(R.id.orderdetail_tv_p6)
    TextView orderdetailTvP6;
    @BindView(R.id.orderdetail_tv_p7)
    TextView orderdetailTvP7;
    @BindView(R.id.orderdetail_tv_p8)
    TextView orderdetailTvP8;
    @BindView(R.id.orderdetail_tv_p9)
    TextView orderdetailTvP9;
    @BindView(R.id.orderdetail_tv_t1)
    TextView orderdetailTvT1;
    @BindView(R.id.orderdetail_tv_t2)
    TextView orderdetailTvT2;
    @BindView(R.id.orderdetail_tv_t3)
    TextView orderdetailTvT3;
    @BindView(R.id.orderdetail_tv_t4)
    TextView orderdetailTvT4;
    @BindView(R.id.orderdetail_tv_t5)
    TextView orderdetailTvT5;
    @BindView(R.id.orderdetail_tv_t6)
    TextView orderdetailTvT6;
    @BindView(R.id.orderdetail_tv_t7)
    TextView orderdetailTvT7;
    /**
     * The labels of these four buttons are set at runtime by display(), and onViewClicked()
     * compares against exactly those strings, so a changed label must be changed in both places.
     */
    @BindView(R.id.orderdetail_bt1)
    TextView orderdetailBt1;
    @BindView(R.id.orderdetail_bt2)
    TextView orderdetailBt2;
    @BindView(R.id.orderdetail_bt3)
    TextView orderdetailBt3;
    @BindView(R.id.orderdetail_bt4)
    TextView orderdetailBt4;
    /**
     * Only rows P2 to P9 and T1 to T7 are bound. The P1 value has no row here, so the code never
     * hides it.
     */
    @BindView(R.id.orderdetail_ll_p2)
    LinearLayout orderdetailLlP2;
    @BindView(R.id.orderdetail_ll_p3)
    LinearLayout orderdetailLlP3;
    @BindView(R.id.orderdetail_ll_p4)
    LinearLayout orderdetailLlP4;
    @BindView(R.id.orderdetail_ll_p5)
    LinearLayout orderdetailLlP5;
    @BindView(R.id.orderdetail_ll_p6)
    LinearLayout orderdetailLlP6;
    @BindView(R.id.orderdetail_ll_p7)
    LinearLayout orderdetailLlP7;
    @BindView(R.id.orderdetail_ll_p8)
    LinearLayout orderdetailLlP8;
    @BindView(R.id.orderdetail_ll_p9)
    LinearLayout orderdetailLlP9;
    @BindView(R.id.orderdetail_ll_t1)
    LinearLayout orderdetailLlT1;
    @BindView(R.id.orderdetail_ll_t2)
    LinearLayout orderdetailLlT2;
    @BindView(R.id.orderdetail_ll_t3)
    LinearLayout orderdetailLlT3;
    @BindView(R.id.orderdetail_ll_t4)
    LinearLayout orderdetailLlT4;
    @BindView(R.id.orderdetail_ll_t5)
    LinearLayout orderdetailLlT5;
    @BindView(R.id.orderdetail_ll_t6)
    LinearLayout orderdetailLlT6;
    @BindView(R.id.orderdetail_ll_t7)
    LinearLayout orderdetailLlT7;
    /**
     * The bar that holds the action buttons; a state branch has to make both this bar and the
     * chosen buttons visible for any button to appear.
     */
    @BindView(R.id.orderdetail_ll_bottom)
    LinearLayout orderdetailLlBottom;
    @BindView(R.id.orderdetail_bt_goods)
    LinearLayout orderdetailBtGoods;
    /**
     * Order id taken from the "id" intent extra; it is only used to request the detail. Later
     * actions use the order number from ob instead.
     */
    private String id;
    /**
     * Address from the last response with code "200". It stays null until then, and display() is
     * only called once both this and ob are set.
     */
    private AddressBean ab;
    /**
     * Order from the last response with code "200". Every button case except the goods row calls
     * methods on it directly, so those cases depend on a successful load having happened first.
     */
    private OrderBean ob;
    /**
     * Read from the "isnobt" extra, defaulting to false; when true it hides the bottom bar after
     * all state logic has run.
     */
    private boolean isNobt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        // Binding has to happen before intiView(), which writes to tvTitle, and before any data
        // arrives.
        ButterKnife.bind(this);

        // Runs before getData() because the request uses the id read here.
        intiView();

        getData();
    }

    @Override
    protected void onNetReConnected() {
        // Repeats the same request for the same id. ob and ab are only replaced on a "200" reply,
        // so a failed retry leaves the earlier values in place.
        getData();
    }

    private void intiView() {
        // A missing extra gives false, and a missing "id" gives null, which is passed unchanged to
        // the request.
        isNobt = getIntent().getBooleanExtra("isnobt", false);
        id = getIntent().getStringExtra("id");
        tvTitle.setText("订单详情");
    }

    private void getData() {
        // Starts the loading indicator; the UI callback below always dismisses it, whether or not
        // the reply parsed.
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call made off the main thread; the user id and token come from
                // the base activity. The result is only read inside the UI-thread runnable.
                String data = OrderController.getOrderDetail(getSavedUser().getId(), getTokenId(), id);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or null reply skips parsing, so whatever was on screen before
                        // stays unchanged.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<OrderDetailBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<OrderDetailBean>>(){});
                            // Only code "200" replaces ob and ab. getData() is assumed non-null in
                            // that case. Any other code keeps the previous values, so a failed
                            // reload redraws the last loaded order.
                            if(ogb != null && "200".equals(ogb.getCode())){
                                ob = ogb.getData().getOrderMess();
                                ab = ogb.getData().getAddressMess();
                            }

                            // nothing to show until an order has been loaded
                            if(ob != null && ab != null){
                                dispaly();
                            }
                        }

                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    /**
     * Hides every optional row, the bottom bar and all four buttons first, because each state
     * branch below only switches views on. Without this reset, a second call after a reconnect
     * would leave rows from an earlier state visible. It then fills all texts and picks visibility
     * from orderState, with nested checks on auctionState and freightState. For example, state
     * "E10" ends with rows P2 to P5 and P7 to P9 visible, rows T1 to T4, T6 and T7 visible, and
     * buttons bt1, bt2 and bt4 visible.
     */
    private void dispaly() {
        orderdetailLlP2.setVisibility(View.GONE);
        orderdetailLlP3.setVisibility(View.GONE);
        orderdetailLlP4.setVisibility(View.GONE);
        orderdetailLlP5.setVisibility(View.GONE);
        orderdetailLlP6.setVisibility(View.GONE);
        orderdetailLlP7.setVisibility(View.GONE);
        orderdetailLlP8.setVisibility(View.GONE);
        orderdetailLlP9.setVisibility(View.GONE);

        orderdetailLlT1.setVisibility(View.GONE);
        orderdetailLlT2.setVisibility(View.GONE);
        orderdetailLlT3.setVisibility(View.GONE);
        orderdetailLlT4.setVisibility(View.GONE);
        orderdetailLlT5.setVisibility(View.GONE);
        orderdetailLlT6.setVisibility(View.GONE);
        orderdetailLlT7.setVisibility(View.GONE);

        orderdetailLlBottom.setVisibility(View.GONE);
        orderdetailBt1.setVisibility(View.GONE);
        orderdetailBt2.setVisibility(View.GONE);
        orderdetailBt3.setVisibility(View.GONE);
        orderdetailBt4.setVisibility(View.GONE);

        // Receiver name and phone are joined with four spaces on one line.
        orderdetailTvAdd1.setText(ab.getReceiveName() + "    " + ab.getReceiveTel());
        orderdetailTvAdd2.setText(ab.getReceiveAddress());
        orderdetailTvOrdernum.setText(ob.getOrderNo());
        orderdetailTvStatus.setText(ob.getStateRemark());
        GlideImgManager.loadImage(this, ob.getGoodsUrl(), orderdetailIvGoodsimg);
        orderdetailTvGoodsname.setText(ob.getGoodsName());
        // The unit comes before the number with no space. A unit of "$" and a start price of "100"
        // gives the text 起拍价：$100.
        orderdetailTvGoodsprice1.setText("起拍价：" + ob.getPriceUnit() + ob.getStartPrice());
        orderdetailTvGoodsprice2.setText("预估价：" + ob.getPriceUnit());
        // The estimated-price line receives only the unit and is then hidden in every state.
        orderdetailTvGoodsprice2.setVisibility(View.GONE);
        orderdetailTvGoodstime.setText(ob.getStartTime());

        // P1 and P2 get the price unit as a prefix, while P3 to P5 and P8 are shown exactly as
        // returned.
        orderdetailTvP1.setText(ob.getPriceUnit() + ob.getClientPrice());
        orderdetailTvP2.setText(ob.getPriceUnit() + ob.getTransPrice());
        orderdetailTvP3.setText(ob.getCommissionReal());
        orderdetailTvP4.setText(ob.getServiceFeeReal());
        orderdetailTvP5.setText(ob.getGoodsAmountRmb());
        // StringUtils.isEmpty is true for both null and "", so either one shows a dash instead of
        // a blank cell.
        if(StringUtils.isEmpty(ob.getPremiumAmount())){
            orderdetailTvP6.setText("—");
        }else{
            orderdetailTvP6.setText(ob.getPremiumAmount());
        }
        if(StringUtils.isEmpty(ob.getPremiumService())){
            orderdetailTvP7.setText("—");
        }else{
            orderdetailTvP7.setText(ob.getPremiumService());
        }

        orderdetailTvP8.setText(ob.getFreightRmb());
        if(StringUtils.isEmpty(ob.getSumAmountRmb())){
            orderdetailTvP9.setText("—");
        }else{
            // Appending "" turns the value into a string; the dash fallback above covers the null
            // and empty cases.
            orderdetailTvP9.setText(ob.getSumAmountRmb() + "");
        }

        // All time fields are written whatever the state; only the row visibility below decides
        // which ones the user sees.
        orderdetailTvT1.setText(ob.getCreateTime());
        orderdetailTvT2.setText(ob.getPaySucTime());
        orderdetailTvT3.setText(ob.getFreightSucTime());
        orderdetailTvT4.setText(ob.getSendTime());
        orderdetailTvT5.setText(ob.getCompleteTime());
        orderdetailTvT6.setText(ob.getTransportMode());
        // T7 shows the same premium amount as P6, but without the dash fallback.
        orderdetailTvT7.setText(ob.getPremiumAmount());

        // The state codes are compared in sequence. An unmatched code, or "C20", whose branch is
        // empty, leaves every optional row and the bottom bar hidden.
        if("A10".equals(ob.getOrderState())){
            //刚出完价
            orderdetailLlT1.setVisibility(View.VISIBLE);

            orderdetailLlBottom.setVisibility(View.VISIBLE);
            orderdetailBt1.setVisibility(View.VISIBLE);
            orderdetailBt2.setVisibility(View.VISIBLE);

            // Only this branch changes the button backgrounds and text colours, and these styles
            // are not reset at the top of display().
            orderdetailBt1.setBackgroundResource(R.drawable.bg_white_r8_black_b1);
            orderdetailBt1.setTextColor(getResources().getColor(R.color.txt_grey24));
            orderdetailBt2.setBackgroundResource(R.drawable.bg_white_r8_red_b1);
            orderdetailBt2.setTextColor(getResources().getColor(R.color.txt_red));

            // With these labels, bt1 asks for confirmation and then calls doCancel(), and bt2
            // opens ChangePriceActivity.
            orderdetailBt1.setText("取消出价");
            orderdetailBt2.setText("修改出价");

        }else if("B10".equals(ob.getOrderState())){
            //已退款
            orderdetailLlT1.setVisibility(View.VISIBLE);

        }else if("C10".equals(ob.getOrderState())){
            //未支付
            orderdetailLlP2.setVisibility(View.VISIBLE);
            orderdetailLlP3.setVisibility(View.VISIBLE);
            orderdetailLlP4.setVisibility(View.VISIBLE);
            orderdetailLlP5.setVisibility(View.VISIBLE);
            orderdetailLlP6.setVisibility(View.GONE);
            orderdetailLlP7.setVisibility(View.VISIBLE);

            orderdetailLlT1.setVisibility(View.VISIBLE);

            // In state "C10" the buttons depend on auctionState. Any auction state other than "5",
            // "3" and "7" shows only the base price rows and T1, with no buttons.
            if("5".equals(ob.getAuctionState())){
                //超时
                orderdetailLlT2.setVisibility(View.VISIBLE);

            }else if("3".equals(ob.getAuctionState())){
                //付款中
                orderdetailLlBottom.setVisibility(View.VISIBLE);
                orderdetailBt1.setVisibility(View.VISIBLE);

                // This label sends bt1 to PayOrderActivity, without a confirmation dialog.
                orderdetailBt1.setText("支付货款");
            }else if("7".equals(ob.getAuctionState())){
                //发货
                if("3".equals(ob.getFreightState())){
                    //未支付运费
                    orderdetailLlP8.setVisibility(View.VISIBLE);
                    orderdetailLlP9.setVisibility(View.VISIBLE);

                    orderdetailLlT2.setVisibility(View.VISIBLE);
                    orderdetailLlT6.setVisibility(View.VISIBLE);

                    orderdetailLlBottom.setVisibility(View.VISIBLE);
                    orderdetailBt1.setVisibility(View.VISIBLE);

                    // This label sends bt1 to PayFreightActivity.
                    orderdetailBt1.setText("支付运费");

                }else if("6".equals(ob.getFreightState())){
                    //已支付运费
                    orderdetailLlP8.setVisibility(View.VISIBLE);
                    orderdetailLlP9.setVisibility(View.VISIBLE);

                    orderdetailLlT2.setVisibility(View.VISIBLE);
                    orderdetailLlT3.setVisibility(View.VISIBLE);
                    orderdetailLlT6.setVisibility(View.VISIBLE);
                }
            }
        }else if("C20".equals(ob.getOrderState())){
            //已预约
        }else if("D10".equals(ob.getOrderState())){
            //待发货
            orderdetailLlP2.setVisibility(View.VISIBLE);
            orderdetailLlP3.setVisibility(View.VISIBLE);
            orderdetailLlP4.setVisibility(View.VISIBLE);
            orderdetailLlP5.setVisibility(View.VISIBLE);
            // P6 is already hidden by the reset at the top, so this line keeps the premium-amount
            // row hidden in this state too.
            orderdetailLlP6.setVisibility(View.GONE);
            orderdetailLlP7.setVisibility(View.VISIBLE);
            orderdetailLlP8.setVisibility(View.VISIBLE);
            orderdetailLlP9.setVisibility(View.VISIBLE);

            orderdetailLlT1.setVisibility(View.VISIBLE);
            orderdetailLlT2.setVisibility(View.VISIBLE);
            orderdetailLlT3.setVisibility(View.VISIBLE);
            orderdetailLlT6.setVisibility(View.VISIBLE);
            orderdetailLlT7.setVisibility(View.VISIBLE);

        }else if("E10".equals(ob.getOrderState())){
            //已发货
            orderdetailLlP2.setVisibility(View.VISIBLE);
            orderdetailLlP3.setVisibility(View.VISIBLE);
            orderdetailLlP4.setVisibility(View.VISIBLE);
            orderdetailLlP5.setVisibility(View.VISIBLE);
            orderdetailLlP6.setVisibility(View.GONE);
            orderdetailLlP7.setVisibility(View.VISIBLE);
            orderdetailLlP8.setVisibility(View.VISIBLE);
            orderdetailLlP9.setVisibility(View.VISIBLE);

            orderdetailLlT1.setVisibility(View.VISIBLE);
            orderdetailLlT2.setVisibility(View.VISIBLE);
            orderdetailLlT3.setVisibility(View.VISIBLE);
            orderdetailLlT4.setVisibility(View.VISIBLE);
            orderdetailLlT6.setVisibility(View.VISIBLE);
            orderdetailLlT7.setVisibility(View.VISIBLE);

            orderdetailLlBottom.setVisibility(View.VISIBLE);
            orderdetailBt1.setVisibility(View.VISIBLE);
            orderdetailBt2.setVisibility(View.VISIBLE);
            // "E10" is the only state that shows bt4; its label routes a click to
            // ClearanceOrderActivity.
            orderdetailBt4.setVisibility(View.VISIBLE);

            orderdetailBt1.setText("完成");
            orderdetailBt2.setText("查看物流");
            orderdetailBt4.setText("清关");
        }else if("E20".equals(ob.getOrderState())){
            //未收货
            orderdetailLlP2.setVisibility(View.VISIBLE);
            orderdetailLlP3.setVisibility(View.VISIBLE);
            orderdetailLlP4.setVisibility(View.VISIBLE);
            orderdetailLlP5.setVisibility(View.VISIBLE);
            orderdetailLlP6.setVisibility(View.GONE);
            orderdetailLlP7.setVisibility(View.VISIBLE);
            // Unlike "E10", "E30" and "E40", this state shows row P8 but not row P9.
            orderdetailLlP8.setVisibility(View.VISIBLE);

            orderdetailLlT1.setVisibility(View.VISIBLE);
            orderdetailLlT2.setVisibility(View.VISIBLE);
            orderdetailLlT3.setVisibility(View.VISIBLE);
            orderdetailLlT4.setVisibility(View.VISIBLE);
            orderdetailLlT6.setVisibility(View.VISIBLE);
            orderdetailLlT7.setVisibility(View.VISIBLE);

            orderdetailLlBottom.setVisibility(View.VISIBLE);
            orderdetailBt1.setVisibility(View.VISIBLE);
            orderdetailBt2.setVisibility(View.VISIBLE);

            orderdetailBt1.setText("完成");
            orderdetailBt2.setText("查看物流");
        }else if("E30".equals(ob.getOrderState())){
            //仓库
            orderdetailLlP2.setVisibility(View.VISIBLE);
            orderdetailLlP3.setVisibility(View.VISIBLE);
            orderdetailLlP4.setVisibility(View.VISIBLE);
            orderdetailLlP5.setVisibility(View.VISIBLE);
            orderdetailLlP6.setVisibility(View.GONE);
            orderdetailLlP7.setVisibility(View.VISIBLE);
            orderdetailLlP8.setVisibility(View.VISIBLE);
            orderdetailLlP9.setVisibility(View.VISIBLE);

            orderdetailLlT1.setVisibility(View.VISIBLE);
            orderdetailLlT2.setVisibility(View.VISIBLE);
            orderdetailLlT3.setVisibility(View.VISIBLE);
            orderdetailLlT4.setVisibility(View.VISIBLE);
            orderdetailLlT6.setVisibility(View.VISIBLE);
            orderdetailLlT7.setVisibility(View.VISIBLE);

            orderdetailLlBottom.setVisibility(View.VISIBLE);
            orderdetailBt1.setVisibility(View.VISIBLE);
            orderdetailBt2.setVisibility(View.VISIBLE);

            orderdetailBt1.setText("完成");
            orderdetailBt2.setText("查看物流");
        }else if("E40".equals(ob.getOrderState())){
            //离岸
            orderdetailLlP2.setVisibility(View.VISIBLE);
            orderdetailLlP3.setVisibility(View.VISIBLE);
            orderdetailLlP4.setVisibility(View.VISIBLE);
            orderdetailLlP5.setVisibility(View.VISIBLE);
            orderdetailLlP6.setVisibility(View.GONE);
            orderdetailLlP7.setVisibility(View.VISIBLE);
            orderdetailLlP8.setVisibility(View.VISIBLE);
            orderdetailLlP9.setVisibility(View.VISIBLE);

            orderdetailLlT1.setVisibility(View.VISIBLE);
            orderdetailLlT2.setVisibility(View.VISIBLE);
            orderdetailLlT3.setVisibility(View.VISIBLE);
            orderdetailLlT4.setVisibility(View.VISIBLE);
            orderdetailLlT6.setVisibility(View.VISIBLE);
            orderdetailLlT7.setVisibility(View.VISIBLE);

            orderdetailLlBottom.setVisibility(View.VISIBLE);
            orderdetailBt1.setVisibility(View.VISIBLE);
            orderdetailBt2.setVisibility(View.VISIBLE);

            orderdetailBt1.setText("完成");
            orderdetailBt2.setText("查看物流");
        }else if("F10".equals(ob.getOrderState())){
            //已完成
            orderdetailLlP2.setVisibility(View.VISIBLE);
            orderdetailLlP3.setVisibility(View.VISIBLE);
            orderdetailLlP4.setVisibility(View.VISIBLE);
            orderdetailLlP5.setVisibility(View.VISIBLE);
            orderdetailLlP6.setVisibility(View.GONE);
            orderdetailLlP7.setVisibility(View.VISIBLE);
            orderdetailLlP8.setVisibility(View.VISIBLE);
            orderdetailLlP9.setVisibility(View.VISIBLE);

            orderdetailLlT1.setVisibility(View.VISIBLE);
            orderdetailLlT2.setVisibility(View.VISIBLE);
            orderdetailLlT3.setVisibility(View.VISIBLE);
            orderdetailLlT4.setVisibility(View.VISIBLE);
            // "F10" is the only state that shows both T4 and T5.
            orderdetailLlT5.setVisibility(View.VISIBLE);
            orderdetailLlT6.setVisibility(View.VISIBLE);
            orderdetailLlT7.setVisibility(View.VISIBLE);

            orderdetailLlBottom.setVisibility(View.VISIBLE);
            // Only bt2 is shown here, so bt1 stays hidden and "完成" cannot be pressed again.
            orderdetailBt2.setVisibility(View.VISIBLE);

            orderdetailBt2.setText("查看物流");
        }else if("P10".equals(ob.getOrderState())){
            //关闭 - 系统关闭
            orderdetailLlP2.setVisibility(View.VISIBLE);

            orderdetailLlT1.setVisibility(View.VISIBLE);
            orderdetailLlT5.setVisibility(View.VISIBLE);

            orderdetailLlBottom.setVisibility(View.VISIBLE);
            orderdetailBt1.setVisibility(View.VISIBLE);

            // This label makes bt1 start a phone call to the fixed support number through call().
            orderdetailBt1.setText("联系客服");

        }else if("P15".equals(ob.getOrderState())){
            //关闭 - 关闭
            orderdetailLlT1.setVisibility(View.VISIBLE);
            orderdetailLlT5.setVisibility(View.VISIBLE);

            orderdetailLlBottom.setVisibility(View.VISIBLE);
            orderdetailBt1.setVisibility(View.VISIBLE);

            orderdetailBt1.setText("联系客服");

        }else if("P20".equals(ob.getOrderState())){
            //关闭
            orderdetailLlP2.setVisibility(View.VISIBLE);
            orderdetailLlP3.setVisibility(View.VISIBLE);
            orderdetailLlP4.setVisibility(View.VISIBLE);
            orderdetailLlP5.setVisibility(View.VISIBLE);
            orderdetailLlP6.setVisibility(View.GONE);
            orderdetailLlP7.setVisibility(View.VISIBLE);

            orderdetailLlT1.setVisibility(View.VISIBLE);
            orderdetailLlT5.setVisibility(View.VISIBLE);

            orderdetailLlBottom.setVisibility(View.VISIBLE);
            orderdetailBt1.setVisibility(View.VISIBLE);

            orderdetailBt1.setText("联系客服");
        }

        // Applied last, so it overrides the bottom bar setting of every state branch above.
        if(isNobt){
            orderdetailLlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes clicks on these six views here. bt1 to bt4 branch on their current label
     * text, and a label that matches no case does nothing. For example, when bt1 reads 完成, a
     * confirmation dialog is shown and its ok() calls doOver() with the order number.
     */
    @OnClick({R.id.bt_back, R.id.orderdetail_bt1, R.id.orderdetail_bt2, R.id.orderdetail_bt3, R.id.orderdetail_bt4, R.id.orderdetail_bt_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.orderdetail_bt_goods:
                // This is the only case that checks ob for null, so the goods row can be tapped
                // before loading finishes. It passes the goods id, not the order number, as "id".
                if(ob != null){
                    Intent i1 = new Intent(this, GoodsDetailActivity.class);
                    i1.putExtra("id", ob.getGoodsId());
                    startActivity(i1);
                }
                break;
            case R.id.orderdetail_bt4:
                // The label check means a click only opens the clearance screen while display()
                // has set this label, which happens only in state "E10".
                if("清关".equals(orderdetailBt4.getText().toString())){
                    Intent i = new Intent(this, ClearanceOrderActivity.class);
                    // Order-level screens all receive the order number from ob under the "id" key.
                    i.putExtra("id", ob.getOrderNo());
                    startActivity(i);
                }
                break;
            case R.id.orderdetail_bt3:
                if("申请理赔".equals(orderdetailBt3.getText().toString())){
                    Intent i = new Intent(this, ApplyClaimActivity.class);
                    i.putExtra("id", ob.getOrderNo());
                    // The claim screen also receives the goods image URL as "img".
                    i.putExtra("img", ob.getGoodsUrl());
                    startActivity(i);
                }
                break;
            case R.id.orderdetail_bt2:
                // Text is read from the TextView at click time, so the action follows the state
                // that was last displayed.
                if("查看物流".equals(orderdetailBt2.getText().toString())){
                    Intent i = new Intent(this, LogDetailActivity.class);
                    i.putExtra("id", ob.getOrderNo());
                    startActivity(i);
                }else if("修改出价".equals(orderdetailBt2.getText().toString())){
                    Intent i = new Intent(this, ChangePriceActivity.class);
                    i.putExtra("id", ob.getOrderNo());
                    startActivity(i);
                }

                break;
            case R.id.orderdetail_bt1:
                if("完成".equals(orderdetailBt1.getText().toString())){
                    showInfo("确定要完成订单吗？", new OnClickInfoListener() {
                        @Override
                        public void ok() {
                            // The server call only happens after the user confirms; cancel()
                            // leaves the screen unchanged.
                            doOver(ob.getOrderNo());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else if("联系客服".equals(orderdetailBt1.getText().toString())){
                    call("4001234567");
                }else if("取消出价".equals(orderdetailBt1.getText().toString())){
                    showInfo("确定要取消出价吗？", new OnClickInfoListener() {
                        @Override
                        public void ok() {
                            doCancel(ob.getOrderNo());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else{
                    // Payment labels open their screens directly with no confirmation, and any
                    // other label falls through with no action.
                    if("支付货款".equals(orderdetailBt1.getText().toString())){
                        Intent i = new Intent(this, PayOrderActivity.class);
                        i.putExtra("id", ob.getOrderNo());
                        startActivity(i);
                    }else if("支付运费".equals(orderdetailBt1.getText().toString())){
                        Intent i = new Intent(this, PayFreightActivity.class);
                        i.putExtra("id", ob.getOrderNo());
                        startActivity(i);
                    }
                }
                break;
        }
    }

    //取消出价
    private void doCancel(final String orderId) {
        // Follows the same thread pattern as getData(), but dismisses the indicator before
        // parsing. A null parse shows a network-error toast, code "200" shows a success dialog
        // that closes the screen on ok, and any other code shows the server message. An empty
        // reply shows nothing.
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the cancel request with the current user id, token and the order number
                // taken from ob.
                String data = OrderController.cancelBid(getSavedUser().getId(), getTokenId(), orderId);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();

                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>(){});
                            if(ogb == null){
                                showToast("网络异常");
                            }else if("200".equals(ogb.getCode())){
                                // On success the screen closes only when ok is pressed; pressing
                                // cancel keeps it open with the state shown before the request.
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "取消成功");
                            }else{
                                showToast(ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    //确认收货
    private void doOver(final String orderId) {
        // Same flow as doCancel(), but it calls completeBid and shows its own success text.
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the completion request for the order number taken from ob when the dialog
                // was confirmed.
                String data = OrderController.completeBid(getSavedUser().getId(), getTokenId(), orderId);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();

                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>(){});
                            if(ogb == null){
                                showToast("网络异常");
                            }else if("200".equals(ogb.getCode())){
                                // The order shown is not refreshed here. The screen is simply
                                // closed when the success dialog's ok is pressed.
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "确认收货成功");
                            }else{
                                showToast(ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
