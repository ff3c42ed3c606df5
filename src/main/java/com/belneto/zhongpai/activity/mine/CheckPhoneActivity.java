/*
 * Links the openid and type received from the launching Intent to a phone number that is proven by
 * an SMS code. Clicking the SMS button validates the input and calls getCode. A 1001 reply
 * triggers getImgCode, which shows the image-captcha row and stores imgCodeBean. After that, the
 * row's visibility tells getCode to send the captcha id and typed answer along with the next
 * request. The OK button runs check and then checkphone, which either opens OtherRegisterActivity
 * or saves the returned user and returns to the main screen. Every server call runs on a new
 * Thread, and its result is handled in a runOnUiThread block.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.ImgCodeBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.UserBean;
import com.belneto.zhongpai.controller.WebuserConteoller;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.ValidationUtil;

public class CheckPhoneActivity extends BaseActivity {

    /**
     * initView sets both values from the Intent. checkphone passes them unchanged to
     * checkoutMobileUser and, when needed, on to OtherRegisterActivity.
     */
    private String openid;
    private String type;

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.checkphone_ed_username)
    EditText checkphoneEdUsername;
    @BindView(R.id.checkphone_ed_imgcode)
    EditText checkphoneEdImgcode;
    @BindView(R.id.checkphone_iv_imgcode)
    ImageView checkphoneIvImgcode;
    @BindView(R.id.checkphone_bt_imgcode)
    ImageView checkphoneBtImgcode;
    @BindView(R.id.checkphone_ll_imgcode)
    LinearLayout checkphoneLlImgcode;
    @BindView(R.id.checkphone_ed_msgcode)
    EditText checkphoneEdMsgcode;
    @BindView(R.id.checkphone_bt_msgcode)
    TextView checkphoneBtMsgcode;
    @BindView(R.id.checkphone_bt_ok)
    TextView checkphoneBtOk;
    /**
     * timeCount is created only after an SMS send is accepted, and onDestroy cancels it.
     */
    private TimeCount timeCount;
    /**
     * imgCodeBean holds the most recently fetched captcha. getCode reads its captchaId only while
     * the captcha row is visible.
     */
    private ImgCodeBean imgCodeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkphone);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onNetReConnected() {

    }

    private void initView() {
        tvTitle.setText("关联账号");
        openid = getIntent().getStringExtra("openid");
        type = getIntent().getStringExtra("type");
    }

    /**
     * One handler serves the four clickable views that the binding class wires up.
     */
    @OnClick({R.id.bt_back, R.id.checkphone_bt_imgcode, R.id.checkphone_bt_msgcode, R.id.checkphone_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.checkphone_bt_imgcode:
                getImgCode();
                break;
            case R.id.checkphone_bt_msgcode:
                // The checks run in order (empty phone, bad format, then a missing captcha answer
                // only when the row is shown), and the first failure shows its toast and stops.
                if (StringUtils.isEmpty(checkphoneEdUsername.getText().toString())) {
                    showToast("请填写手机号码");
                } else if (!ValidationUtil.isMobile(checkphoneEdUsername.getText().toString())) {
                    showToast("请填写正确的手机号码");
                } else if (checkphoneLlImgcode.getVisibility() == View.VISIBLE && StringUtils.isEmpty(checkphoneEdImgcode.getText().toString())) {
                    showToast("请输入图片验证码");
                } else {
                    getCode();
                }
                break;
            case R.id.checkphone_bt_ok:
                check();
                break;
        }
    }

    /**
     * This mirrors the phone checks in onViewClicked but requires the SMS code instead of the
     * captcha answer.
     */
    private void check() {
        if (StringUtils.isEmpty(checkphoneEdUsername.getText().toString())) {
            showInfo("请先输入手机号");
        } else if (!ValidationUtil.isMobile(checkphoneEdUsername.getText().toString())) {
            showToast("请填写正确的手机号码");
        } else if (StringUtils.isEmpty(checkphoneEdMsgcode.getText().toString())) {
            showInfo("请先输入短信验证码");
        } else {
            checkphone();
        }
    }

    /**
     * A loading indicator is shown first, the server call blocks on a worker thread, and the reply
     * is handled on the UI thread, which also dismisses the indicator.
     */
    private void checkphone() {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = WebuserConteoller.checkoutMobileUser(checkphoneEdUsername.getText().toString(), checkphoneEdMsgcode.getText().toString(), openid, type);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        LogUtils.i("okgo -------" + data);
                        OkGoBean<UserBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<UserBean>>() {
                        });
                        // A null parse result is reported as a network error rather than as a
                        // server message.
                        if (ogb != null) {
                            switch (ogb.getCode()) {
                                case "200":
                                    // A 200 reply with an empty tokenId opens
                                    // OtherRegisterActivity with openid, type, the mobile number
                                    // and the SMS code, and this activity stays open underneath.
                                    if (StringUtils.isEmpty(ogb.getData().getTokenId())) {
                                        Intent intent = new Intent(CheckPhoneActivity.this, OtherRegisterActivity.class);
                                        intent.putExtra("openid", openid);
                                        intent.putExtra("type", type);
                                        intent.putExtra("mobile", checkphoneEdUsername.getText().toString());
                                        intent.putExtra("code", checkphoneEdMsgcode.getText().toString());
                                        startActivity(intent);
                                    } else {
                                        // With a tokenId, the user and token are stored before
                                        // setResult and backToMain, so the main screen can read
                                        // them.
                                        UserBean userBean = ogb.getData();
                                        saveUser(userBean);
                                        saveTokenId(userBean.getTokenId());
                                        setResult(RESULT_OK);
                                        getApp().backToMain();
                                    }
                                    break;
                                default:
                                    showInfo(ogb.getMessage());
                                    break;
                            }
                        } else {
                            showToast("网络异常");
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * The request includes a captchaId only when the captcha row is visible; otherwise it sends an
     * empty id and whatever text is in the captcha field.
     */
    private void getCode() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data;
                String captchaId = "";
                if (checkphoneLlImgcode.getVisibility() == View.VISIBLE) {
                    captchaId = imgCodeBean.getCaptchaId();
                }
                data = WebuserConteoller.sendCode(checkphoneEdUsername.getText().toString(), "03", captchaId, checkphoneEdImgcode.getText().toString());
                final OkGoBean<OkGoBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<OkGoBean>>() {
                });
                // The code is read here but only switched on after the null check below, because a
                // switch on a null String would throw a NullPointerException.
                final String code = ogb == null ? null : ogb.getCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (ogb == null) {
                            showToast("网络异常");
                            return;
                        }
                        // 200 starts the countdown and hides the captcha row, and 1008 hides the
                        // row silently. 1001 fetches a captcha, which makes the row visible, so
                        // the next attempt must include an answer. 1004 only shows the server
                        // message, while other codes show it and hide the row.
                        switch (code) {
                            case "200":
                                showInfo("短信发送成功");
                                // The timer runs for 60000 ms with 1000 ms ticks. With integer
                                // division, 45300 ms remaining shows as "45s".
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();
                                checkphoneLlImgcode.setVisibility(View.GONE);
                                break;
                            case "1004":
                                showToast(ogb.getMessage());
                                break;
                            case "1008":
                                checkphoneLlImgcode.setVisibility(View.GONE);
                                break;
                            case "1001":
                                getImgCode();
                                break;
                            default:
                                showToast(ogb.getMessage());
                                checkphoneLlImgcode.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this activity's views after it is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * The captcha is shown only when the reply is non-null, its code is "200" and its data is
     * present. Every other case reaches the else branch.
     */
    private void getImgCode() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = WebuserConteoller.getCodeImg();
                final OkGoBean<ImgCodeBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ImgCodeBean>>() {
                });
                if (ogb != null && "200".equals(ogb.getCode()) && ogb.getData() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            checkphoneLlImgcode.setVisibility(View.VISIBLE);
                            // imgCodeBean is assigned on the UI thread before the bitmap is set,
                            // so the next getCode sees the id that matches the displayed image.
                            imgCodeBean = ogb.getData();
                            checkphoneIvImgcode.setImageBitmap(stringToBitmap(imgCodeBean.getCaptcha()));
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // When the parse result is null, a fixed network-error toast is shown;
                            // otherwise the server's message is used.
                            showToast(ogb == null ? "网络异常" : ogb.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * As an inner class it writes directly to the activity's SMS button on every tick and at the
     * end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            checkphoneBtMsgcode.setText("重新获取");
            // Making the button clickable again is what allows onViewClicked to send another SMS
            // request.
            checkphoneBtMsgcode.setClickable(true);
            checkphoneBtMsgcode.setBackgroundColor(getResources().getColor(R.color.green));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            checkphoneBtMsgcode.setBackgroundColor(getResources().getColor(R.color.txt_grey8d));
            // The button is made unclickable on every tick, so repeat sends are blocked while the
            // countdown is running.
            checkphoneBtMsgcode.setClickable(false);
            checkphoneBtMsgcode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Decodes Base64 image data with the DEFAULT flag. If an exception is thrown, the stack
     * trace is printed and null is returned. BitmapFactory also returns null for bytes it cannot
     * decode, and a null bitmap clears the ImageView.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
