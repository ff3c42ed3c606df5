/*
 * Registers a new account from a phone number, SMS code, password, the field bound to
 * register_ed_yqm and, when shown, an image captcha. The agreement toggle gates the OK button,
 * check validates the form in order, and register sends it with the password hashed by
 * MD5.get32MD5Str. Requesting an SMS code goes through getCode, whose reply either shows the
 * captcha row through getImgCode or hides it, and on success starts a 60-second TimeCount that
 * locks the send button. The captcha row's visibility is the shared state telling both validation
 * and getCode whether a captcha is required; network calls run on worker threads and results are
 * applied on the UI thread.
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
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.home.WebActivity;
import com.belneto.zhongpai.bean.ImgCodeBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.WebuserConteoller;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.MD5;
import com.belneto.zhongpai.utils.ValidationUtil;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.register_ed_username)
    EditText registerEdUsername;
    @BindView(R.id.register_bt_views)
    ImageView registerBtViews;
    @BindView(R.id.register_ed_msgcode)
    EditText registerEdMsgcode;
    @BindView(R.id.register_bt_msgcode)
    TextView registerBtMsgcode;
    @BindView(R.id.register_ed_pwd)
    EditText registerEdPwd;
    @BindView(R.id.register_iv_xieyi)
    ImageView registerIvXieyi;
    @BindView(R.id.register_bt_xieyi)
    TextView registerBtXieyi;
    @BindView(R.id.register_bt_ok)
    TextView registerBtOk;
    @BindView(R.id.register_ed_yqm)
    EditText registerEdYqm;
    @BindView(R.id.register_ed_imgcode)
    EditText registerEdImgcode;
    @BindView(R.id.register_iv_imgcode)
    ImageView registerIvImgcode;
    @BindView(R.id.register_bt_imgcode)
    ImageView registerBtImgcode;
    @BindView(R.id.register_ll_imgcode)
    LinearLayout registerLlImgcode;

    /**
     * Mirrors the agreement checkbox; starts unticked, and check refuses to register until it is
     * ticked.
     */
    private boolean isChecked = false;
    /**
     * Set only after a successful SMS send, replaced on each new send, and cancelled in onDestroy.
     */
    private TimeCount timeCount;    //时间记录器
    /**
     * The captcha from the last successful getImgCode reply; its id is sent with the SMS request
     * while the captcha row is visible.
     */
    private ImgCodeBean imgCodeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Left empty: nothing on this screen is reloaded when the connection returns.
     */
    @Override
    protected void onNetReConnected() {

    }

    private void initView() {
        tvTitle.setText("注册");
    }

    @OnClick({R.id.bt_back, R.id.register_iv_imgcode, R.id.register_bt_msgcode, R.id.register_bt_views, R.id.register_bt_ok, R.id.register_iv_xieyi, R.id.register_bt_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.register_iv_imgcode:
                // Tapping the captcha image fetches a new one.
                getImgCode();
                break;
            case R.id.register_bt_msgcode:
                // Checks stop at the first failure: empty phone, bad phone format, then a missing
                // captcha only while the captcha row is visible.
                if (StringUtils.isEmpty(registerEdUsername.getText().toString())) {
                    showToast("请填写手机号码");
                } else if (!ValidationUtil.isMobile(registerEdUsername.getText().toString())) {
                    showToast("请填写正确的手机号码");
                } else if (registerLlImgcode.getVisibility() == View.VISIBLE && StringUtils.isEmpty(registerEdImgcode.getText().toString())) {
                    showToast("请输入图片验证码");
                } else {
                    getCode();
                }
                break;
            case R.id.register_bt_ok:
                check();
                break;
            case R.id.register_iv_xieyi:
                // Toggling flips the flag and keeps the OK button's clickability, its colour and
                // the checkbox icon in step with it.
                if (isChecked) {
                    isChecked = false;
                    registerBtOk.setClickable(false);
                    registerBtOk.setBackgroundColor(getResources().getColor(R.color.txt_grey8d));
                    registerIvXieyi.setImageResource(R.drawable.ico_cb1);
                } else {
                    isChecked = true;
                    registerBtOk.setClickable(true);
                    registerBtOk.setBackgroundColor(getResources().getColor(R.color.txt_red));
                    registerIvXieyi.setImageResource(R.drawable.ico_cb2);
                }
                break;
            case R.id.register_bt_xieyi:
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("url", "https://app.service-host.example/protocol/registration_protocol.html");
                startActivity(intent);
                break;
        }
    }

    private void check() {
        // Checks run in this order and only the first failing one is shown; the field bound to
        // register_ed_yqm and the captcha are not checked here.
        if (!isChecked) {
            showInfo("请先勾选同意协议");
        } else if (StringUtils.isEmpty(registerEdUsername.getText().toString())) {
            showInfo("请先输入手机号");
        } else if (!ValidationUtil.isMobile(registerEdUsername.getText().toString())) {
            showToast("请填写正确的手机号码");
        } else if (StringUtils.isEmpty(registerEdMsgcode.getText().toString())) {
            showInfo("请先输入短信验证码");
        } else if (StringUtils.isEmpty(registerEdPwd.getText().toString())) {
            showInfo("请先输入密码");
        } else {
            register();
        }
    }

    private void register() {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The password is sent only as its MD5.get32MD5Str hash; the captcha text is sent
                // whether or not its row is shown.
                final String data = WebuserConteoller.regUser(
                        registerEdUsername.getText().toString(),
                        registerEdMsgcode.getText().toString(),
                        MD5.get32MD5Str(registerEdPwd.getText().toString()),
                        registerEdYqm.getText().toString(),
                        registerEdImgcode.getText().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Unlike getCode, parsing happens here on the UI thread; a null result
                        // means the reply was missing or unreadable and is shown as a network
                        // error.
                        OkGoBean<OkGoBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<OkGoBean>>() {
                        });
                        if (ogb != null) {
                            switch (ogb.getCode()) {
                                case "200"://状态码
                                    // On success two dialogs are chained: the server's message
                                    // first, then a fixed success notice whose OK closes the
                                    // screen; cancelling either one leaves the user here.
                                    showInfo(new OnClickInfoListener() {
                                        @Override
                                        public void ok() {
                                            showInfo(new OnClickInfoListener() {
                                                @Override
                                                public void ok() {
                                                    finish();
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            }, "注册成功");
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    }, ogb.getMessage());
                                    break;
                                default:
                                    // Any other code shows the server's message and keeps the form
                                    // filled so the user can retry.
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

    private void getCode() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty when the captcha row is hidden, so the request then carries no
                // captcha id.
                String codeId = "";
                if (registerLlImgcode.getVisibility() == View.VISIBLE) {
                    codeId = imgCodeBean.getCaptchaId();
                }
                final String data = WebuserConteoller.sendCode(registerEdUsername.getText().toString(), "01", codeId, registerEdImgcode.getText().toString());
                final OkGoBean<OkGoBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<OkGoBean>>() {
                });
                // Only the code is needed to pick the branch on the UI thread; null stands for a
                // reply that could not be parsed.
                final String code = ogb == null ? null : ogb.getCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (code == null) {
                            showToast("网络异常");
                            return;
                        }
                        // 200 starts the 60-second lock and hides the captcha row; 1001 fetches a
                        // captcha, which makes the row visible; 1008 and unknown codes hide the
                        // row; 1004 only shows the message and leaves the row as it is.
                        switch (code) {
                            case "200":
                                showInfo("短信发送成功");
                                // 60000 ms counted in 1000 ms steps updates the button about once
                                // a second for one minute.
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();
                                registerLlImgcode.setVisibility(View.GONE);
                                break;
                            case "1001":
                                getImgCode();
                                break;
                            case "1004":
                                showToast(ogb.getMessage());
                                break;
                            case "1008":
                                registerLlImgcode.setVisibility(View.GONE);
                                break;
                            default:
                                showToast(ogb.getMessage());
                                registerLlImgcode.setVisibility(View.GONE);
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
        // Cancelling stops further ticks from touching this screen's views after it is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Locks the SMS button and shows the seconds left during the countdown, then unlocks it at the
     * end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            registerBtMsgcode.setBackgroundColor(getResources().getColor(R.color.txt_grey8d));
            registerBtMsgcode.setClickable(false);
            // Whole seconds left, rounded down by integer division: 59600 ms left shows "59s".
            registerBtMsgcode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            registerBtMsgcode.setText("重新获取");
            registerBtMsgcode.setClickable(true);
            registerBtMsgcode.setBackgroundColor(getResources().getColor(R.color.green));
        }
    }

    private void getImgCode() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = WebuserConteoller.getCodeImg();
                final OkGoBean<ImgCodeBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ImgCodeBean>>() {
                });
                // Success needs a 200 code and a data object; anything else shows the server's
                // message, or a network error when nothing could be parsed.
                if (ogb != null && "200".equals(ogb.getCode()) && ogb.getData() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // Showing the row is what makes the captcha required for the next SMS
                            // request and validation.
                            registerLlImgcode.setVisibility(View.VISIBLE);
                            imgCodeBean = ogb.getData();
                            registerIvImgcode.setImageBitmap(stringToBitmap(imgCodeBean.getCaptcha()));
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showToast(ogb == null ? "网络异常" : ogb.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Decodes a Base64 string with the default flags and builds a Bitmap from the bytes; any
     * exception is caught and printed, and null is returned then or when BitmapFactory cannot read
     * the bytes.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
