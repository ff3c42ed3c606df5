/*
 * Completes a phone-number registration for a user who arrives from another sign-in flow. The
 * screen receives openid, type, mobile and code through its launching Intent, shows the mobile
 * number, and asks for a password plus an otherregisterEdYqm value. An agreement checkbox gates
 * submission: check() validates the form, then register() calls WebuserConteoller.regUser on a
 * worker thread and hands the raw response back to the UI thread. On a 200 code two dialogs
 * follow, and confirming the second one stores the returned user and token before returning to the
 * main screen.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.home.WebActivity;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.UserBean;
import com.belneto.zhongpai.controller.WebuserConteoller;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.MD5;

public class OtherRegisterActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.otherregister_tv_username)
    TextView otherregisterTvUsername;
    @BindView(R.id.otherregister_ed_pwd)
    EditText otherregisterEdPwd;
    @BindView(R.id.otherregister_bt_views)
    ImageView otherregisterBtViews;
    @BindView(R.id.otherregister_ed_yqm)
    EditText otherregisterEdYqm;
    @BindView(R.id.otherregister_bt_xieyi)
    TextView otherregisterBtXieyi;
    @BindView(R.id.otherregister_bt_ok)
    TextView otherregisterBtOk;
    /**
     * Intent extras read once in initView and sent unchanged to regUser; mobile is also shown as
     * the username.
     */
    private String openid;
    private String type;
    private String mobile;
    private String code;
    @BindView(R.id.otherregister_iv_xieyi)
    ImageView otherregisterIvXieyi;
    /**
     * Mirrors the agreement checkbox. It starts true to match the ico_cb2 image set in initView,
     * and check() refuses to register while it is false.
     */
    private boolean isChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherregister);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onNetReConnected() {

    }

    private void initView() {
        tvTitle.setText("手机注册");
        otherregisterIvXieyi.setImageResource(R.drawable.ico_cb2);
        openid = getIntent().getStringExtra("openid");
        type = getIntent().getStringExtra("type");
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        otherregisterTvUsername.setText(mobile);
    }

    @OnClick({R.id.bt_back, R.id.otherregister_bt_ok,R.id.otherregister_iv_xieyi,R.id.otherregister_bt_xieyi,R.id.otherregister_tv_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.otherregister_bt_ok:
                check();
                break;
            case R.id.otherregister_iv_xieyi:
                // Toggling keeps three things in step: the flag, the submit button's clickability
                // and colour, and the checkbox image. Unticking greys out otherregisterBtOk and
                // disables it.
                if(isChecked){
                    isChecked = false;
                    otherregisterBtOk.setClickable(false);
                    otherregisterBtOk.setBackgroundColor(getResources().getColor(R.color.txt_grey8d));
                    otherregisterIvXieyi.setImageResource(R.drawable.ico_cb1);
                }else{
                    isChecked = true;
                    otherregisterBtOk.setClickable(true);
                    otherregisterBtOk.setBackgroundColor(getResources().getColor(R.color.txt_red));
                    otherregisterIvXieyi.setImageResource(R.drawable.ico_cb2);
                }
                break;
            case R.id.otherregister_bt_xieyi:
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("url", "https://app.auction.example/protocol/registration_protocol.html");
                startActivity(i);
                break;
        }
    }

    /**
     * Checks run in order: the agreement first, then an empty password. register() starts only
     * when both pass. otherregisterEdYqm is not checked, so an empty value is sent as it is.
     */
    private void check() {
        if(!isChecked){
            showInfo("请先勾选同意协议");
        }else if (StringUtils.isEmpty(otherregisterEdPwd.getText().toString())) {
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
                // Runs off the UI thread because regUser returns the raw response synchronously.
                // The password goes through MD5.get32MD5Str rather than being sent as typed.
                final String data = WebuserConteoller.regUser(mobile, code, MD5.get32MD5Str(otherregisterEdPwd.getText().toString()), otherregisterEdYqm.getText().toString(), type, openid);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Back on the UI thread, the loading indicator is dismissed before any
                        // outcome, so each branch below only shows a message.
                        dismissLoading();
                        OkGoBean<UserBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<UserBean>>() {
                        });
                        if (ogb != null) {
                            // This local code shadows the code field sent to the server; it holds
                            // the response status.
                            final String code = ogb.getCode();
                            switch (code) {
                                case "200":
                                    // Success takes two confirmations: the server message first,
                                    // then a fixed registration-success dialog. Only OK on the
                                    // second dialog saves the user and token and calls backToMain.
                                    // Cancel on either dialog leaves the user on this screen.
                                    showInfo(new OnClickInfoListener() {
                                        @Override
                                        public void ok() {
                                            showInfo(new OnClickInfoListener() {
                                                @Override
                                                public void ok() {
                                                    UserBean userBean = ogb.getData();
                                                    saveUser(userBean);
                                                    saveTokenId(userBean.getTokenId());
                                                    getApp().backToMain();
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
                                    showInfo(ogb.getMessage());
                                    break;
                            }
                        } else {
                            // When JsonHelper.parse yields null, the user only sees a
                            // network-error toast.
                            showToast("网络异常");
                        }
                    }
                });
            }
        }).start();

    }
}
