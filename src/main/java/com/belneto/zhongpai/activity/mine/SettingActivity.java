/*
 * Settings screen for the signed-in user. On creation and on network reconnection it fetches the
 * user's settings record on a worker thread and fills the avatar, phone, real name, ID card,
 * version and social-binding rows from it. The record is kept in sb, which the WeChat, QQ and
 * Weibo rows read to decide between starting that SDK's authorization and unbinding; both paths
 * end in changeLogin, which updates the server and flips the row's label. An avatar picked through
 * PictureSelector with request code 11 comes back in onActivityResult and is uploaded and saved by
 * doUpHead. Logout clears the stored token and user and opens the login screen.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.belneto.zhongpai.bean.QiniuBean;
import com.belneto.zhongpai.bean.SettingBean;
import com.belneto.zhongpai.controller.QiniuController;
import com.belneto.zhongpai.controller.UserCenterController;
import com.belneto.zhongpai.utils.DataCleanManager;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;

import java.util.List;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.setting_iv_head)
    ImageView settingIvHead;
    @BindView(R.id.setting_tv_phone)
    TextView settingTvPhone;
    @BindView(R.id.setting_tv_realname)
    TextView settingTvRealname;
    @BindView(R.id.setting_tv_idcard)
    TextView settingTvIdcard;
    @BindView(R.id.setting_tv_update)
    TextView settingTvUpdate;
    @BindView(R.id.setting_bt_wx)
    TextView settingBtWx;
    @BindView(R.id.setting_bt_qq)
    TextView settingBtQq;
    @BindView(R.id.setting_bt_sina)
    TextView settingBtSina;
    @BindView(R.id.setting_tv_cache)
    TextView settingTvCache;
    @BindView(R.id.setting_bt_share)
    LinearLayout settingBtShare;
    @BindView(R.id.setting_bt_head)
    LinearLayout settingBtHead;
    @BindView(R.id.setting_bt_safe)
    LinearLayout settingBtSafe;
    @BindView(R.id.setting_bt_update)
    LinearLayout settingBtUpdate;
    @BindView(R.id.setting_bt_cache)
    LinearLayout settingBtCache;
    @BindView(R.id.setting_bt_ok)
    TextView settingBtOk;

    /**
     * Bottom popup offering camera, gallery or cancel; rebuilt on each avatar tap and dismissed by
     * each of its buttons.
     */
    private PopupWindow popChoose;
    /**
     * Path of the image picked for the avatar, chosen in onActivityResult as compressed, else
     * cropped, else original.
     */
    private String localPath;
    /**
     * Remote URL of the uploaded avatar, written on the worker thread in doUpHead and read on the
     * UI thread to redraw the avatar after the save succeeds.
     */
    private String urlPath;
    /**
     * Settings record from the last successful getData; null until then, so the three binding rows
     * ignore taps while it is null.
     */
    private SettingBean sb;
    /**
     * Cache size text shown after clearing; keeps its previous value, null at first, if reading
     * the size throws.
     */
    private String strCache;
    /**
     * Created only when the QQ row starts a login.
     */
    private Tencent mTencent;
    /**
     * Created afresh on each WeChat bind attempt.
     */
    private IWXAPI api;
    /**
     * Created in initView so that onActivityResult can always forward Weibo results to it.
     */
    private SsoHandler mSsoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initView, which writes to the bound title view.
        ButterKnife.bind(this);
        initView();
        // Loads the record only once here; onNetReConnected repeats the load after connectivity
        // returns.
        getData();
    }

    private void initView() {
        tvTitle.setText("设置");
        // Weibo authorization is started from the Weibo row and finished through authorizeCallBack
        // in onActivityResult, so the handler must exist before either happens.
        mSsoHandler = new SsoHandler(this);
    }

    @Override
    protected void onNetReConnected() {
        getData();
    }

    /**
     * Runs the request off the UI thread and posts the result back with runOnUiThread. Code "200"
     * stores the record and redraws every row; any other code goes to checkError; empty or
     * unparsable responses only hide the loading indicator and leave sb as it was.
     */
    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = UserCenterController.getUserControl(
                        getTokenId(), getSavedUser().getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<SettingBean> ogb = JsonHelper.parse(data,
                                    new TypeReference<OkGoBean<SettingBean>>() {});
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                sb = ogb.getData();
                                display();
                            }else if (ogb != null) {
                                checkError(ogb.getCode(), ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends a bind or unbind for one platform: type "1" is WeChat, "2" QQ, "3" Weibo, and an empty
     * openId is what the unbind taps send. On success the row label toggles between "立即绑定" (bind
     * now, blue) and "解除绑定" (unbind, red) based on the label it currently shows, and the new
     * openId is stored in sb so the next tap picks the opposite action.
     */
    private void changeLogin(final String type,final String openId) {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = UserCenterController.upUserLogin(
                        getTokenId(), getSavedUser().getId(), type, openId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data,
                                    new TypeReference<OkGoBean<String>>() {});
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                // The label is flipped from its current text rather than from
                                // openId, so label and sb stay in step only if every change comes
                                // through here or display.
                                if ("1".equals(type)) {
                                    if ("立即绑定".equals(settingBtWx.getText().toString())) {
                                        settingBtWx.setText("解除绑定");
                                        settingBtWx.setTextColor(getResources().getColor(R.color.txt_red));
                                    }else {
                                        settingBtWx.setText("立即绑定");
                                        settingBtWx.setTextColor(getResources().getColor(R.color.txt_blue));
                                    }
                                    sb.setWxOpenId(openId);
                                }else if ("2".equals(type)) {
                                    if ("立即绑定".equals(settingBtQq.getText().toString())) {
                                        settingBtQq.setText("解除绑定");
                                        settingBtQq.setTextColor(getResources().getColor(R.color.txt_red));
                                    }else {
                                        settingBtQq.setText("立即绑定");
                                        settingBtQq.setTextColor(getResources().getColor(R.color.txt_blue));
                                    }
                                    sb.setQqOpenId(openId);
                                }else if ("3".equals(type)) {
                                    if ("立即绑定".equals(settingBtSina.getText().toString())) {
                                        settingBtSina.setText("解除绑定");
                                        settingBtSina.setTextColor(getResources().getColor(R.color.txt_red));
                                    }else {
                                        settingBtSina.setText("立即绑定");
                                        settingBtSina.setTextColor(getResources().getColor(R.color.txt_blue));
                                    }
                                    sb.setWbOpenId(openId);
                                }
                                showInfo("修改成功");
                            }else if (ogb != null) {
                                checkError(ogb.getCode(), ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Paints all rows from sb. Empty real name or ID card shows "无" (none), and an empty server
     * version, or one that compare does not find newer than the local version, shows "已是最新版本"
     * (already the latest version).
     */
    private void display() {
        GlideImgManager.loadCircleImage(this, sb.getUserImg(), settingIvHead, R.drawable.ico_defaulthead);
        settingTvPhone.setText(sb.getUserMobile());
        settingTvRealname.setText(StringUtils.isEmpty(sb.getUserRealName())?"无":sb.getUserRealName());
        settingTvIdcard.setText(StringUtils.isEmpty(sb.getUserIdCard())?"无":sb.getUserIdCard());
        if (StringUtils.isEmpty(sb.getCno())){
            settingTvUpdate.setText("已是最新版本");
        }else {
            // Shows the server version only when compare finds it newer; compare parses every
            // dotted part as an integer, so a non-numeric part throws NumberFormatException here.
            if (compare(getLocalVersion(),sb.getCno())) {
                settingTvUpdate.setText("最新版本：" + sb.getCno());
            }else {
                settingTvUpdate.setText("已是最新版本");
            }
        }

        // Each binding row is blue "bind now" when its openId is empty and red "unbind" otherwise;
        // the click handler uses the same emptiness test to pick its action.
        if (StringUtils.isEmpty(sb.getWxOpenId())) {
            settingBtWx.setText("立即绑定");
            settingBtWx.setTextColor(getResources().getColor(R.color.txt_blue));
        }else {
            settingBtWx.setText("解除绑定");
            settingBtWx.setTextColor(getResources().getColor(R.color.txt_red));
        }

        if (StringUtils.isEmpty(sb.getQqOpenId())) {
            settingBtQq.setText("立即绑定");
            settingBtQq.setTextColor(getResources().getColor(R.color.txt_blue));
        }else {
            settingBtQq.setText("解除绑定");
            settingBtQq.setTextColor(getResources().getColor(R.color.txt_red));
        }

        if (StringUtils.isEmpty(sb.getWbOpenId())) {
            settingBtSina.setText("立即绑定");
            settingBtSina.setTextColor(getResources().getColor(R.color.txt_blue));
        }else {
            settingBtSina.setText("解除绑定");
            settingBtSina.setTextColor(getResources().getColor(R.color.txt_red));
        }
    }


    // Returns true when the server version is newer than the local one
    private boolean compare(String localVersion, String serverVersion){
        // Compares dotted parts left to right over the shorter array; the first unequal part
        // decides. When all shared parts match, the result depends on length: a longer server
        // string counts as newer, an equal or shorter one does not. Examples: local "1.3.0",
        // server "1.2.9" stops at 2 < 3 and returns false; local "1.2", server "1.10" returns true
        // at 10 > 2; local "1.2", server "1.2.1" matches both parts and returns true; local
        // "1.2.1", server "1.2" returns false.
        boolean result = true;
        String[] local = localVersion.split("\\.");
        String[] server = serverVersion.split("\\.");
        int localLength = local.length;
        int serverLength = server.length;
        // In this branch an all-equal prefix leaves result false, so an equal or shorter server
        // version is never reported as newer.
        if (localLength >= serverLength) {
            result = false;
            for (int i = 0; i < serverLength; i++) {
                int localCon = Integer.parseInt(local[i]);
                int serverCon = Integer.parseInt(server[i]);
                if (serverCon > localCon) {
                    result = true;
                    break;
                }else if (serverCon == localCon){
                    result = false;
                }else {
                    result = false;
                    break;
                }
            }
        }else {
            // In this branch an all-equal prefix leaves result true, since the server string has
            // extra parts beyond the local one.
            for (int i = 0; i < localLength; i++) {
                int localCon = Integer.parseInt(local[i]);
                int serverCon = Integer.parseInt(server[i]);
                if (serverCon > localCon) {
                    result = true;
                    break;
                }else if (serverCon == localCon){
                    result = true;
                }else {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * ButterKnife routes every listed view to this one handler, which dispatches on the view id.
     */
    @OnClick({R.id.bt_back, R.id.setting_bt_head, R.id.setting_bt_safe, R.id.setting_bt_share, R.id.setting_bt_update, R.id.setting_bt_cache, R.id.setting_bt_wx, R.id.setting_bt_qq, R.id.setting_bt_sina, R.id.setting_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.setting_bt_head:
                showChoosePic();
                break;
            case R.id.setting_bt_safe:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.setting_bt_update:
                // The "setting" argument is passed through to the shared version check.
                checkVersion("setting");
                break;
            case R.id.setting_bt_cache:
                // Clears first, then re-reads the size so the row shows what remains after
                // clearing.
                DataCleanManager.clearAllCache(this);
                try {
                    strCache = DataCleanManager.getTotalCacheSize(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                settingTvCache.setText(strCache);
                break;
            case R.id.setting_bt_wx:
                // Binding taps are ignored until getData has loaded sb, since the action depends
                // on the stored openIds.
                if (sb == null) {
                    break;
                }
                // No WeChat openId means start the WeChat login; otherwise unbind by sending type
                // "1" with an empty openId.
                if (StringUtils.isEmpty(sb.getWxOpenId())) {
                    wxLogin();
                }else {
                    changeLogin("1","");
                }
                break;
            case R.id.setting_bt_qq:
                if (sb == null) {
                    break;
                }
                if (StringUtils.isEmpty(sb.getQqOpenId())) {
                    qqLogin();
                }else {
                    changeLogin("2","");
                }
                break;
            case R.id.setting_bt_sina:
                if (sb == null) {
                    break;
                }
                if (StringUtils.isEmpty(sb.getWbOpenId())) {
                    // Weibo authorization returns through onActivityResult, which hands it to
                    // mSsoHandler and then to SelfWbAuthListener.
                    mSsoHandler.authorize(new SelfWbAuthListener());
                }else {
                    changeLogin("3","");
                }
                break;
            case R.id.setting_bt_ok:
                // Logout runs only after the confirm dialog's ok: it sets the home store's
                // "mainto" to 1, wipes the token and user stores, opens the login screen and
                // finishes this one.
                showInfo("您确定要退出登录?", new OnClickInfoListener() {
                    @Override
                    public void ok() {
                        showToast("退出成功");
                        SPUtils.getInstance("home").put("mainto",1);
                        SPUtils.getInstance("token").clear();
                        SPUtils sp = SPUtils.getInstance("user");
                        sp.clear();
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }

    /**
     * Both picker buttons request a single square image (aspect 88:88), cropped and compressed,
     * under request code 11, which onActivityResult handles.
     */
    private void showChoosePic() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_picker_pictrue, null);
        TextView btCamera = (TextView) contentView.findViewById(R.id.bt_camera);
        TextView btFile = (TextView) contentView.findViewById(R.id.bt_file);
        TextView btCancel = (TextView) contentView.findViewById(R.id.bt_cancel);

        btCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(SettingActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(false)
                        .enableCrop(true)
                        .compress(true)
                        .isGif(false)
                        .withAspectRatio(88, 88)
                        .compressSavePath("")
                        .openClickSound(false)
                        .forResult(11);
                popChoose.dismiss();
            }
        });
        btFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(SettingActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(false)
                        .previewVideo(false)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .enableCrop(true)
                        .compress(true)
                        .isGif(false)
                        .selectionMedia(null)
                        .withAspectRatio(88, 88)
                        .compressSavePath("")
                        .openClickSound(false)
                        .previewEggs(true)
                        .forResult(11);
                popChoose.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popChoose.dismiss();
            }
        });
        popChoose = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popChoose.setFocusable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions.
        popChoose.setBackgroundDrawable(new BitmapDrawable());
        popChoose.setOutsideTouchable(true);
        popChoose.setTouchable(true);
        popChoose.setAnimationStyle(R.style.popwindow_anim_bottom);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 40% opacity while the popup is up; the dismiss listener restores
        // alpha to 1 whichever button or outside touch closed it.
        lp.alpha=0.4f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popChoose.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha=1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        popChoose.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded on every result so the Weibo SDK can finish an authorization started from this
        // screen.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // Tencent login / app bar request codes
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }

        // Request code 11 is the avatar picker shared by camera and gallery; any other code, or a
        // cancelled pick, is ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first entry is read, matching the single-selection mode; the
                    // compressed file wins over the cropped file, which wins over the original.
                    if (selectList.get(0).isCompressed()) {
                        localPath = selectList.get(0).getCompressPath();
                    }else if (selectList.get(0).isCut()) {
                        localPath = selectList.get(0).getCutPath();
                    }else {
                        localPath = selectList.get(0).getPath();
                    }
                    doUpHead();
                    break;
            }
        }
    }

    private void doUpHead() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The image is uploaded first and the returned URL is then saved on the user
                // record, so the two calls must stay in this order; a failed upload saves nothing.
                // If localPath is empty, whatever urlPath already holds is sent instead.
                if (!StringUtils.isEmpty(localPath)) {
                    // The upload result must parse to code "200"; otherwise the loading indicator
                    // is hidden, a network-error toast is shown and nothing is saved.
                    String picData = QiniuController.uploadingPic(localPath);
                    OkGoBean<QiniuBean> picOgb = JsonHelper.parse(picData,
                            new TypeReference<OkGoBean<QiniuBean>>() {});
                    if (picOgb == null || !"200".equals(picOgb.getCode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                showToast("网络异常");
                            }
                        });
                        return;
                    }
                    urlPath = picOgb.getData().getPicUrl();
                }

                // Saves whatever urlPath holds at this point, which is the fresh upload URL when
                // localPath was set.
                final String data = UserCenterController.updateImgUrl(
                        getTokenId(), getSavedUser().getId(), urlPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Only null is treated as no response here; an unparsable body yields a
                        // null bean and nothing is shown.
                        if (data != null) {
                            OkGoBean<String> ogb = JsonHelper.parse(data,
                                    new TypeReference<OkGoBean<String>>() {});
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                // Redraws from the remote URL rather than the local file, so the
                                // avatar shown is the one the server now holds.
                                GlideImgManager.loadCircleImage(SettingActivity.this, urlPath, settingIvHead, R.drawable.ico_defaulthead);
                                showInfo("修改头像成功");
                            }else if (ogb != null) {
                                checkError(ogb.getCode(), ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends a WeChat authorization request with the userinfo scope; no result is read in this
     * method, and this activity sees an outcome only through onResume's check of the "wx" store.
     */
    private void wxLogin() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";
        //发送请求
        api.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any openid left in the "wx" store is consumed once: read, the whole store cleared, then
        // bound as WeChat type "1". Clearing before binding keeps a later resume from sending the
        // same openid again. The "head" value read here is discarded.
        SPUtils sp = SPUtils.getInstance("wx");
        sp.getString("head", "");
        String openid =sp.getString("openid", "");
        SPUtils.getInstance("wx").clear();
        if (!StringUtils.isEmpty(openid)) {
            changeLogin("1", openid);
        }
    }

    /**
     * Starts the QQ login only when no valid session exists; with a valid session nothing happens
     * and no bind is sent.
     */
    public void qqLogin() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", qqLoginListener );
        }
    }

    //qq登录回调接口
    IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(final Object o) {
            LogUtils.i("--------------qqlogin");
            String str= o.toString();
            LogUtils.i("--------------"+str);
            JSONObject jb= JSONObject.parseObject(str);
            changeLogin("2", jb.getString("openid"));
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.i("--------------"+uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            LogUtils.i("--------------QQCancel");
        }
    };

    /**
     * On a valid session the access token string, not a user id, is sent as the Weibo openId with
     * type "3"; an invalid session, cancel or failure sends nothing.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            if (token.isSessionValid()) {
                changeLogin("3", token.getToken());
            }
        }

        @Override
        public void cancel() {
            LogUtils.i("--------------SinaCancel");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            LogUtils.i("--------------"+errorMessage.getErrorMessage());
        }
    }
}
