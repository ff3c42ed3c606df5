/*
 * Shows an unpaid order's payment summary and starts its payment through Alipay or WeChat Pay.
 * onCreate reads the order id from the launching intent, and getData fetches the order and its pay
 * data on a worker thread. On success the two are stored in ob and pob, and dispaly fills the
 * screen from them. The pay button picks the channel from pob's pay way; the Alipay result returns
 * through mHandler, while the WeChat outcome is read from shared preferences in onResume. In both
 * cases success offers to close and anything else reloads the order, while finish is overridden so
 * that leaving asks for confirmation first.
 */
package com.belneto.zhongpai.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.alipay.PayResult;
import com.belneto.zhongpai.utils.wechatpay.PayUtils;

import java.util.Map;

/**
 * The view fields are injected by ButterKnife.bind in onCreate and are null before that call.
 */
public class PayOOrderActivity extends BaseActivity {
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
    @BindView(R.id.payorder_tv_p1)
    TextView payorderTvP1;
    @BindView(R.id.payorder_tv_p2)
    TextView payorderTvP2;
    @BindView(R.id.payorder_tv_p3)
    TextView payorderTvP3;
    @BindView(R.id.payorder_ed_p5)
    TextView payorderEdP5;
    @BindView(R.id.payorder_tv_coupon)
    TextView payorderTvCoupon;
    @BindView(R.id.payorder_iv_yes)
    ImageView payorderIvYes;
    @BindView(R.id.payorder_iv_no)
    ImageView payorderIvNo;
    @BindView(R.id.payorder_tv_p6)
    TextView payorderTvP6;
    @BindView(R.id.payorder_switch)
    Switch payorderSwitch;
    @BindView(R.id.payorder_tv_yue)
    TextView payorderTvYue;
    @BindView(R.id.payorder_iv_wechat)
    ImageView payorderIvWechat;
    @BindView(R.id.payorder_bt_wechat)
    LinearLayout payorderBtWechat;
    @BindView(R.id.payorder_iv_alipay)
    ImageView payorderIvAlipay;
    @BindView(R.id.payorder_bt_alipay)
    LinearLayout payorderBtAlipay;
    @BindView(R.id.payorder_tv_totalprice)
    TextView payorderTvTotalprice;
    @BindView(R.id.payorder_bt_pay)
    TextView payorderBtPay;
    @BindView(R.id.payorder_tv_use)
    TextView payorderTvUse;
    @BindView(R.id.ll_use)
    LinearLayout llUse;
    @BindView(R.id.payoorder_bt_goods)
    LinearLayout payoorderBtGoods;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.payorder_tv_p5)
    TextView payorderTvP5;


    /**
     * Taken from the "id" intent extra and passed unchanged to the order and payment requests; it
     * stays null when the extra is absent.
     */
    private String payorderId;

    private int payType = 3;//默认支付方式
    /**
     * pob and ob stay null until the first reply with code "200". Click handling checks them
     * before use, and a failed reload keeps the previous pair.
     */
    private PayOrderBean pob;
    private OrderBean ob;
    /**
     * Holds the WeChat API object created for the most recent WeChat payment request; it is null
     * until then.
     */
    private IWXAPI api;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;

    /**
     * ButterKnife.bind must follow setContentView so the views exist, and intiView must precede
     * getData because the fetch reads payorderId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payoorder);
        ButterKnife.bind(this);
        intiView();
        getData();
    }

    private void intiView() {
        payorderId = getIntent().getStringExtra("id");
        tvTitle.setText("支付货款");
    }

    /**
     * Reloads the order and pay data whenever the base class invokes this hook.
     */
    @Override
    protected void onNetReConnected() {
        getData();
    }

    /**
     * Fetches on a worker thread and applies the result on the UI thread. ob and pob are replaced
     * only on code "200". An error, shown through checkError, or an unparsable reply keeps the
     * previously loaded values and leaves the screen as it was.
     */
    private void getData() {
        // The indicator is dismissed at the end of the UI-thread handling below, whether or not
        // the reply could be used.
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking network call, so it runs on this worker thread; views are touched
                // only inside runOnUiThread.
                final String data = OrderController.getPayMess(getSavedUser().getId(), getTokenId(), payorderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty reply skips parsing and display, and only the loading
                        // indicator is dismissed.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<PayInfoBean> cb = JsonHelper.parse(data, new TypeReference<OkGoBean<PayInfoBean>>() {
                            });
                            if (cb != null) {
                                if ("200".equals(cb.getCode())) {
                                    pob = cb.getData().getPayData();
                                    ob = cb.getData().getOrder();
                                } else {
                                    checkError(cb.getCode(), cb.getMessage());
                                }
                            }
                            // nothing to show until an order has been loaded
                            if (ob != null && pob != null) {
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
     * Requires ob and pob to be non-null, which getData checks before calling. Amounts are shown
     * as fetched, prefixed by the order's price unit or a yuan sign. For example, a unit of "$"
     * with clientPrice 120 makes payorderTvP1 read "$120".
     */
    private void dispaly() {
        payorderTvAdd1.setText(ob.getAddressMess().getReceiveName() + "    " + ob.getAddressMess().getReceiveTel());
        payorderTvAdd2.setText(ob.getAddressMess().getReceiveAddress());
        payorderTvOrdernum.setText(ob.getId());
        payorderTvStatus.setText("待支付货款");
        GlideImgManager.loadImage(this, ob.getThumbnailUrl(), payorderIvGoodsimg);
        payorderTvGoodsname.setText(ob.getGoodsName());
        payorderTvGoodsprice1.setText("我的出价：" + ob.getPriceUnit() + ob.getClientPrice());
        payorderTvGoodsprice2.setText("落槌价：" + ob.getPriceUnit() + ob.getTransPrice());
        payorderTvP1.setText(ob.getPriceUnit() + ob.getClientPrice());
        payorderTvP2.setText(ob.getPriceUnit() + ob.getServiceFee());
        payorderTvP3.setText("¥" + ob.getGoodsAmountRmb());
        payorderTvP5.setText("保费（总保额*" + ob.getPremiumServiceFee() + "%）");
        payorderTvYue.setText("¥" + ob.getUsedMoney());//账户余额
        payorderTvUse.setText("¥" + pob.getBalanceMoney());//可用余额
        // A positive premium shows its amounts, reveals rows ll1 and ll2, and swaps the yes and no
        // icons between cb1 and cb2. Zero or a negative value resets both amounts to ¥0.00 and
        // hides the rows.
        if (pob.getPremiumAmount() > 0) {
            payorderEdP5.setText("¥" + pob.getPremiumAmount());
            payorderTvP6.setText("¥" + pob.getPremiumService());
            payorderIvYes.setImageResource(R.drawable.cb2);
            payorderIvNo.setImageResource(R.drawable.cb1);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
        } else {
            payorderEdP5.setText("¥0.00");
            payorderTvP6.setText("¥0.00");
            payorderIvYes.setImageResource(R.drawable.cb1);
            payorderIvNo.setImageResource(R.drawable.cb2);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
        }
        // With no positive voucher amount the coupon row is hidden; otherwise the amount follows
        // the 减 prefix.
        if (pob.getVoucherMoney() > 0) {
            payorderTvCoupon.setText("减" + pob.getVoucherMoney());
        } else {
            llCoupon.setVisibility(View.GONE);
        }
        payorderTvTotalprice.setText("应付金额： ¥" + pob.getActualMoney());
        // The switch only mirrors the server data: it is checked whenever the usable balance is
        // nonzero, negative values included.
        payorderSwitch.setChecked(pob.getBalanceMoney() != 0);

        // Ways 2 and 3 give the two icons opposite images, matching the channel the pay button
        // uses: 2 for Alipay, 3 for WeChat. Any other way shows both icons as cb1, and the pay
        // button then starts nothing.
        if (pob.getPayRechargeWay() == 2) {
            payorderIvWechat.setImageResource(R.drawable.cb1);
            payorderIvAlipay.setImageResource(R.drawable.cb2);
        } else if (pob.getPayRechargeWay() == 3) {
            payorderIvWechat.setImageResource(R.drawable.cb2);
            payorderIvAlipay.setImageResource(R.drawable.cb1);
        } else {
            payorderIvWechat.setImageResource(R.drawable.cb1);
            payorderIvAlipay.setImageResource(R.drawable.cb1);
        }
    }

    /**
     * Only back, goods and pay are handled here. Back goes through the overridden finish and its
     * confirmation.
     */
    @OnClick({R.id.bt_back, R.id.payoorder_bt_goods, R.id.payorder_bt_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            // Opens the goods detail for the loaded order by passing its goods id under "id"; the
            // click is ignored until ob exists.
            case R.id.payoorder_bt_goods:
                if (ob == null)
                    break;
                Intent i = new Intent(this, GoodsDetailActivity.class);
                i.putExtra("id", ob.getGoodsId());
                startActivity(i);
                break;
            case R.id.payorder_bt_pay:
                // Only ways 2 and 3 start a payment. For any other value, or before the order
                // has loaded, the pay button does nothing.
                if (pob == null)
                    break;
                if (pob.getPayRechargeWay() == 2) {
                    getAliPayInfo(payorderId);
                } else if (pob.getPayRechargeWay() == 3) {
                    getWechatPayInfo(payorderId);
                }
                break;
        }
    }

    /**
     * The WeChat flow reports back here: type 1 is stored just before the request is sent, and a
     * code is read back. Code 0 offers a success dialog whose OK closes without the confirmation,
     * while -1 and -2 reload the order. A missing code (default 99) or any other value does
     * nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SPUtils.getInstance("WechatPay").getInt("type", 99) == 1) {
            switch (SPUtils.getInstance("WechatPay").getInt("code", 99)) {
                case 0:
                    showInfo(new OnClickInfoListener() {
                        @Override
                        public void ok() {
                            PayOOrderActivity.super.finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "支付成功");
                    break;
                case -1:
                    getData();
                    break;
                case -2:
                    getData();
                    break;
            }
        }
        // Clearing the whole preference file on every resume makes the stored flag and code apply
        // to one return only, so a later resume cannot replay an old result.
        SPUtils.getInstance("WechatPay").clear();
    }

    /**
     * 获取微信支付信息
     *
     * @param orderId
     */
    private void getWechatPayInfo(final String orderId) {
        // The pay request is fetched off the UI thread. The WeChat API is then created and
        // registered on the UI thread just before sendReq.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = PayController.orderPayWechat(orderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            WechatPayBean wpb = JsonHelper.parse(data, new TypeReference<WechatPayBean>() {
                            });
                            // The flag is set before sendReq so that onResume, on the user's
                            // return, knows to read the stored result.
                            SPUtils.getInstance("WechatPay").put("type", 1);

                            api = WXAPIFactory.createWXAPI(PayOOrderActivity.this, "YOUR_WECHAT_APP_ID");
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            api.sendReq(PayUtils.getPayReq(wpb));
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * 获取支付宝支付信息
     * 方法是实现在服务端
     *
     * @param orderId
     */
    private void getAliPayInfo(final String orderId) {
        // Same shape as the WeChat path: the request is fetched on a worker thread, then the reply
        // is checked on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = PayController.orderPayAli(orderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // substring(1, length - 1) drops the reply's first and last
                                    // characters, so "\"abc\"" becomes abc. That inner text is
                                    // what payV2 receives as the order string.
                                    LogUtils.i("okgo -- " + data.substring(1, data.length() - 1));
                                    PayTask alipay = new PayTask(PayOOrderActivity.this);
                                    // payV2 blocks until the Alipay flow ends, and its true
                                    // argument asks the SDK to show its own loading UI.
                                    Map<String, String> result = alipay.payV2(data.substring(1, data.length() - 1), true);
                                    // The result map crosses back to the main thread through
                                    // mHandler, tagged with SDK_PAY_FLAG.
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


    /**
     * Message tag for Alipay results; mHandler ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during activity construction with the no-argument Handler, so it binds to the main
     * looper. handleMessage therefore runs on the UI thread, where dialogs and getData may be
     * called.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showInfo(new OnClickInfoListener() {
                            @Override
                            public void ok() {
                                PayOOrderActivity.super.finish();
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
     * Every finish call, including the back button's, only shows a confirmation, and the activity
     * closes through super.finish in ok. The success dialogs call super.finish directly to skip
     * this prompt, and cancel leaves the screen open.
     */
    @Override
    public void finish() {
        showInfo("您确定要放弃支付吗？", new OnClickInfoListener() {
            @Override
            public void ok() {
                PayOOrderActivity.super.finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

}
