/*
 * Takes the callbacks sent through the WeChat open SDK. onCreate and onNewIntent pass the
 * launching intent to handleIntent, which calls back onReq or onResp. Only a successful sign-in
 * response does any work: its code is exchanged over HTTP on a worker thread, and the activity
 * closes once that finishes. Every other callback closes the activity at once.
 */
package com.belneto.zhongpai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers sign-in and share requests here. A granted sign-in code is traded for the
 * openid, which is left in SP "wx" for the login and settings screens to read in onResume.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // handleIntent returns false when the intent is not one the SDK can dispatch, so no
        // callback would ever arrive to close the screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent in step with the callback being handled when a
        // running instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type, and any failed or cancelled sign-in, closes the screen without
        // touching SP "wx".
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        final String code = ((SendAuth.Resp) resp).code;
        // execute() blocks until the reply arrives, so the exchange runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = OkGo.<String>get("https://api.weixin.qq.com/sns/oauth2/access_token")
                            .params("appid", APP_ID)
                            .params("secret", APP_SECRET)
                            .params("code", code)
                            .params("grant_type", "authorization_code")
                            .execute().body().string();
                    String openid = JSON.parseObject(json).getString("openid");
                    // An error reply without openid leaves the stored value as it was.
                    if (openid != null) {
                        SPUtils.getInstance("wx").put("openid", openid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so the screen closes even when the request or
                // parsing throws.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }
}
