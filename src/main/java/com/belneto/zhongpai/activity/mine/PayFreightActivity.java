/*
 * Shows one order's freight payment screen and pays the freight from account balance, WeChat,
 * Alipay, or balance plus one of those two. onCreate reads the order id and calls getData, which
 * loads the order and any unfinished pay order number on a worker thread. dispaly then fills the
 * views, count works out the amount due, and the user is asked about an unfinished pay order if
 * one exists. The pay button runs doPay, which registers the payment and, according to the chosen
 * type, launches Alipay or WeChat or shows success straight away. Alipay results come back through
 * mHandler, and WeChat results through the "WechatPay" preferences that onResume reads. ob,
 * payorderId and payType are shared across these steps.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.home.GoodsDetailActivity;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.OrderBean;
import com.belneto.zhongpai.bean.PayInfoBean;
import com.belneto.zhongpai.bean.PayOrderBean;
import com.belneto.zhongpai.bean.WechatPayBean;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.controller.PayController;
import com.belneto.zhongpai.utils.DoubleUtil;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.TextClickUtils;
import com.belneto.zhongpai.utils.alipay.PayResult;
import com.belneto.zhongpai.utils.wechatpay.PayUtils;

import java.util.Map;

public class PayFreightActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.payfreight_tv_add1)
    TextView payfreightTvAdd1;
    @BindView(R.id.payfreight_tv_add2)
    TextView payfreightTvAdd2;
    @BindView(R.id.payfreight_tv_ordernum)
    TextView payfreightTvOrdernum;
    @BindView(R.id.payfreight_tv_status)
    TextView payfreightTvStatus;
    @BindView(R.id.payfreight_iv_goodsimg)
    ImageView payfreightIvGoodsimg;
    @BindView(R.id.payfreight_tv_goodsname)
    TextView payfreightTvGoodsname;
    @BindView(R.id.payfreight_tv_goodsprice1)
    TextView payfreightTvGoodsprice1;
    @BindView(R.id.payfreight_tv_goodsprice2)
    TextView payfreightTvGoodsprice2;
    @BindView(R.id.payfreight_tv_p1)
    TextView payfreightTvP1;
    @BindView(R.id.payfreight_tv_p2)
    TextView payfreightTvP2;
    @BindView(R.id.payfreight_switch)
    Switch payfreightSwitch;
    @BindView(R.id.payfreight_tv_yue)
    TextView payfreightTvYue;
    @BindView(R.id.payfreight_iv_wechat)
    ImageView payfreightIvWechat;
    @BindView(R.id.payfreight_iv_alipay)
    ImageView payfreightIvAlipay;
    @BindView(R.id.payfreight_tv_totalprice)
    TextView payfreightTvTotalprice;
    @BindView(R.id.payfreight_bt_pay)
    TextView payfreightBtPay;
    @BindView(R.id.payfreight_bt_goods)
    LinearLayout payfreightBtGoods;
    @BindView(R.id.lllll)
    LinearLayout lllll;
    @BindView(R.id.loginfo)
    TextView loginfo;
    @BindView(R.id.payfreight_bt_wechat)
    LinearLayout payfreightBtWechat;
    @BindView(R.id.payfreight_bt_alipay)
    LinearLayout payfreightBtAlipay;
    @BindView(R.id.payorder_ll_paytype)
    LinearLayout payorderLlPaytype;
    @BindView(R.id.payorder_tv_use)
    TextView payorderTvUse;
    @BindView(R.id.ll_use)
    LinearLayout llUse;

    /**
     * Order id from the intent; every order request below sends it.
     */
    private String id;
    /**
     * Stays null until a load succeeds; count, doPay and the goods button do nothing while it is
     * null.
     */
    private OrderBean ob;
    //3 wechat,2 alipay
    private int payType = 3;
    /**
     * Non-empty after a load means an unfinished pay order exists; doPay overwrites it and
     * cancelPayOrder empties it.
     */
    private String payorderId;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before intiView touches them; getData only starts the load and
        // returns at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfreight);
        ButterKnife.bind(this);
        intiView();
        getData();
    }

    /**
     * A reconnect reloads the whole order, so the screen reflects the server again.
     */
    @Override
    protected void onNetReConnected() {
        getData();
    }

    private void intiView(){
        // Read once here and never changed, so later reloads always fetch the same order.
        id=getIntent().getStringExtra("id");
        tvTitle.setText("支付运费");
        // Each toggle shows or hides the balance-used row and recomputes the amount due.
        payfreightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llUse.setVisibility(isChecked ? View.VISIBLE:View.GONE);
                count();
            }
        });
        // The clickable span covers characters 71 to 83 of the layout's loginfo text; the
        // LinkMovementMethod set below is what lets the span receive taps.
        SpannableString spanableInfo = new SpannableString(loginfo.getText().toString().trim());
        spanableInfo.setSpan(new TextClickUtils(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call("4000000000");
                    }
                }), 71, 83,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginfo.setText(spanableInfo);
        loginfo.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Amount due = freight minus balance when the switch is on. Freight 100 with balance 30 uses
     * ¥30 and leaves ¥70 due, and the payment types stay shown. Balance 150, or exactly 100, uses
     * ¥100 and leaves ¥0.0 due, and the types are hidden because nothing remains for WeChat or
     * Alipay. Nothing is counted before the order has loaded.
     */
    private void count(){
        if(ob==null)
            return;
        // getFreightRmb is parsed as a number string, and each branch below starts from the full
        // freight.
        Double total=Double.valueOf(ob.getFreightRmb());
        if(payfreightSwitch.isChecked()){
            if(total>ob.getUsedMoney()){
                total= DoubleUtil.sub(total,ob.getUsedMoney());
                payorderTvUse.setText("¥"+ob.getUsedMoney());
                payorderLlPaytype.setVisibility(View.VISIBLE);
            }else{
                payorderTvUse.setText("¥"+total);
                total=0.0;
                payorderLlPaytype.setVisibility(View.GONE);
            }
        }else{
            // With the switch off no balance is used, so the full freight is due and a payment
            // type must be chosen.
            payorderLlPaytype.setVisibility(View.VISIBLE);
        }
        payfreightTvTotalprice.setText("应付金额： ¥"+total);
    }
    /**
     * The request runs on a worker thread and results come back through runOnUiThread. An empty
     * response leaves the screen as it was. A non-200 code goes to checkError and still calls
     * dispaly with whatever ob already held, if any.
     */
    private void getData(){
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the same fixed "2" argument is also passed by doPay.
                final String data= OrderController.getOrderPayMess(getSavedUser().getId(),getTokenId(),id,"2");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!StringUtils.isEmpty(data)){
                            OkGoBean<PayInfoBean> ogb= JsonHelper.parse(data, new TypeReference<OkGoBean<PayInfoBean>>(){});
                            if(ogb!=null&&"200".equals(ogb.getCode())){
                                // Both values are taken from the same response, so the pending pay
                                // order and the shown order always come from one load.
                                payorderId=ogb.getData().getPayOrderNo();
                                ob=ogb.getData().getOrder();
                            }else if(ogb!=null){
                                checkError(ogb.getCode(),ogb.getMessage());
                            }
                            // This also runs after an error or a null parse when an earlier load
                            // filled ob, so the screen refreshes from the old order.
                            if(ob!=null)
                                dispaly();
                        }
                        // Reached on every path, including an empty response, so the loading view
                        // never stays up.
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    private void dispaly(){
        // Expects the order to carry an address object.
        payfreightTvAdd1.setText(ob.getAddressMess().getReceiveName()+"    "+ob.getAddressMess().getReceiveTel());
        payfreightTvAdd2.setText(ob.getAddressMess().getReceiveAddress());
        payfreightTvOrdernum.setText(ob.getId());
        payfreightTvStatus.setText("");
        GlideImgManager.loadImage(this,ob.getThumbnailUrl(),payfreightIvGoodsimg);
        payfreightTvGoodsname.setText(ob.getGoodsName());
        payfreightTvGoodsprice1.setText("我的出价："+ob.getPriceUnit()+ob.getClientPrice());
        payfreightTvGoodsprice2.setText("落槌价："+ob.getPriceUnit()+ob.getTransPrice());
        payfreightTvYue.setText("¥"+ob.getUsedMoney());
        payfreightTvP1.setText("¥"+ob.getFreightRmb());
        // Transport mode "2" shows the customs-included note and the lllll row; any other value
        // shows the other note and hides that row.
        if("2".equals(ob.getTransportMode())){
            payfreightTvP2.setText(" (包办清关，包含关税)");
            lllll.setVisibility(View.VISIBLE);
        }else{
            payfreightTvP2.setText(" (协助清关，关税自理)");
            lllll.setVisibility(View.GONE);
        }
        // Recomputes after each load, with the switch left as the user set it.
        count();

        // With an unfinished pay order the user either opens PayFOrderActivity with it, or cancels
        // it, which then reloads the order through cancelPayOrder.
        if(!StringUtils.isEmpty(payorderId)){
            showInfo("对不起，当前订单存在待支付订单！点击确认前往完成支付，" +
                    "点击取消继续当前支付", new OnClickInfoListener() {
                @Override
                public void ok() {
                    Intent i=new Intent(PayFreightActivity.this,PayFOrderActivity.class);
                    i.putExtra("id",payorderId);
                    startActivity(i);
                    // super.finish skips this class's finish override and its "give up payment"
                    // confirmation.
                    PayFreightActivity.super.finish();
                }

                @Override
                public void cancel() {
                    cancelPayOrder(payorderId);
                }
            });
        }
    }

    @OnClick({R.id.bt_back, R.id.payfreight_bt_goods,R.id.payfreight_bt_wechat, R.id.payfreight_bt_alipay, R.id.payfreight_bt_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // Calls the overridden finish, so the back button first asks for confirmation.
                finish();
                break;
            case R.id.payfreight_bt_goods:
                if(ob==null)
                    break;
                Intent i=new Intent(this, GoodsDetailActivity.class);
                i.putExtra("id",ob.getGoodsId());
                startActivity(i);
                break;
            case R.id.payfreight_bt_wechat:
                // The chosen row gets the cb2 image and the other row gets cb1; only payType
                // affects the payment.
                payType=3;
                payfreightIvWechat.setImageResource(R.drawable.cb2);
                payfreightIvAlipay.setImageResource(R.drawable.cb1);
                break;
            case R.id.payfreight_bt_alipay:
                payType=2;
                payfreightIvWechat.setImageResource(R.drawable.cb1);
                payfreightIvAlipay.setImageResource(R.drawable.cb2);
                break;
            case R.id.payfreight_bt_pay:
                // Taps before the order has loaded are ignored.
                if(ob!=null)
                    doPay();
                break;
        }
    }
    private void doPay(){
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With freight 100 and the switch off, balance is 0 and other is 100; with balance
                // 30 it sends 30 and 70 with the chosen type; with balance 120 or exactly 100 it
                // sends type 4, 100 and 0.0.
                double balance=0,other=0;
                // payType is copied once, so a type tap during the request does not change this
                // payment.
                int ptype=payType;
                other=Double.valueOf(ob.getFreightRmb());
                if(payfreightSwitch.isChecked()){
                    if(ob.getUsedMoney()>=Double.valueOf(ob.getFreightRmb())){
                        ptype=4;
                        balance=Double.valueOf(ob.getFreightRmb());
                        other=0.00;
                    }else{
                        balance=ob.getUsedMoney();
                        other= DoubleUtil.sub(Double.valueOf(ob.getFreightRmb()),balance);
                    }
                }
                // The amounts are sent as Java double strings, such as "70.0" and "0.0".
                final String data= OrderController.setOrderPayMobile(getSavedUser().getId(),getTokenId(),id,"2",""+ptype,"",""+balance,"",""+other);
                // The final copy lets the UI-thread runnable read the type that was actually sent.
                final int finalPtype = ptype;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!StringUtils.isEmpty(data)){
                            OkGoBean<PayOrderBean> ogb= JsonHelper.parse(data, new TypeReference<OkGoBean<PayOrderBean>>(){});
                            if(ogb!=null&&"200".equals(ogb.getCode())){
                                payorderId=ogb.getData().getOrderId();
                                // Type 2 fetches Alipay data and type 3 fetches WeChat data;
                                // otherwise (type 4) the balance covered everything, so success is
                                // shown at once.
                                if(finalPtype ==2){
                                    getAliPayInfo(ogb.getData().getOrderId());
                                }else if(finalPtype ==3){
                                    getWechatPayInfo(ogb.getData().getOrderId());
                                }else{
                                    showInfo(new OnClickInfoListener() {
                                        @Override
                                        public void ok() {
                                            PayFreightActivity.super.finish();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    },"支付成功");
                                }
                            }
                        }
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 1 is stored just before WeChat is launched; code is read with a default of 99, so
        // only the three listed codes act, and a cancel or common error reloads the order.
        if(SPUtils.getInstance("WechatPay").getInt("type",99)==1){
            switch (SPUtils.getInstance("WechatPay").getInt("code",99)){
                case BaseResp.ErrCode.ERR_OK:
                    showInfo(new OnClickInfoListener() {
                        @Override
                        public void ok() {
                            PayFreightActivity.super.finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    },"支付成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    getData();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    getData();
                    break;
                default:
                    break;
            }
        }
        // Cleared on every resume, so a stored result is handled at most once and cannot affect a
        // later visit.
        SPUtils.getInstance("WechatPay").clear();
    }

    private void getWechatPayInfo(final String orderId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No loading view is started here; the one from doPay is the one dismissed below.
                final String data= PayController.orderPayWechat(orderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if(!StringUtils.isEmpty(data)){
                            WechatPayBean wpb= JsonHelper.parse(data, new TypeReference<WechatPayBean>(){});
                            // The flag is written before the request is sent, so onResume after
                            // returning from WeChat knows a payment was started.
                            SPUtils.getInstance("WechatPay").put("type",1);
                            api= WXAPIFactory.createWXAPI(PayFreightActivity.this, "YOUR_WECHAT_APP_ID");
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            api.sendReq(PayUtils.getPayReq(wpb));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Marks the messages that mHandler treats as Alipay results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private void getAliPayInfo(final String orderId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data= PayController.orderPayAli(orderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if(!StringUtils.isEmpty(data)){
                            // payV2 blocks until Alipay returns, so it runs on its own thread
                            // rather than on the main thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Drops the first and last characters of the response, so a
                                    // response of "xyz" in quotes passes xyz to Alipay.
                                    LogUtils.i("okgo -- "+data.substring(1,data.length()-1));
                                    PayTask alipay = new PayTask(PayFreightActivity.this);
                                    Map<String, String> result = alipay.payV2(data.substring(1,data.length()-1), true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // The result map is handed to mHandler so that it is handled
                                    // on the main thread.
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Created while the activity is being constructed on the main thread, so its messages are
     * handled there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult reads the result and the status out of the map that payV2
                    // returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showInfo(new OnClickInfoListener() {
                            @Override
                            public void ok() {
                                PayFreightActivity.super.finish();
                            }

                            @Override
                            public void cancel() {

                            }
                        },"支付成功");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        getData();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * Any non-empty response counts as done; its code is not checked.
     */
    private void cancelPayOrder(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data= OrderController.cancelOrderPay(getSavedUser().getId(),getTokenId(),id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if(!StringUtils.isEmpty(data)){
                            // Emptied before the reload, so the dialog returns only if the server
                            // still reports an unfinished pay order.
                            payorderId="";
                            getData();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Every finish() call in this class asks for confirmation first; paths that must close without
     * asking call super.finish directly.
     */
    @Override
    public void finish() {
        showInfo("您确定要放弃支付吗？", new OnClickInfoListener() {
            @Override
            public void ok() {
                PayFreightActivity.super.finish();
            }

            @Override
            public void cancel() {

            }
        });
    }
}
