/*
 * Signs the user in either with phone number and password or through WeChat, QQ or Weibo. The
 * password path runs check, then doLogin, which sends the password through MD5.get32MD5Str. On
 * success it saves the user and token and finishes with RESULT_OK. Each third-party path ends in
 * otherLogin with the type "1" (WeChat), "2" (QQ) or "3" (Weibo) plus an identifier. The WeChat
 * identifier is read from the "wx" preferences in onResume. QQ and Weibo results return through
 * onActivityResult, which forwards them to their SDKs. otherLogin either completes the login or
 * opens CheckPhoneActivity when the account has no bound phone.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.UserBean;
import com.belneto.zhongpai.controller.WebuserConteoller;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.MD5;
import com.belneto.zhongpai.utils.ValidationUtil;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_ed_username)
    EditText loginEdUsername;
    @BindView(R.id.login_ed_pwd)
    EditText loginEdPwd;
    @BindView(R.id.login_bt_views)
    ImageView loginBtViews;
    @BindView(R.id.login_bt_ok)
    TextView loginBtOk;
    @BindView(R.id.login_bt_register)
    TextView loginBtRegister;
    @BindView(R.id.login_bt_forget)
    TextView loginBtForget;
    @BindView(R.id.login_bt_wechat)
    ImageView loginBtWechat;
    @BindView(R.id.login_bt_qq)
    ImageView loginBtQq;
    @BindView(R.id.login_bt_sina)
    ImageView loginBtSina;
    /**
     * True while the password is masked; the eye button flips it and swaps the icon to match.
     */
    private boolean isHide = true;
    private IWXAPI api;
    private Tencent mTencent;
    /**
     * Created in onCreate so it exists both for the Weibo button and for onActivityResult, which
     * forwards results to it.
     */
    private SsoHandler mSsoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mSsoHandler = new SsoHandler(this);
    }

    @Override
    protected void onNetReConnected() {

    }

    /**
     * One handler serves all seven buttons and picks the action by view id.
     */
    @OnClick({R.id.login_bt_views, R.id.login_bt_ok, R.id.login_bt_register, R.id.login_bt_forget, R.id.login_bt_wechat, R.id.login_bt_qq, R.id.login_bt_sina})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_bt_views:
                if (isHide) {
                    loginBtViews.setImageResource(R.drawable.ico_eye2);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    loginEdPwd.setTransformationMethod(method1);
                    isHide = false;
                } else {
                    loginBtViews.setImageResource(R.drawable.ico_eye1);
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    loginEdPwd.setTransformationMethod(method);
                    isHide = true;
                }
                // Swapping the transformation method can move the caret, so it is put back after
                // the last character.
                int index = loginEdPwd.getText().toString().length();
                loginEdPwd.setSelection(index);
                break;
            case R.id.login_bt_ok:
                check();
                break;
            case R.id.login_bt_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_bt_forget:
                startActivity(new Intent(this, FindpwdActivity.class));
                break;
            case R.id.login_bt_wechat:
                wxLogin();
                break;
            case R.id.login_bt_qq:
                qqLogin();
                break;
            case R.id.login_bt_sina:
                // The Weibo outcome arrives in SelfWbAuthListener once onActivityResult has
                // forwarded it to mSsoHandler.
                mSsoHandler.authorize(new SelfWbAuthListener());
                break;
        }
    }

    private void wxLogin() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";
        // Nothing here waits for the reply; the openid is picked up later in onResume from the
        // "wx" preferences.
        api.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SPUtils sp = SPUtils.getInstance("wx");
        sp.getString("head", "");
        final String openid = sp.getString("openid", "");
        // The whole "wx" store is cleared right after reading, so a stored openid triggers
        // otherLogin only once.
        SPUtils.getInstance("wx").clear();
        // onResume also runs on the first show and after every return, so an empty openid simply
        // means there is no pending WeChat login.
        if (!StringUtils.isEmpty(openid)) {
            otherLogin("1", openid);
        }
    }

    private void check() {
        // The checks run in order and only the first failure shows a toast. For example, the
        // password "abc" passes the first two checks, then fails the length check (3 < 6). Only a
        // minimum length is enforced, and the phone number is only checked for being non-empty.
        if (StringUtils.isEmpty(loginEdUsername.getText().toString())) {
            showToast("请填写手机号码");
        } else if (StringUtils.isEmpty(loginEdPwd.getText().toString())) {
            showToast("请输入密码");
        } else if (loginEdPwd.getText().toString().length() < 6) {
            showToast("请输入6位密码");
        } else if (ValidationUtil.isChinese(loginEdPwd.getText().toString())) {
            showToast("请输入数字和字母组成的密码");
        } else {
            doLogin();
        }
    }

    private void doLogin() {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads both fields on the worker thread. The password is sent only in the form
                // returned by MD5.get32MD5Str.
                String data = WebuserConteoller.loginUser(loginEdUsername.getText().toString(),
                        MD5.get32MD5Str(loginEdPwd.getText().toString()));
                final OkGoBean<UserBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<UserBean>>() {
                });
                if (ogb != null && "200".equals(ogb.getCode())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            UserBean userBean = ogb.getData();
                            saveUser(userBean);
                            saveTokenId(userBean.getTokenId());
                            // RESULT_OK tells a caller that started this screen for a result that
                            // the login succeeded. overridePendingTransition(0, 0) closes the
                            // screen without an animation.
                            setResult(RESULT_OK);
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // A null ogb means the reply could not be parsed; otherwise the
                            // server's own message is shown.
                            showToast(ogb == null ? "网络异常" : ogb.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shared by all three third-party logins; type and openid are forwarded to CheckPhoneActivity
     * so that screen can finish the binding.
     */
    private void otherLogin(final String type, final String openid) {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = WebuserConteoller.WxTerraceLogin(type, openid);
                final OkGoBean<UserBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<UserBean>>() {
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (ogb != null && "200".equals(ogb.getCode())) {
                            // "0" opens CheckPhoneActivity and leaves this screen open. "1" saves
                            // the user and token just as doLogin does. Any other value only
                            // dismisses the loading indicator.
                            if ("0".equals(ogb.getData().getIsBindingMobile())) {
                                Intent i = new Intent(LoginActivity.this, CheckPhoneActivity.class);
                                i.putExtra("openid", openid);
                                i.putExtra("type", type);
                                startActivity(i);
                            } else if ("1".equals(ogb.getData().getIsBindingMobile())) {
                                UserBean userBean = ogb.getData();
                                saveUser(userBean);
                                saveTokenId(userBean.getTokenId());
                                setResult(RESULT_OK);
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        } else {
                            showToast(ogb == null ? "网络异常" : ogb.getMessage());
                        }
                    }
                });
            }
        }).start();
    }


    public void qqLogin() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // When the Tencent session is already valid, nothing happens and otherLogin is not called.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", qqLoginListener);
        }
    }

    IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // The SDK result is parsed as JSON, and its "openid" field is sent to otherLogin as
            // type "2".
            String str = o.toString();
            JSONObject jb = JSONObject.parseObject(str);

            otherLogin("2", jb.getString("openid"));

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is offered to the Weibo handler. Only the two listed request codes are also
        // passed to Tencent, which reports through qqLoginListener.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // QQ login / app-bar request codes
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }


    }

    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The Weibo access token is sent as the identifier argument with type "3"; an invalid
            // session is ignored without any message.
            if (token.isSessionValid()) {
                otherLogin("3", token.getToken());
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
        }
    }
}
