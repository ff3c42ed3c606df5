/*
 * Password recovery: the user requests an SMS code for a phone number, may first have to solve an
 * image captcha, and then submits phone, SMS code and new password. getCode calls sendCode; a
 * "1001" reply makes getImgCode fetch a captcha, show its row and keep the ImgCodeBean whose
 * captcha id goes with the next send. A "200" send starts a 60-second TimeCount that disables the
 * send button and hides the captcha row. findpwd sends the new password MD5-hashed and closes the
 * screen after the success dialog is confirmed. Every network call runs on a new thread and posts
 * its results back to the UI thread.
 */
package com.belneto.zhongpai.activity.mine;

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
import com.belneto.zhongpai.bean.ImgCodeBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.WebuserConteoller;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.MD5;
import com.belneto.zhongpai.utils.ValidationUtil;

public class FindpwdActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.findpwd_ed_username)
    EditText findpwdEdUsername;
    @BindView(R.id.findpwd_ed_msgcode)
    EditText findpwdEdMsgcode;
    @BindView(R.id.findpwd_bt_msgcode)
    TextView findpwdBtMsgcode;

    @BindView(R.id.findpwd_ed_pwd)
    EditText findpwdEdPwd;
    @BindView(R.id.findpwd_bt_views)
    ImageView findpwdBtViews;

    @BindView(R.id.findpwd_ed_imgcode)
    EditText findpwdEdImgcode;
    @BindView(R.id.findpwd_iv_imgcode)
    ImageView findpwdIvImgcode;
    @BindView(R.id.findpwd_bt_imgcode)
    ImageView findpwdBtImgcode;
    @BindView(R.id.findpwd_bt_ok)
    TextView findpwdBtOk;
    @BindView(R.id.findpwd_ll_imgcode)
    LinearLayout findpwdLlImgcode;


    /**
     * Countdown for the send button; onDestroy cancels it so ticks stop touching views after the
     * screen is gone.
     */
    private TimeCount timeCount;
    /**
     * Last captcha fetched; its captcha id is sent with getCode while the captcha row is visible.
     */
    private ImgCodeBean imgCodeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd);
        ButterKnife.bind(this);

        initView();

    }

    /**
     * Nothing is loaded at start, so a reconnect needs no reload.
     */
    @Override
    protected void onNetReConnected() {

    }

    private void initView() {

        tvTitle.setText("找回密码");
    }

    @OnClick({R.id.bt_back, R.id.findpwd_bt_imgcode, R.id.findpwd_bt_msgcode, R.id.findpwd_bt_views, R.id.findpwd_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.findpwd_bt_msgcode:
                if (StringUtils.isEmpty(findpwdEdUsername.getText().toString())) {
                    showToast("请填写手机号码");
                    return;
                }
                if (!ValidationUtil.isMobile(findpwdEdUsername.getText().toString())) {
                    showToast("请填写正确的手机号码");
                    return;
                }
                // The captcha field is required only while its row is visible, which happens only
                // after getImgCode succeeds.
                if(findpwdLlImgcode.getVisibility()==View.VISIBLE){
                    if(StringUtils.isEmpty(findpwdEdImgcode.getText().toString())){
                        showToast("请输入图片验证码");
                        return;
                    }
                }

                getCode();

                break;
            case R.id.findpwd_bt_ok:
                check();
                break;
            case R.id.findpwd_bt_imgcode:
                getImgCode();
                break;
        }
    }


    /**
     * Validates phone, SMS code and new password in that order and stops at the first failure; the
     * captcha is not checked here because it only affects sending the SMS code.
     */
    private void check() {
        if (StringUtils.isEmpty(findpwdEdUsername.getText().toString())) {
            showInfo("请先输入手机号");
            return;
        }

        if (!ValidationUtil.isMobile(findpwdEdUsername.getText().toString())) {
            showToast("请填写正确的手机号码");
            return;
        }

        if (StringUtils.isEmpty(findpwdEdMsgcode.getText().toString())) {
            showInfo("请先输入短信验证码");
            return;
        }

        if (StringUtils.isEmpty(findpwdEdPwd.getText().toString())) {
            showInfo("请先输入密码");
            return;
        }

        findpwd();
    }

    /**
     * The password goes through MD5.get32MD5Str before backPwd, so only the hash is passed to the
     * controller.
     */
    private void findpwd() {
        showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {

                final String data = WebuserConteoller.backPwd(findpwdEdUsername.getText().toString()
                        , findpwdEdMsgcode.getText().toString()
                        , MD5.get32MD5Str(findpwdEdPwd.getText().toString()));

                final OkGoBean<OkGoBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<OkGoBean>>() {
                });
                // The code is read on the worker thread so the UI runnable only branches on it; a
                // null reply yields a null code and is handled before the switch.
                final String code = ogb == null ? null : ogb.getCode();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (ogb == null) {
                            showToast("网络异常");
                            return;
                        }
                        // Only "200" counts as success; any other code shows the server's message
                        // in a dialog and the form stays open.
                        switch (code) {
                            case "200":
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "找回密码成功");
                                break;
                            default:
                                showInfo(ogb.getMessage());
                                break;
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Called only after onViewClicked has checked the phone number and, if its row is visible, the
     * captcha field.
     */
    private void getCode() {

        showLoadingLater();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Stays empty when the captcha row is hidden, so the first request goes out
                // without a captcha id.
                String captchaId="";
                if(findpwdLlImgcode.getVisibility()==View.VISIBLE){
                    captchaId =imgCodeBean.getCaptchaId();
                }

                final String data = WebuserConteoller.sendCode(findpwdEdUsername.getText().toString(),"02",
                        captchaId,findpwdEdImgcode.getText().toString());

                final OkGoBean<OkGoBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<OkGoBean>>() {
                });

                final String code = ogb == null ? null : ogb.getCode();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (ogb == null) {
                            showToast("网络异常");
                            return;
                        }
                        // "200" starts the countdown and hides the captcha row; "1001" fetches a
                        // captcha with no message; "1004" shows the message and leaves the row as
                        // it is; "1008" and any other code show the message and hide the row.
                        switch (code) {
                            case "200":
                                showInfo("短信发送成功");
                                // 60000 ms total with a tick every 1000 ms, so the button text
                                // counts down about once a second.
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();// 开始计时
                                findpwdLlImgcode.setVisibility(View.GONE);
                                break;
                            case "1001":

                                getImgCode();

                                break;
                            case "1004":
                                showToast(ogb.getMessage());

                                break;
                            case "1008":
                                showToast(ogb.getMessage());
                                findpwdLlImgcode.setVisibility(View.GONE);
                                break;
                            default:
                                showToast(ogb.getMessage());
                                findpwdLlImgcode.setVisibility(View.GONE);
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
        if(timeCount!=null){
            timeCount.cancel();
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Greys out and disables the button on each tick; integer division shows whole seconds,
         * e.g. 45300 ms left becomes "45s".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            findpwdBtMsgcode.setBackgroundColor(getResources().getColor(R.color.txt_grey8d));
            findpwdBtMsgcode.setClickable(false);
            findpwdBtMsgcode.setText(millisUntilFinished / 1000 + "s");
        }

        /**
         * Restores the label, click handling and green background so a new code can be requested.
         */
        @Override
        public void onFinish() {
            findpwdBtMsgcode.setText("重新获取");
            findpwdBtMsgcode.setClickable(true);
            findpwdBtMsgcode.setBackgroundColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * On a "200" reply with data, it shows the captcha row, stores the bean and draws its image;
     * otherwise it shows a toast and leaves the row's visibility unchanged.
     */
    private void getImgCode() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = WebuserConteoller.getCodeImg();
                final OkGoBean<ImgCodeBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ImgCodeBean>>() {
                });
                if (ogb != null && "200".equals(ogb.getCode()) && ogb.getData() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            findpwdLlImgcode.setVisibility(View.VISIBLE);
                            imgCodeBean = ogb.getData();
                            // The captcha arrives as Base64 text and is decoded into a Bitmap for
                            // the image view.
                            findpwdIvImgcode.setImageBitmap(stringToBitmap(imgCodeBean.getCaptcha()));
                        }
                    });
                }else{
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
     * Decodes Base64 with default flags and builds a Bitmap from the bytes; malformed Base64 is
     * caught and logged, and both that case and bytes that are not an image return null, which
     * clears the image view.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
