/*
 * Runs the payment screen for one order. On a worker thread it fetches pay info for the intent's
 * "id", then shows it on the UI thread and lets the user pick an insured value, a voucher, balance
 * use and WeChat or Alipay. count() recomputes the payable amount after each change, and doPay()
 * repeats the same arithmetic to submit. A successful submit pays by balance alone, or hands off
 * to Alipay, whose result comes back through mHandler, or to WeChat, whose result is read in
 * onResume from the "WechatPay" preferences. Exits that must skip the overridden finish()
 * confirmation call super.finish().
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.home.GoodsDetailActivity;
import com.belneto.zhongpai.adapter.CouponforpayAdapter;
import com.belneto.zhongpai.bean.CouponBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.OrderBean;
import com.belneto.zhongpai.bean.PayInfoBean;
import com.belneto.zhongpai.bean.PayOrderBean;
import com.belneto.zhongpai.bean.WechatPayBean;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.controller.PayController;
import com.belneto.zhongpai.utils.DoubleUtil;
import com.belneto.zhongpai.utils.FastClick;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.alipay.PayResult;
import com.belneto.zhongpai.utils.wechatpay.PayUtils;
import com.belneto.zhongpai.widget.wheelpicker.PricePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//支付订单页面
public class PayOrderActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.payorder_tv_add1)
    TextView payorderTvAdd1;
    @BindView(R.id.payorder_tv_add2)
    TextView payorderTvAdd2;
    @BindView(R.id.payorder_tv_ordernum)
    TextView payorderTvOrdernum;
    @BindView(R.id.payorder_tv_status)
    TextView payorderTvStatus;
    @BindView(R.id.payorder_iv_goodsimg)
    ImageView payorderIvGoodsimg;
    @BindView(R.id.payorder_tv_goodsname)
    TextView payorderTvGoodsname;
    @BindView(R.id.payorder_tv_goodsprice1)
    TextView payorderTvGoodsprice1;
    @BindView(R.id.payorder_tv_goodsprice2)
    TextView payorderTvGoodsprice2;
    @BindView(R.id.payorder_ed_p5)
    TextView payorderEdP5;
    @BindView(R.id.payorder_tv_p6)
    TextView payorderTvP6;
    @BindView(R.id.payorder_tv_p1)
    TextView payorderTvP1;
    @BindView(R.id.payorder_tv_p2)
    TextView payorderTvP2;
    @BindView(R.id.payorder_tv_p3)
    TextView payorderTvP3;
    @BindView(R.id.payorder_tv_p5)
    TextView payorderTvP5;
    @BindView(R.id.payorder_tv_totalprice)
    TextView payorderTvTotalprice;
    @BindView(R.id.payorder_bt_goods)
    LinearLayout payorderBtGoods;
    @BindView(R.id.payorder_iv_wechat)
    ImageView payorderIvWechat;
    @BindView(R.id.payorder_bt_wechat)
    LinearLayout payorderBtWechat;
    @BindView(R.id.payorder_iv_alipay)
    ImageView payorderIvAlipay;
    @BindView(R.id.payorder_bt_alipay)
    LinearLayout payorderBtAlipay;
    @BindView(R.id.payorder_bt_pay)
    TextView payorderBtPay;
    @BindView(R.id.payorder_tv_coupon)
    TextView payorderTvCoupon;
    @BindView(R.id.payorder_iv_yes)
    ImageView payorderIvYes;
    @BindView(R.id.payorder_bt_yes)
    LinearLayout payorderBtYes;
    @BindView(R.id.payorder_iv_no)
    ImageView payorderIvNo;
    @BindView(R.id.payorder_bt_no)
    LinearLayout payorderBtNo;
    @BindView(R.id.payorder_bt_coupon)
    LinearLayout payorderBtCoupon;

    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.payorder_tv_yue)
    TextView payorderTvYue;
    @BindView(R.id.payorder_ll_paytype)
    LinearLayout payorderLlPaytype;
    @BindView(R.id.payorder_tv_use)
    TextView payorderTvUse;
    @BindView(R.id.payorder_switch)
    Switch payorderSwitch;
    @BindView(R.id.ll_use)
    LinearLayout llUse;
    /**
     * Order id taken from the intent extra "id"; getData and doPay send it to OrderController,
     * while cancelPayOrder takes a different id as its parameter.
     */
    private String id;

    private PopupWindow popPrice;
    /**
     * Insured-value choices built by creatpp: ascending multiples of the order's valueBase, fed to
     * the PricePicker.
     */
    private List<Integer> listPrice;

    /**
     * Insurance is selected by default, so doPay refuses to submit until a premium has been
     * confirmed in the picker or the user picks "no".
     */
    private boolean isCanbao=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payorder);
        // Binding must come before intiView, which sets a listener on the bound switch.
        ButterKnife.bind(this);
        intiView();
        getData();
    }

    @Override
    protected void onNetReConnected() {
        // Reloads the order after connectivity returns, repeating the same display and
        // pending-order check as the first load.
        getData();
    }

    private void intiView() {
        id = getIntent().getStringExtra("id");
        tvTitle.setText("支付货款");
        // Toggling balance use shows or hides the balance row and recounts, so the total and the
        // pay-type row follow the switch at once.
        payorderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llUse.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                count();
            }
        });
    }

    /**
     * Loaded order; null until the first load with code "200", so click handlers and count() check
     * it before use.
     */
    private OrderBean ob;

    /**
     * Number of a pay order already waiting on the server; a non-empty value makes dispaly offer
     * to resume it, and cancelPayOrder clears it.
     */
    private String payorderId;

    private void getData() {
        // Network work runs on a new thread; parsing and all view updates are posted back with
        // runOnUiThread.
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = OrderController.getOrderPayMess(getSavedUser().getId(), getTokenId(), id, "1");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<PayInfoBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<PayInfoBean>>() {
                            });
                            // payorderId and ob are updated only on code "200"; another code goes
                            // to checkError, and an unreadable reply shows 网络异常. dispaly runs once
                            // an order is held.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                payorderId = ogb.getData().getPayOrderNo();
                                ob = ogb.getData().getOrder();
                            } else if (ogb != null) {
                                checkError(ogb.getCode(), ogb.getMessage());
                            } else {
                                showToast("网络异常");
                            }
                            if (ob != null)
                                dispaly();
                        }
                        // Loading is dismissed on every path, including an empty reply, which
                        // shows no message.
                        dismissLoading();
                    }
                });
            }
        }).start();


    }


    /**
     * Fills all order views from ob, then recounts, checks for a pending pay order and rebuilds
     * the insured-value list; it runs after every successful load, so each reload resets these
     * views.
     */
    private void dispaly() {
        payorderTvAdd1.setText(ob.getAddressMess().getReceiveName() + "    " + ob.getAddressMess().getReceiveTel());
        payorderTvAdd2.setText(ob.getAddressMess().getReceiveAddress());
        payorderTvOrdernum.setText(ob.getId());
        payorderTvStatus.setText("");
        GlideImgManager.loadImage(this, ob.getThumbnailUrl(), payorderIvGoodsimg);
        payorderTvGoodsname.setText(ob.getGoodsName());
        // Bid and start prices use the order's own price unit, while P3 and the balance are always
        // shown with ¥ as RMB amounts.
        payorderTvGoodsprice1.setText("我的出价：" + ob.getPriceUnit() + ob.getClientPrice());
        payorderTvGoodsprice2.setText("起拍价：" + ob.getPriceUnit() + ob.getStartPrice());


        payorderTvP1.setText(ob.getPriceUnit() + ob.getTransPrice());
        payorderTvP2.setText(ob.getPriceUnit() + ob.getServiceFee());
        payorderTvP3.setText("¥" + ob.getGoodsAmountRmb());
        payorderTvP5.setText("保费（总保额*" + ob.getPremiumServiceFee() + "%）");
        // The label only reports whether vouchers exist; cb is not touched here, and count() may
        // overwrite the label right after.
        if (ob.getVouchers() == null || ob.getVouchers().size() == 0) {
            payorderTvCoupon.setText("无可用代金券");
        } else {
            payorderTvCoupon.setText("不使用代金券");
        }
        payorderTvYue.setText("¥"+ob.getUsedMoney());
        count();
        // A pending pay order gives two ways out: OK opens PayOOrderActivity with that number and
        // leaves without the confirm dialog, Cancel cancels it on the server and reloads.
        if (!StringUtils.isEmpty(payorderId)) {
            showInfo("对不起，当前订单存在待支付订单！点击确认前往完成支付，点击取消继续当前支付", new OnClickInfoListener() {
                @Override
                public void ok() {
                    Intent i = new Intent(PayOrderActivity.this, PayOOrderActivity.class);
                    i.putExtra("id", payorderId);
                    startActivity(i);
                    // super.finish() is used because this class's finish() would ask the user for
                    // confirmation first.
                    PayOrderActivity.super.finish();
                }

                @Override
                public void cancel() {
                    cancelPayOrder(payorderId);
                }
            });
        }
        // Runs after count(), so the premium stays out of the total until the user confirms a
        // value in the picker.
        creatpp();


    }

    //生成保额选项列表，默认选中最大值
    private void creatpp() {
        // valueBase must be non-zero; a zero base makes the integer division throw
        // ArithmeticException.
        int total = ob.getGinsengProtectValueMax();
        int base = ob.getValueBase();
        // Ceiling division: max 25000 and base 10000 give 2 with remainder, so num becomes 3 and
        // the list is 10000, 20000, 30000; the last entry can exceed the max.
        int num = total / base;
        if (total % base != 0) {
            num++;
        }
        listPrice = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            listPrice.add(i * base + base);
        }
        // Only the picker's starting wheel position is preset; pBaoxian stays unchanged until the
        // user presses OK.
        pricePosition = listPrice.size() - 1;
    }


    /**
     * Opens a bottom wheel picker for the insured value; OK stores the chosen position so the
     * wheel reopens there, writes the value into the P5 field and derives the premium.
     */
    private void showPricePop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_payorder, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView ok = (TextView) contentView.findViewById(R.id.ok);
        final PricePicker pp = (PricePicker) contentView.findViewById(R.id.pp);

        pp.setList(listPrice, pricePosition);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popPrice.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosition = pp.getCurrentPosition();
                payorderEdP5.setText("" + pp.getPrice());
                // Premium = value × premiumServiceFee / 100, rounded to two decimals; a value of
                // 30000 at a fee of 0.5 gives 30000 × 0.005 = 150.0.
                pBaoxian=DoubleUtil.getTwoDecimal( DoubleUtil.mul(Double.valueOf(payorderEdP5.getText().toString()),DoubleUtil.mul(0.01,ob.getPremiumServiceFee())));

                payorderTvP6.setText(""+pBaoxian);
                count();
                popPrice.dismiss();
            }
        });
        popPrice = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popPrice.setFocusable(true); // 取得焦点
        popPrice.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        //点击外部消失
        popPrice.setBackgroundDrawable(new BitmapDrawable());
        popPrice.setOutsideTouchable(true);
        popPrice.setTouchable(true);
        popPrice.setAnimationStyle(R.style.popwindow_anim_bottom);
        // Dims the activity to 40% alpha while the popup shows; the dismiss listener restores full
        // alpha, whether closed by a button or by an outside touch.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
        popPrice.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                PayOrderActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                PayOrderActivity.this.getWindow().setAttributes(lp);
            }
        });
        popPrice.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    //计算总额
    private void count(){
        if (ob == null)
            return;
        double total= Double.valueOf(ob.getGoodsAmountRmb());
        if(isCanbao&&pBaoxian!=0){
            total=DoubleUtil.add(total,pBaoxian);
        }
        if(cb!=null){
            // A voucher whose minimum is no longer met is dropped, not just left out, so turning
            // insurance off can clear the chosen voucher and the user must pick it again.
            if(total<cb.getMinPrice()){
                payorderTvCoupon.setText("不使用代金券");
                cb=null;
            }else{
                payorderTvCoupon.setText("满" + cb.getMinPrice() + "减" + cb.getActualMoney());
                total =DoubleUtil.sub(total,cb.getActualMoney());
            }
        }
        if(payorderSwitch.isChecked()) {
            // When the balance covers everything, only the needed part is shown as used: total
            // 1100 with balance 2000 shows ¥1100 used, total 0 and hides the pay-type row.
            if (total > ob.getUsedMoney()) {
                total = DoubleUtil.sub(total,ob.getUsedMoney());
                payorderTvUse.setText("¥" + ob.getUsedMoney());
                payorderLlPaytype.setVisibility(View.VISIBLE);
            }else{
                payorderTvUse.setText("¥" + total);
                total=0;
                payorderLlPaytype.setVisibility(View.GONE);
            }
        }else{
            payorderLlPaytype.setVisibility(View.VISIBLE);
        }
        payorderTvTotalprice.setText("应付金额： ¥" + total);
    }

    private PopupWindow popInfo;

    /**
     * Channel code sent to the server: 3 is WeChat (the default), 2 is Alipay; doPay sends 4
     * instead when the balance covers the whole amount.
     */
    private int payType=3;
    /**
     * Voucher chosen in the coupon popup; null means none, and count() can reset it.
     */
    private CouponBean cb=null;
    /**
     * Wheel position of the chosen insured value; creatpp resets it to the last entry on each
     * load.
     */
    private int pricePosition=0;

    /**
     * Branches that use order data check ob first, because taps can arrive before the first load
     * finishes.
     */
    @OnClick({R.id.bt_back, R.id.btccc, R.id.payorder_ed_p5,R.id.payorder_bt_yes, R.id.payorder_bt_no,R.id.payorder_bt_coupon, R.id.payorder_bt_wechat, R.id.payorder_bt_alipay, R.id.payorder_bt_pay, R.id.payorder_bt_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // Goes through the overridden finish(), so the user is asked to confirm leaving.
                finish();
                break;
            case R.id.payorder_ed_p5:
                if (ob != null)
                    showPricePop();
                break;
            case R.id.payorder_bt_wechat:
                // The chosen channel's icon gets cb2 and the other cb1, keeping the icons in step
                // with payType.
                payType=3;
                payorderIvWechat.setImageResource(R.drawable.cb2);
                payorderIvAlipay.setImageResource(R.drawable.cb1);
                break;
            case R.id.payorder_bt_alipay:
                payType=2;
                payorderIvWechat.setImageResource(R.drawable.cb1);
                payorderIvAlipay.setImageResource(R.drawable.cb2);
                break;
            case R.id.payorder_bt_pay:
                if (ob != null)
                    doPay();
                break;
            case R.id.payorder_bt_goods:
                if (ob == null)
                    break;
                Intent i = new Intent(this, GoodsDetailActivity.class);
                i.putExtra("id", ob.getGoodsId());
                startActivity(i);
                break;
            case R.id.btccc:
                showInfo();
                break;
            case R.id.payorder_bt_yes:
               // pBaoxian is kept from an earlier pick, so switching insurance back on restores
               // the previous premium in the total.
               isCanbao=true;
                payorderIvYes.setImageResource(R.drawable.cb2);
                payorderIvNo.setImageResource(R.drawable.cb1);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                count();
                break;
            case R.id.payorder_bt_no:
                // The premium is not cleared, only ignored: count() and doPay skip it and doPay
                // sends "0.0" as the insured value.
                isCanbao=false;
                payorderIvYes.setImageResource(R.drawable.cb1);
                payorderIvNo.setImageResource(R.drawable.cb2);
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                count();
                break;
            case R.id.payorder_bt_coupon:
                // The coupon popup opens only once the order has loaded and when
                // FastClick.isFastClick() returns true.
                if(ob!=null&&FastClick.isFastClick()){
                    getCoupon();
                }
                break;
        }
    }

    /**
     * Message code for the Alipay result posted from the pay thread to mHandler.
     */
    private final static int SDK_PAY_FLAG = 1;
    /**
     * Created on the main thread with the no-argument constructor, so the Alipay result posted
     * from a worker thread is handled on the main looper, where showing dialogs and reloading are
     * allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showInfo(new OnClickInfoListener() {
                            @Override
                            public void ok() {
                                PayOrderActivity.super.finish();
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "支付成功");

                    } else {
                        // 未支付成功，重新加载订单信息
                        getData();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Submits the payment; the block below requires a premium whenever insurance is chosen, and
     * the worker then repeats count()'s arithmetic to split the amount into a balance part (ye)
     * and a channel part (other).
     */
    private void doPay() {
        if(isCanbao&&pBaoxian==0){
            showInfo("请确认保险货值");
            return;
        }
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ptype = payType;
                double ye=0;
                double other=Double.valueOf(ob.getGoodsAmountRmb());
                if(isCanbao&&pBaoxian!=0){
                    other=DoubleUtil.add(other,pBaoxian);
                }
                // No minimum check here; it relies on count() having already cleared a voucher
                // whose minimum is not met.
                if (cb != null) {
                    other=DoubleUtil.sub(other,cb.getActualMoney());
                }
                if (payorderSwitch.isChecked()) {
                    if (other > ob.getUsedMoney()) {
                        ye = ob.getUsedMoney();
                        other=DoubleUtil.sub(other,ob.getUsedMoney());
                    } else {
                        // Balance covers everything: other 1100 with balance 2000 gives ptype 4,
                        // ye 1100 and other 0, and no payment SDK is opened.
                        ptype = 4;
                        ye = other;
                        other=0;
                    }
                }
                final String data = OrderController.setOrderPayMobile(getSavedUser().getId(), getTokenId(),
                        id,
                        "1",
                        ""+ptype,
                        isCanbao?""+payorderEdP5.getText().toString():"0.0",
                        "" + ye,
                        cb == null ? "" : cb.getVoucherCode(),
                        ""+other);
                // A final copy of ptype, needed so the anonymous Runnable below can read it.
                final int finalPtype = ptype;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!StringUtils.isEmpty(data)){
                            OkGoBean<PayOrderBean> ogb=JsonHelper.parse(data,new TypeReference<OkGoBean<PayOrderBean>>(){});
                            // Routes by the channel actually sent, not payType, so a balance-only
                            // payment shows success at once; a failure with an unreadable reply
                            // shows no message.
                            if(ogb!=null && "200".equals(ogb.getCode())){
                                if(finalPtype==2){
                                    getAliPayInfo(ogb.getData().getOrderId());
                                }else if(finalPtype ==3){
                                    getWechatPayInfo(ogb.getData().getOrderId());
                                }else{
                                    showInfo(new OnClickInfoListener() {
                                        @Override
                                        public void ok() {
                                            PayOrderActivity.super.finish();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    },"支付成功");
                                }
                            }else if(ogb!=null){
                                checkError(ogb.getCode(),ogb.getMessage());
                            }
                        }
                        dismissLoading();
                    }
                });

            }
        }).start();

    }

    private IWXAPI api;

    /**
     * WeChat's result arrives through the "WechatPay" preferences; the "type" flag set in
     * getWechatPayInfo marks a payment started here, and 99 is the default for a missing key.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(SPUtils.getInstance("WechatPay").getInt("type",99)==1){
            switch (SPUtils.getInstance("WechatPay").getInt("code",99)){
                // Cancel and error both reload the order so the page shows the server's current
                // pay state.
                case -2://用户取消
                    getData();
                    break;
                case -1://错误
                    getData();
                    break;
                case 0://支付成功
                    showInfo(new OnClickInfoListener() {
                        @Override
                        public void ok() {
                            PayOrderActivity.super.finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    },"支付成功");
                    break;
            }
        }
        // Cleared on every resume so each WeChat result is handled only once.
        SPUtils.getInstance("WechatPay").clear();
    }

    /**
     * Fetches WeChat pay parameters for the server order id, then launches WeChat; the outcome is
     * only seen later in onResume.
     */
    private void getWechatPayInfo(final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data= PayController.orderPayWechat(orderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if(!StringUtils.isEmpty(data)){
                            WechatPayBean wpb= JsonHelper.parse(data,new TypeReference<WechatPayBean>(){});
                            // The flag is written before sendReq so onResume can tell that the
                            // payment was started from this screen.
                            SPUtils.getInstance("WechatPay").put("type",1);
                            api = WXAPIFactory.createWXAPI(PayOrderActivity.this, "YOUR_WECHAT_APP_ID");
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            api.sendReq(PayUtils.getPayReq(wpb));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Fetches the Alipay order string, then runs the blocking payV2 call on a separate thread and
     * posts its result map to mHandler.
     */
    private void getAliPayInfo(final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data= PayController.orderPayAli(orderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if(!StringUtils.isEmpty(data)){
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // The first and last characters of the reply are cut off
                                    // before it goes to payV2, so the reply must be at least two
                                    // characters long or substring throws.
                                    LogUtils.i("okgo -- "+data.substring(1,data.length()-1)+"");
                                    PayTask alipay = new PayTask(PayOrderActivity.this);
                                    Map<String, String> result = alipay.payV2(data.substring(1,data.length()-1), true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                });
            }
        }).start();
    }


    private PopupWindow popChooseCoupon;

    /**
     * Uses the vouchers already loaded with the order; no network call.
     */
    private void getCoupon() {
        showPopCoupon(ob.getVouchers());
    }

    /**
     * Shows the voucher list: tapping a row only marks it, the confirm button applies the mark,
     * and 999 is the adapter index meaning "no voucher".
     */
    private void showPopCoupon(final List<CouponBean> data) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_couponforpay, null);
        ImageView close = (ImageView) contentView.findViewById(R.id.close);
        ListView lv = (ListView) contentView.findViewById(R.id.lv);
        TextView bt = (TextView) contentView.findViewById(R.id.bt);
        TextView unuse = (TextView) contentView.findViewById(R.id.unuse);
        final CouponforpayAdapter adapter = new CouponforpayAdapter(this);
        lv.setAdapter(adapter);
        adapter.setList(data);
        unuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Don't use" applies at once without needing the confirm button.
                adapter.setCheck(999);
                payorderTvCoupon.setText("不使用代金券");
                cb=null;
                count();
                popChooseCoupon.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popChooseCoupon.dismiss();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setCheck(position);
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked position indexes data, the same list given to the adapter; count()
                // may still drop the voucher if its minimum is not met.
                if(adapter.getCheck()==999){
                    payorderTvCoupon.setText("不使用代金券");
                    cb=null;
                }else{
                    cb=data.get(adapter.getCheck());
                }
                count();
                popChooseCoupon.dismiss();
            }
        });
        popChooseCoupon = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popChooseCoupon.setFocusable(true); // 取得焦点
        popChooseCoupon.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popChooseCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //点击外部消失
        popChooseCoupon.setBackgroundDrawable(new BitmapDrawable());
        popChooseCoupon.setOutsideTouchable(true);
        popChooseCoupon.setTouchable(true);
        popChooseCoupon.setAnimationStyle(R.style.popwindow_anim_bottom);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
        popChooseCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                PayOrderActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                PayOrderActivity.this.getWindow().setAttributes(lp);
            }
        });
        popChooseCoupon.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Shows the pop_canbaoxuzhi layout with only a close button, using the same dim-and-restore
     * handling as the other popups.
     */
    private void showInfo() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_canbaoxuzhi, null);
        ImageView close = (ImageView) contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popInfo.dismiss();
            }
        });
        popInfo = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popInfo.setFocusable(true); // 取得焦点
        popInfo.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popInfo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //点击外部消失
        popInfo.setBackgroundDrawable(new BitmapDrawable());
        popInfo.setOutsideTouchable(true);
        popInfo.setTouchable(true);
        popInfo.setAnimationStyle(R.style.popwindow_anim_bottom);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
        popInfo.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                PayOrderActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                PayOrderActivity.this.getWindow().setAttributes(lp);
            }
        });
        popInfo.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * The parameter is the pending pay order number, not the field of the same name.
     */
    private void cancelPayOrder(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = OrderController.cancelOrderPay(getSavedUser().getId(), getTokenId(), id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Any non-empty reply clears the pending number and reloads, without
                        // reading the reply's code; an empty reply leaves the page as it is.
                        if (!StringUtils.isEmpty(data)) {
                            payorderId="";
                            getData();
                        }
                    }
                });
            }
        }).start();

    }


    /**
     * Premium amount from the picker; 0 until the user confirms a value, and 0 blocks doPay while
     * insurance is selected.
     */
    private double pBaoxian;


    /**
     * Every finish() call in this class asks for confirmation first; code paths that must close
     * without asking call PayOrderActivity.super.finish().
     */
    @Override
    public void finish() {
        showInfo("您确定要放弃支付吗？", new OnClickInfoListener() {
            @Override
            public void ok() {
                PayOrderActivity.super.finish();
            }

            @Override
            public void cancel() {

            }
        });
    }
}
