/*
 * Lets the user top up either the deposit or the balance account, paying through WeChat or Alipay.
 * The confirm click checks the amount and the two choices. creatOrder then asks the server for a
 * recharge order on a worker thread and, by payType, fetches the matching payment info and hands
 * it to the payment SDK. Alipay results come back through mHandler. WeChat results are read in
 * onResume from the "WechatPay" preferences store, which getWechatPayInfo marks beforehand. On
 * success a dialog refreshes the account, then finishes the activity when a preset price was
 * given, or opens BusinessDetailActivity otherwise.
 */
package com.belneto.zhongpai.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.mine.BusinessDetailActivity;
import com.belneto.zhongpai.activity.mine.RechargeActivity;
import com.belneto.zhongpai.bean.AccointBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.PayBean;
import com.belneto.zhongpai.bean.WechatPayBean;
import com.belneto.zhongpai.controller.PayController;
import com.belneto.zhongpai.controller.RachargeController;
import com.belneto.zhongpai.fragment.BaseFragment;
import com.belneto.zhongpai.utils.DoubleUtil;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.MoneyValueFilter;
import com.belneto.zhongpai.utils.alipay.PayResult;
import com.belneto.zhongpai.utils.wechatpay.PayUtils;

import java.util.Map;

public class RechargeFragment1 extends BaseFragment {
    private RechargeActivity activity;

    @BindView(R.id.recharge_iv_baozhengjin)
    ImageView rechargeIvBaozhengjin;
    @BindView(R.id.recharge_bt_baozhengjin)
    LinearLayout rechargeBtBaozhengjin;
    @BindView(R.id.recharge_iv_yue)
    ImageView rechargeIvYue;
    @BindView(R.id.recharge_bt_yue)
    LinearLayout rechargeBtYue;
    @BindView(R.id.recharge_iv_wx)
    ImageView rechargeIvWx;
    @BindView(R.id.recharge_bt_wx)
    LinearLayout rechargeBtWx;
    @BindView(R.id.recharge_iv_alipay)
    ImageView rechargeIvAlipay;
    @BindView(R.id.recharge_bt_alipay)
    LinearLayout rechargeBtAlipay;
    @BindView(R.id.recharge_bt_ok)
    TextView rechargeBtOk;
    @BindView(R.id.recharge_ed_jine)
    EditText rechargeEdJine;
    @BindView(R.id.recharge_tv_info)
    TextView rechargeTvInfo;
    @BindView(R.id.recharge_tv_now)
    TextView rechargeTvNow;
    private Unbinder unBinder;
    /**
     * Account figures shown in rechargeTvNow; replaced by setAb when new data arrives.
     */
    private AccointBean ab;
    /**
     * 2 selects the deposit option and 1 the balance option; the value is sent as the recharge
     * type.
     */
    private int type = 2;
    /**
     * 3 means WeChat and 2 Alipay, as the click handler sets them; it also picks which
     * payment-info call follows the order.
     */
    private int payType = 3;

    /**
     * The account is stored both in fields and as JSON in the arguments Bundle, so onCreateView
     * can rebuild ab and price from the arguments when the fragment is recreated.
     */
    public static RechargeFragment1 getInstance(RechargeActivity activity, AccointBean ab, String price) {
        RechargeFragment1 f = new RechargeFragment1();
        f.activity = activity;
        f.ab = ab;
        f.price = price;
        Bundle args = new Bundle();
        args.putString("ab", JsonHelper.toJson(ab));
        args.putString("price", price);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_recharge1, null);
        unBinder = ButterKnife.bind(this, view);
        activity = (RechargeActivity) getActivity();
        // Overwrites the factory's fields with values parsed back from the arguments, so the
        // arguments must hold "ab"; price may be null.
        ab = JsonHelper.parseObject(getArguments().getString("ab"), AccointBean.class);
        price = getArguments().getString("price");
        initView();
        return view;
    }

    @Override
    public void onNetReConnected() {

    }

    private void initView() {
        // The deposit figure is truncated to an int, so 2500.75 shows as 2500.
        rechargeTvNow.setText((int) ab.getAccountBail() + "");
        // Typed input passes through MoneyValueFilter before it reaches the amount checks on
        // confirm.
        rechargeEdJine.setFilters(new InputFilter[]{new MoneyValueFilter()});
        // A preset price prefills the amount; it also decides, after payment succeeds, whether the
        // activity closes.
        if (!StringUtils.isEmpty(price)) {
            rechargeEdJine.setText(price);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBinder.unbind();
    }

    @OnClick({R.id.recharge_bt_baozhengjin, R.id.recharge_bt_yue, R.id.recharge_bt_wx, R.id.recharge_bt_alipay, R.id.recharge_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_bt_baozhengjin:
                // Each option is redrawn only when it changes; the deposit option shows the info
                // text, which the balance option hides.
                if (type != 2) {
                    type = 2;
                    rechargeIvBaozhengjin.setImageResource(R.drawable.cb2);
                    rechargeIvYue.setImageResource(R.drawable.cb1);
                    rechargeTvNow.setText((int) ab.getAccountBail() + "");
                    rechargeTvInfo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.recharge_bt_yue:
                if (type != 1) {
                    type = 1;
                    rechargeIvBaozhengjin.setImageResource(R.drawable.cb1);
                    rechargeIvYue.setImageResource(R.drawable.cb2);
                    // Balance is shown through DoubleUtil.doubleTransform, unlike the deposit's
                    // int cast.
                    rechargeTvNow.setText(DoubleUtil.doubleTransform(ab.getAccountMoney()) + "");
                    rechargeTvInfo.setVisibility(View.GONE);
                }
                break;
            case R.id.recharge_bt_wx:
                if (payType != 3) {
                    payType = 3;
                    rechargeIvWx.setImageResource(R.drawable.cb2);
                    rechargeIvAlipay.setImageResource(R.drawable.cb1);
                }
                break;
            case R.id.recharge_bt_alipay:
                if (payType != 2) {
                    payType = 2;
                    rechargeIvWx.setImageResource(R.drawable.cb1);
                    rechargeIvAlipay.setImageResource(R.drawable.cb2);
                }
                break;
            case R.id.recharge_bt_ok:
                // The checks run in order: empty amount, then payment method, then a positive
                // value, then the deposit multiple.
                if (StringUtils.isEmpty(rechargeEdJine.getText().toString().trim())) {
                    showToast("请先输入金额");
                } else if (payType == 0) {
                    showToast("请先选择支付方式");
                } else if (Double.valueOf(rechargeEdJine.getText().toString().trim()) <= 0) {
                    showToast("充值金额必须大于0");
                } else {
                    LogUtils.i("okgo == " + type);
                    // Only deposits must be multiples of 2000: 4000 passes, while 2500 leaves 500
                    // and is refused.
                    if (type == 2 && Double.valueOf(rechargeEdJine.getText().toString().trim()) % 2000 != 0) {
                        showToast("保证金充值金额必须是2000的倍数");
                    } else {
                        creatOrder();
                    }
                }
                break;
        }
    }

    //创建订单
    private void creatOrder() {
        activity.showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The amount is read again from the field here, off the UI thread; type and
                // payType are sent as their numbers in text form.
                final String data = RachargeController.addRecharge(getTokenId(), activity.getSavedUser().getId(), rechargeEdJine.getText().toString().trim(), type + "", payType + "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<PayBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<PayBean>>() {
                            });
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                // Loading stays shown on success, since the payment-info call that
                                // follows dismisses it.
                                if (payType == 3) {
                                    getWechatPayInfo(ogb.getData().getBusId());
                                } else {
                                    getAliPayInfo(ogb.getData().getBusId());
                                }
                            } else {
                                activity.dismissLoading();
                                if (ogb != null) {
                                    // checkError gets the server code and message only when the
                                    // body parsed.
                                    activity.checkError(ogb.getCode(), ogb.getMessage());
                                }
                            }
                        } else {
                            activity.dismissLoading();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The what value that tags Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment; the pay
     * thread posts its result map here so the dialogs run on that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        activity.showInfo(new BaseActivity.OnClickInfoListener() {
                            @Override
                            public void ok() {
                                // Asks the activity to reload the account before leaving this
                                // screen.
                                activity.getAB();
                                if (!StringUtils.isEmpty(price)) {
                                    activity.finish();
                                } else {
                                    startActivity(new Intent(activity, BusinessDetailActivity.class));
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        }, "支付成功");
                    } else {
                        LogUtils.i("okgo ------ " + payResult);
                        // Any other status only shows a failure message; the raw result is logged.
                        activity.showInfo("支付失败");
                    }
                    break;
                }
            }
        }
    };

    private void getAliPayInfo(final String busId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loading is dismissed as soon as the pay info returns, before the SDK opens.
                final String data = PayController.rechargeUserAliPay(busId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // The first and last characters of the response are dropped
                                    // before it is passed on as the order string.
                                    LogUtils.i("okgo -- " + data.substring(1, data.length() - 1));
                                    PayTask alipay = new PayTask(activity);
                                    // payV2 blocks until the user finishes in Alipay, which is why
                                    // it runs on payThread; true lets the SDK show its own loading
                                    // UI.
                                    Map<String, String> result = alipay.payV2(data.substring(1, data.length() - 1), true);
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
     * Preset amount from the factory; when non-empty, a successful payment finishes the activity
     * instead of opening the business detail screen.
     */
    private String price;

    @Override
    public void onResume() {
        super.onResume();
        // A WeChat result is handled only after getWechatPayInfo has marked type 2. Code 0 is
        // success, -1 failure and -2 cancel; any other value, including the default 99, shows
        // nothing.
        if (SPUtils.getInstance("WechatPay").getInt("type", 99) == 2) {
            switch (SPUtils.getInstance("WechatPay").getInt("code", 99)) {
                case 0:
                    activity.showInfo(new BaseActivity.OnClickInfoListener() {
                        @Override
                        public void ok() {
                            activity.getAB();
                            if (!StringUtils.isEmpty(price)) {
                                activity.finish();
                            } else {
                                startActivity(new Intent(activity, BusinessDetailActivity.class));
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    }, "支付成功");
                    break;
                case -1:
                    activity.showInfo("支付失败");
                    break;
                case -2:
                    activity.showInfo("取消支付");
                    break;
            }
        }
        // The store is cleared on every resume, so each result is reported once and a stale mark
        // cannot trigger a dialog later.
        SPUtils.getInstance("WechatPay").clear();
    }

    /**
     * Replaced with a new instance on each WeChat payment.
     */
    private IWXAPI api;

    private void getWechatPayInfo(final String busId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = PayController.rechargeUserPay(busId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            WechatPayBean wpb = JsonHelper.parse(data, new TypeReference<WechatPayBean>() {
                            });
                            // type 2 is written before sendReq so the next onResume knows a WeChat
                            // payment from this screen is pending.
                            SPUtils.getInstance("WechatPay").put("type", 2);
                            api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            // The request is built from the parsed WechatPayBean; the outcome
                            // arrives only through onResume.
                            api.sendReq(PayUtils.getPayReq(wpb));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Called with fresh account data. While the view is there, it shows the figure that matches
     * the current type.
     */
    public void setAb(AccointBean ab) {
        this.ab = ab;
        if (getView() == null) {
            return;
        }
        // type 1 shows the balance through doubleTransform; any other type shows the deposit cast
        // to an int.
        if (type == 1) {
            rechargeTvNow.setText(DoubleUtil.doubleTransform(ab.getAccountMoney()) + "");
        } else {
            rechargeTvNow.setText((int) ab.getAccountBail() + "");
        }
    }
}
