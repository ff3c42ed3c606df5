/*
 * Screen where a signed-in user submits a real name, ID number and SMS code for identity
 * verification. onCreate binds the views and fills the phone field from the saved user. Clicks go
 * through onViewClicked to getImgCode, getCode or check, and check then calls verified. Each
 * network call runs on a new thread, parses its reply into an OkGoBean with JsonHelper, and posts
 * its UI changes back with runOnUiThread. The captcha row's visibility is shared state: getImgCode
 * shows it, most getCode replies hide it, and the send-code click asks for captcha text only while
 * it is visible.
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
import com.belneto.zhongpai.utils.ValidationUtil;

public class VerifiedActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.verified_ed_realname)
    EditText verifiedEdRealname;
    @BindView(R.id.verified_ed_idcard)
    EditText verifiedEdIdcard;
    @BindView(R.id.verified_ed_tel)
    TextView verifiedEdTel;
    @BindView(R.id.verified_ed_code)
    EditText verifiedEdCode;
    @BindView(R.id.verified_bt_code)
    TextView verifiedBtCode;
    @BindView(R.id.verified_bt_ok)
    TextView verifiedBtOk;
    @BindView(R.id.verified_ed_imgcode)
    EditText verifiedEdImgcode;
    @BindView(R.id.verified_bt_imgcode)
    ImageView verifiedBtImgcode;
    @BindView(R.id.verified_ll_imgcode)
    LinearLayout verifiedLlImgcode;
    /**
     * Last captcha returned by getImgCode. It is set only on the UI thread after a successful
     * reply and stays null until then.
     */
    private ImgCodeBean imgCodeBean;
    /**
     * Countdown that locks the send-code button. It is created after a send succeeds and cancelled
     * in onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        // Must come after setContentView so the layout's views exist, and before initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onNetReConnected() {

    }

    private void initView() {
        tvTitle.setText("实名认证");
        // The phone number comes from the saved user rather than from typing, so both validation
        // paths check the stored number.
        verifiedEdTel.setText(getSavedUser().getMobile());
    }

    @OnClick({R.id.bt_back, R.id.verified_bt_code, R.id.verified_bt_ok, R.id.verified_bt_imgcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.verified_bt_imgcode:
                getImgCode();
                break;
            case R.id.verified_bt_code:
                // Checks run in a fixed order: empty phone, then phone format, then captcha text,
                // but captcha text only while the captcha row is visible. The SMS is requested
                // only when all of them pass.
                if (StringUtils.isEmpty(verifiedEdTel.getText().toString())) {
                    showToast("请填写手机号码");
                } else if (!ValidationUtil.isMobile(verifiedEdTel.getText().toString())) {
                    showToast("请填写正确的手机号码");
                } else if (verifiedLlImgcode.getVisibility() == View.VISIBLE &&
                        StringUtils.isEmpty(verifiedEdImgcode.getText().toString())
                ) {
                    showToast("请输入图片验证码");
                } else {
                    getCode();
                }
                break;
            case R.id.verified_bt_ok:
                check();
                break;
        }
    }

    /**
     * Checks the form fields in order and shows only the message for the first one that fails.
     * Only a form that passes every check reaches verified.
     */
    private void check() {
        if (StringUtils.isEmpty(verifiedEdRealname.getText().toString())) {
            showInfo("请先输入真实姓名");
        } else if (StringUtils.isEmpty(verifiedEdIdcard.getText().toString())) {
            showInfo("请先输入身份证号");
        } else if (!StringUtils.isEmpty(ValidationUtil.isIDCard(verifiedEdIdcard.getText().toString()))) {
            showToast("请填写正确的身份证号");
        } else if (StringUtils.isEmpty(verifiedEdTel.getText().toString())) {
            showInfo("请先输入手机号");
        } else if (!ValidationUtil.isMobile(verifiedEdTel.getText().toString())) {
            showToast("请填写正确的手机号码");
        } else if (StringUtils.isEmpty(verifiedEdCode.getText().toString())) {
            showInfo("请先输入短信验证码");
        } else if (StringUtils.isEmpty(verifiedEdCode.getText().toString())) {
            showInfo("请先输入密码");
        } else {
            verified();
        }
    }

    /**
     * The request runs on a worker thread and posts its UI changes back with runOnUiThread. When
     * the request fails or the reply has no code, the toast 网络异常 is shown.
     */
    private void verified() {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = WebuserConteoller.certification(
                        getSavedUser().getId(),
                        getTokenId(),
                        verifiedEdTel.getText().toString(),
                        verifiedEdRealname.getText().toString(),
                        verifiedEdIdcard.getText().toString(),
                        verifiedEdCode.getText().toString()
                );
                final OkGoBean<OkGoBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<OkGoBean>>() {
                });
                final String code = ogb == null ? null : ogb.getCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (code == null) {
                            showToast("网络异常");
                            return;
                        }
                        switch (code) {
                            case "200":
                                // On success, the dialog's ok action returns RESULT_OK to the
                                // caller and closes this screen. Cancel leaves the screen open.
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "认证成功");
                                break;
                            default:
                                // ogb cannot be null here, because a non-null code was read from
                                // it.
                                showInfo(ogb.getMessage());
                                break;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Requests an SMS code for the shown phone and acts on the reply code. Codes 1008 and 200
     * start the 60-second lock and hide the captcha row. Code 1001 loads a captcha instead. Code
     * 1004 only shows the message. Any other code shows the message and hides the row.
     */
    private void getCode() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (verifiedLlImgcode.getVisibility() == View.VISIBLE){

                    imgCodeBean.getCaptchaId();
                }
                String data = WebuserConteoller.setSMS(getSavedUser().getId(), getTokenId(), verifiedEdTel.getText().toString());
                final OkGoBean<OkGoBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<OkGoBean>>() {
                });
                final String code = ogb == null ? null : ogb.getCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (code == null) {
                            showToast("网络异常");
                            return;
                        }
                        switch (code) {
                            case "1008":
                                // 60000 ms total with 1000 ms ticks locks the button for one
                                // minute and updates its label once per second.
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();
                                verifiedLlImgcode.setVisibility(View.GONE);
                                break;
                            case "1001":
                                // The captcha row appears only after getImgCode succeeds. From
                                // then on, the next send-code click needs captcha text.
                                getImgCode();
                                break;
                            case "1004":
                                showToast(ogb.getMessage());
                                break;
                            case "200":
                                showInfo("短信发送成功");
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();
                                verifiedLlImgcode.setVisibility(View.GONE);
                                break;
                            default:
                                showToast(ogb.getMessage());
                                verifiedLlImgcode.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Loads an image captcha. Only a "200" response with data shows the row and replaces
     * imgCodeBean. Any other parsed response shows its message instead, and a failed request
     * 网络异常.
     */
    private void getImgCode() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = WebuserConteoller.getCodeImg();
                final OkGoBean<ImgCodeBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ImgCodeBean>>() {
                });
                // Success needs three things: a parsed reply, code "200" and non-null data.
                // Otherwise the else branch reports the failure, so imgCodeBean keeps its old
                // value.
                if (ogb != null && "200".equals(ogb.getCode()) && ogb.getData() != null) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            verifiedLlImgcode.setVisibility(View.VISIBLE);
                            imgCodeBean = ogb.getData();
                            // The captcha arrives as a Base64 image string. If decoding fails,
                            // stringToBitmap returns null and the view shows no image.
                            verifiedBtImgcode.setImageBitmap(stringToBitmap(imgCodeBean.getCaptcha()));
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

    //字符串转bitmap-Base64
    public static Bitmap stringToBitmap(String string) {
        // Returns null when Base64.decode throws on bad input, and also when BitmapFactory cannot
        // read the decoded bytes. Callers must accept a null result.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
//将字符串转换成Bitmap类型
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so the timer no longer updates the button after the
        // activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = null;
    }

    /**
     * An inner class, so it can reach the activity's button and resources. Each tick greys the
     * button, blocks clicks and shows the seconds left. onFinish makes it green and clickable
     * again with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            verifiedBtCode.setText("重新获取");
            verifiedBtCode.setClickable(true);
            verifiedBtCode.setBackgroundColor(getResources().getColor(R.color.green));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            verifiedBtCode.setBackgroundColor(getResources().getColor(R.color.txt_grey8d));
            verifiedBtCode.setClickable(false);
            // Integer division drops the fraction, so 59400 ms left shows as "59s".
            verifiedBtCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
