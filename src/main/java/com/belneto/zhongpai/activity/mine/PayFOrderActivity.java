/*
 * Shows an auction order whose freight still has to be paid, and starts that payment through
 * Alipay or WeChat Pay. getData fetches the order and payment data on a worker thread and keeps
 * them in ob and pob; dispaly fills the views once both are present. The pay button picks the
 * channel from pob's payRechargeWay. The Alipay result returns through mHandler, while the WeChat
 * result is picked up in onResume from the WechatPay preferences. finish is overridden to ask for
 * confirmation, so the success paths call super.finish directly.
 */
package com.belneto.zhongpai.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.belneto.zhongpai.utils.TextClickUtils;
import com.belneto.zhongpai.utils.alipay.PayResult;
import com.belneto.zhongpai.utils.wechatpay.PayUtils;

import java.util.Map;

public class PayFOrderActivity extends BaseActivity {

    /**
     * Message.what value that routes the Alipay result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.payforder_tv_add1)
    TextView payforderTvAdd1;
    @BindView(R.id.payforder_tv_add2)
    TextView payforderTvAdd2;
    @BindView(R.id.payforder_tv_ordernum)
    TextView payforderTvOrdernum;
    @BindView(R.id.payforder_tv_status)
    TextView payforderTvStatus;
    @BindView(R.id.payforder_iv_goodsimg)
    ImageView payforderIvGoodsimg;
    @BindView(R.id.payforder_tv_goodsname)
    TextView payforderTvGoodsname;
    @BindView(R.id.payforder_tv_goodsprice1)
    TextView payforderTvGoodsprice1;
    @BindView(R.id.payforder_tv_goodsprice2)
    TextView payforderTvGoodsprice2;
    @BindView(R.id.payforder_tv_p1)
    TextView payforderTvP1;
    @BindView(R.id.payforder_tv_p2)
    TextView payforderTvP2;
    @BindView(R.id.payforder_tv_yue)
    TextView payforderTvYue;
    @BindView(R.id.payforder_tv_totalprice)
    TextView payforderTvTotalprice;
    @BindView(R.id.payforder_iv_wechat)
    ImageView payforderIvWechat;
    @BindView(R.id.payforder_iv_alipay)
    ImageView payforderIvAlipay;
    @BindView(R.id.payforder_switch)
    Switch payforderSwitch;
    @BindView(R.id.payforder_bt_pay)
    TextView payforderBtPay;
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.payforder_bt_goods)
    LinearLayout payforderBtGoods;
    @BindView(R.id.payorder_tv_use)
    TextView payorderTvUse;
    @BindView(R.id.loginfo)
    TextView loginfo;
    @BindView(R.id.ll_use)
    LinearLayout llUse;
    /**
     * Order details and payment data from the last successful getData. Both stay null until then,
     * and the click handlers return early while they are null.
     */
    private OrderBean ob;
    private PayOrderBean pob;
    /**
     * Order id from the launching Intent's id extra. It is used both to fetch the payment data and
     * to request the channel-specific payment info.
     */
    private String payorderId;
    @BindView(R.id.lllll)
    LinearLayout lllll;
    private int payType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payforder);
        ButterKnife.bind(this);
        intiView();
        getData();
    }

    private void intiView() {
        payorderId = getIntent().getStringExtra("id");
        tvTitle.setText("支付运费");
    }

    /**
     * Refetches when connectivity returns, since a failed first load leaves ob and pob null and
     * the screen unfilled.
     */
    @Override
    protected void onNetReConnected() {
        getData();
    }

    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking request on a worker thread, keyed by the saved user's id and token.
                final String data = OrderController.getPayMess(getSavedUser().getId(), getTokenId(), payorderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<PayInfoBean> ogb =
                                    JsonHelper.parse(data, new TypeReference<OkGoBean<PayInfoBean>>() {
                                    });
                            if (ogb != null) {
                                // Only a 200 response replaces ob and pob. Other codes go to
                                // checkError and leave any earlier values in place.
                                if ("200".equals(ogb.getCode())) {
                                    pob = ogb.getData().getPayData();
                                    ob = ogb.getData().getOrder();
                                } else {
                                    checkError(ogb.getCode(), ogb.getMessage());
                                }
                            }
                            // Both parts are needed because dispaly reads from each; if either is
                            // missing, nothing is shown.
                            if (ob != null && pob != null) {
                                dispaly();
                            }
                        }
                        // Dismissed on every path, including an empty response, so the loader does
                        // not stay up.
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    private void dispaly() {
        payforderTvAdd1.setText(ob.getAddressMess().getReceiveName() + "    " + ob
                .getAddressMess().getReceiveTel());
        payforderTvAdd2.setText(ob.getAddressMess().getReceiveAddress());
        payforderTvOrdernum.setText(ob.getId());
        payforderTvStatus.setText("");
        GlideImgManager.loadImage(this, ob.getThumbnailUrl(), payforderIvGoodsimg);
        payforderTvGoodsname.setText(ob.getGoodsName());
        payforderTvGoodsprice1.setText("我的出价：" + ob.getPriceUnit() + ob.getClientPrice());
        payforderTvGoodsprice2.setText("落槌价：" + ob.getPriceUnit() + ob.getTransPrice());

        payorderTvUse.setText("¥" + pob.getBalanceMoney());
        payforderTvP1.setText("¥" + ob.getFreightRmb());
        // Transport mode "2" shows the duties-included clearance note and reveals lllll. Any other
        // value shows the self-paid duties note and hides lllll.
        if("2".equals(ob.getTransportMode())){
            payforderTvP2.setText(" (包办清关，包含关税)");
            lllll.setVisibility(View.VISIBLE);
        }else{
            payforderTvP2.setText(" (协助清关，关税自理)");
            lllll.setVisibility(View.GONE);
        }

        payforderTvYue.setText("¥" + ob.getUsedMoney());
        payforderTvTotalprice.setText("应付金额： ¥" + pob.getActualMoney());
        // The switch only reflects whether there is a balance: 0 leaves it off, and any other
        // amount turns it on.
        payforderSwitch.setChecked(pob.getBalanceMoney() == 0 ? false : true);
        // The icon set to cb2 marks the channel the pay button will use: way 2 pairs with Alipay
        // and way 3 with WeChat Pay. Any other way leaves both icons as cb1, and the button then
        // does nothing.
        if (pob.getPayRechargeWay() == 2) {
            payforderIvWechat.setImageResource(R.drawable.cb1);
            payforderIvAlipay.setImageResource(R.drawable.cb2);
        } else if (pob.getPayRechargeWay() == 3) {
            payforderIvWechat.setImageResource(R.drawable.cb2);
            payforderIvAlipay.setImageResource(R.drawable.cb1);
        } else {
            payforderIvWechat.setImageResource(R.drawable.cb1);
            payforderIvAlipay.setImageResource(R.drawable.cb1);

        }

        // Makes characters 71 up to (but not including) 83 of the trimmed loginfo text tappable,
        // so a tap starts a call. The text must be at least 83 characters long, and
        // LinkMovementMethod is needed for taps to reach the span.
        SpannableString spanableInfo = new SpannableString(loginfo.getText().toString().trim());
        spanableInfo.setSpan(new TextClickUtils(this, new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     call("4000000000");
                                 }
                             }
        ), 71, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginfo.setText(spanableInfo);
        loginfo.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @OnClick({R.id.bt_back, R.id.payforder_bt_goods, R.id.payforder_bt_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.payforder_bt_goods:
                // Taps before the order has loaded are ignored.
                if (ob == null)
                    break;
                Intent i = new Intent(this, GoodsDetailActivity.class);
                i.putExtra("id", ob.getGoodsId());
                startActivity(i);
                break;
            case R.id.payforder_bt_pay:
                if (pob == null)
                    break;
                // Uses the same way-to-channel mapping as the icons in dispaly.
                if (pob.getPayRechargeWay() == 2) {
                    getAliPayInfo(payorderId);
                } else if (pob.getPayRechargeWay() == 3) {
                    getWechatPayInfo(payorderId);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // type is set to 1 just before the WeChat request is sent, so only a return from that flow
        // is examined. A stored code of 0 shows the success dialog; any other code, or none
        // (default 99), shows nothing.
        if (SPUtils.getInstance("WechatPay").getInt("type", 99) == 1) {
            switch (SPUtils.getInstance("WechatPay").getInt("code", 99)) {
                case 0:
                    showInfo(new OnClickInfoListener() {
                        @Override
                        public void ok() {
                            PayFOrderActivity.super.finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "支付成功");

                    break;
            }
        }
        // Cleared on every resume so a payment result is handled once and cannot raise the dialog
        // again on a later resume.
        SPUtils.getInstance("WechatPay").clear();
    }

    private IWXAPI api;

    private void getWechatPayInfo(String orderId) {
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
                            // Marks a WeChat payment as pending, so onResume examines the result
                            // when this screen returns to the foreground.
                            SPUtils.getInstance("WechatPay").put("type", 1);

                            //通过微信的APPID获取一个api对象, AppID:当前应用在微信开放平台上的绑定标识
                            api = WXAPIFactory.createWXAPI(PayFOrderActivity.this, "YOUR_WECHAT_APP_ID");
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            // The request is built from the parsed WechatPayBean; its outcome is
                            // read back only through the preferences checked in onResume.
                            api.sendReq(PayUtils.getPayReq(wpb));//向微信发送支付请求
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and can show dialogs even though
     * payV2 ran on a background thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" leads to the success dialog and closes the screen. Every
                    // other status is only logged, and the user stays here.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showInfo(new OnClickInfoListener() {
                            @Override
                            public void ok() {
                                PayFOrderActivity.super.finish();
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "支付成功");
                    } else {
                        LogUtils.i("okgo -- " + payResult.toString());
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    private void getAliPayInfo(String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = PayController.orderPayAli(orderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//关闭加载动画
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // The first and last characters of the response are dropped,
                                    // and the rest is passed to payV2 as the order string. The
                                    // response is therefore expected to be at least two characters
                                    // long.
                                    LogUtils.i("okgo -- " + data.substring(1, data.length() - 1));
                                    PayTask alipay = new PayTask(PayFOrderActivity.this);
                                    /**
                                     * 这里传入的就是你从服务端获取到的订单信息
                                     */
                                    Map<String, String> result = alipay.payV2(data.substring(1, data.length() - 1), true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // Hands the result map to mHandler so the UI update happens on
                                    // the main thread.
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

    @Override
    public void finish() {
        // Every finish call, including the back button, asks whether to abandon payment, and only
        // OK calls super.finish. The success paths call super.finish directly to skip this prompt.
        showInfo("您确定要放弃支付吗？", new OnClickInfoListener() {
            @Override
            public void ok() {
                PayFOrderActivity.super.finish();
            }

            @Override
            public void cancel() {

            }
        });
    }
}
