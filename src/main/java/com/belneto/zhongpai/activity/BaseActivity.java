/*
 * Gives the screens that extend it shared behaviour. On creation it hands itself to the
 * application object, sets the soft-input mode and registers a network listener that forwards
 * reconnects to the subclass's onNetReConnected. On destroy it cancels OkGo requests tagged with
 * it and tears down the version-download observer. The saved user and token live in SPUtils stores
 * that checkUser, doCollect and checkError read or clear. The version check fetches on a
 * background thread, compares on the UI thread, prompts through a popup and enqueues an APK
 * download whose progress DownloadChangeObserver tracks through lastDownloadId. Share helpers
 * build WeChat, Weibo, QQ and Qzone messages, and slow thumbnail fetches sit behind a loading
 * dialog that only appears after a delay.
 */
package com.belneto.zhongpai.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.ZhongPaiApplication;
import com.belneto.zhongpai.activity.mine.LoginActivity;
import com.belneto.zhongpai.bean.AreaBean;
import com.belneto.zhongpai.bean.CollectionBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.UserBean;
import com.belneto.zhongpai.bean.VersionBean;
import com.belneto.zhongpai.controller.UserCollectionController;
import com.belneto.zhongpai.controller.VersionController;
import com.belneto.zhongpai.receiver.DownLoadCompleteReceiver;
import com.belneto.zhongpai.receiver.NetChangeReceiver;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.NetChangeListener;
import com.belneto.zhongpai.utils.NetUtils;
import com.belneto.zhongpai.utils.PermissionHelper;
import com.belneto.zhongpai.utils.wechatpay.Util;
import com.belneto.zhongpai.widget.ProgressDialogWidget;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled in onCreate by casting getApplication(), so getApp returns null if called before
     * super.onCreate of this class has run.
     */
    private ZhongPaiApplication app;
    /**
     * Holds the listener that initNetListener adds to NetChangeReceiver's static addListener.
     */
    private NetChangeListener mNetListener;

    /**
     * Invoked from the listener built in initNetListener each time onNetConnected fires, whatever
     * network type is reported, so subclasses should tolerate repeated calls.
     */
    protected abstract void onNetReConnected();

    public ZhongPaiApplication getApp() {
        return app;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast only succeeds when the manifest's application class is ZhongPaiApplication;
        // otherwise every subclass fails here with ClassCastException.
        app = (ZhongPaiApplication) getApplication();
        app.addActivity(this);
        // ADJUST_PAN pans the window so the focused field stays visible, instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initNetListener();
    }

    private void initNetListener() {
        // Only the connect callback does anything; disconnects are ignored and the NetType
        // argument is discarded before onNetReConnected is called.
        mNetListener = new NetChangeListener() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                onNetReConnected();
            }

            @Override
            public void onNetDisConnect() {

            }
        };

        NetChangeReceiver.addListener(mNetListener);
    }

    /**
     * The argument is a color resource id, not an ARGB value, because it is resolved through
     * getResources().getColor. Lollipop and later tint the real status bar; older versions add a
     * plain view the status bar's height to the decor view instead.
     */
    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(color));
        } else {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            View statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    BarUtils.getStatusBarHeight());
            statusBarView.setBackgroundColor(getResources().getColor(color));
            // The decor view is a FrameLayout, so the added view sits at its top edge over the
            // content, sized by BarUtils' status bar height.
            decorView.addView(statusBarView, lp);
        }
    }

    /**
     * Reads the JSON stored under "json" in the "user" store. An empty or absent entry gives a
     * fresh UserBean rather than null, and checkUser treats that bean's empty id as logged out.
     */
    public UserBean getSavedUser() {
        SPUtils sp = SPUtils.getInstance("user");
        return StringUtils.isEmpty(sp.getString("json")) ? new UserBean() : JsonHelper.parseObject(sp.getString("json"), UserBean.class);
    }

    /**
     * Replaces the whole stored JSON with the serialized user and returns the same object, so
     * callers can save and keep using it in one expression.
     */
    public UserBean saveUser(UserBean user) {
        SPUtils sp = SPUtils.getInstance("user");
        sp.put("json", JsonHelper.toJson(user));
        return user;
    }

    /**
     * Stored separately from the user JSON in the "token" store; checkError's cancel path writes
     * an empty string here to drop the session.
     */
    public void saveTokenId(String tokenId) {
        SPUtils sp = SPUtils.getInstance("token");
        sp.put("tokenId", tokenId);
    }

    /**
     * Returns an empty string when no token was ever saved, so callers never get null from this
     * method.
     */
    public String getTokenId() {
        SPUtils sp = SPUtils.getInstance("token");
        return sp.getString("tokenId", "");
    }

    /**
     * Created lazily by the first showLoading call and reused for the life of the activity; only
     * its message changes between shows.
     */
    private ProgressDialogWidget dialog;

    private void initLoading() {
        dialog = new ProgressDialogWidget(this);
    }

    private void initLoading(String msg) {
        dialog = new ProgressDialogWidget(this, msg);
    }

    /**
     * If the dialog is already visible nothing changes, including its message. Otherwise it is
     * shown and its message is reset to the default loading text.
     */
    public void showLoading() {
        if (dialog == null) {
            initLoading();
        }
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.setMessage("正在加载中...");
        }
    }

    /**
     * The first call builds the dialog with msg; every later call updates the message, whether the
     * dialog was hidden or already showing.
     */
    public void showLoading(String msg) {
        if (dialog == null) {
            initLoading(msg);
        }
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.setMessage(msg);
        } else {
            dialog.setMessage(msg);
        }
    }

    /**
     * Shared between showLoadingLater's delayed task and dismissLoading: dismissLoading sets it
     * true, which cancels a show that is still pending.
     */
    private boolean loadingOver = false;

    /**
     * Delays the dialog by 1000 ms so quick tasks never flash it. Example: a share that ends after
     * 300 ms calls dismissLoading, the flag becomes true, and the task skips showLoading when it
     * runs at 1000 ms. new Handler() binds to the calling thread's Looper, so this must be called
     * from a thread that has one, such as the main thread the share and collect methods use.
     */
    public void showLoadingLater() {
        loadingOver = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left within the second has no window to show it in.
                if (!loadingOver && !isFinishing()) {
                    showLoading();
                }
            }
        }, 1000);
    }

    /**
     * The flag is set even when no dialog exists yet, because that is what stops a pending
     * showLoadingLater from opening one afterwards.
     */
    public void dismissLoading() {
        loadingOver = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Logged in means the saved user has a non-empty id. With promptLogin the login dialog is
     * shown, but false is still returned at once; the method does not wait for the user's choice.
     */
    public boolean checkUser(boolean promptLogin) {
        boolean loggedIn = true;
        UserBean user = getSavedUser();
        if (StringUtils.isEmpty(user.getId())) {
            loggedIn = false;
            if (promptLogin) {
                goLogin();
            }
        }
        return loggedIn;
    }

    /**
     * Runs only after PermissionHelper grants the phone permission; a denial does nothing. Numbers
     * shorter than three characters are dropped without feedback, and longer ones get a
     * confirmation dialog first.
     */
    public void call(final String tel) {
        LogUtils.i("json - - - " + tel);
        PermissionHelper.requestPhone(new PermissionHelper.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (tel.length() >= 3) {
                    new MaterialDialog.Builder(BaseActivity.this).title("拨打电话")
                            .content("您确定要拨打电话：" + tel + " 吗？")
                            .positiveText("确定").negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (!StringUtils.isEmpty(tel)) {
                                        // ACTION_CALL dials immediately without the system dialer
                                        // asking again, which is why both the permission request
                                        // and the confirmation dialog come before it.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(BaseActivity.this, "亲！没有电话号哦！", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * Confirming opens LoginActivity for result with request code 111, the same code checkError
     * uses, so a subclass's onActivityResult can react to either route. Cancelling only closes the
     * dialog.
     */
    protected void goLogin() {
        new MaterialDialog.Builder(this).title("提示")
                .content("您还未登录，请登录")
                .positiveText("确定").negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent i = new Intent(BaseActivity.this, LoginActivity.class);
                        startActivityForResult(i, 111);
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }

    // region 版本更新

    public void checkVersion(String from) {
        // Stored in a field because compareVersion runs later on the UI thread and needs it. The
        // value "main" suppresses the up-to-date toast and enables the three-day snooze for
        // optional updates.
        this.from = from;
        // The loading dialog appears immediately here rather than through showLoadingLater, so it
        // covers the whole network round trip.
        getServerVersion();
    }

    /**
     * Reads versionName from the installed package info; it returns null only when the package
     * lookup throws NameNotFoundException.
     */
    public String getLocalVersion() {
        String versionName = null;
        try {
            PackageManager manager = getApplication().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * VersionController.getAppVersion is a blocking call whose String result is used directly, so
     * it runs on a plain thread. Results go back to the UI thread through runOnUiThread, and only
     * a response parsed with code "200" reaches compareVersion.
     */
    private void getServerVersion() {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = VersionController.getAppVersion(getLocalVersion());
                if (data != null) {
                    final OkGoBean<VersionBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<VersionBean>>() {
                    });

                    // The code is compared as the string "200". A parse that yields null or any
                    // other code only closes the loading dialog.
                    if ((ogb != null) && "200".equals(ogb.getCode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                compareVersion(ogb.getData());
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        });
                    }
                }
                // This dismissal is posted in every case, including success. Posts from one
                // background thread run in order, so compareVersion's prompt appears first and the
                // loading dialog closes right after. When data is null, this is the only
                // dismissal.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        }).start();

    }

    /**
     * Becomes true once compareVersion finds a newer server version. onDestroy requires it,
     * together with a non-null downloadObserver, before unregistering the observer.
     */
    private boolean isCheckVersion = false;
    private String from; // main 为首页检查

    /**
     * The VersionBean kept for DownloadChangeObserver's install prompt. Only the forced path
     * assigns it, just before it starts the download whose observer later reads it.
     */
    private VersionBean vb;

    /**
     * Three outcomes: a forced update ("1" in isUpdate) with no way to decline except exiting the
     * app; an optional update governed by the snooze records; or, when the server is not newer, a
     * toast for callers other than "main". A NumberFormatException from compare is swallowed, so a
     * non-numeric version segment silently skips every prompt.
     */
    private void compareVersion(final VersionBean version) {
        try {
            String localVersion = getLocalVersion();
            String serverVersion = version.getVersionNo();

            if (compare(localVersion, serverVersion)) {
                isCheckVersion = true;
                if ("1".equals(version.getIsUpdate())) {
                    showVersionInfo(1, new OnClickInfoListener() {
                        @Override
                        public void ok() {
                            // materialDialog is non-null while a tracked download runs, so
                            // pressing ok again does not enqueue a second download. The observer
                            // sets it back to null when progress reaches 100.
                            if (materialDialog == null) {
                                vb = version;
                                // progress(false, 100, false) gives a determinate bar from 0 to
                                // 100 without min/max labels, and cancelable(false) keeps back
                                // presses from closing it while the download runs.
                                materialDialog = new MaterialDialog.Builder(BaseActivity.this)
                                        .title("版本升级")
                                        .content("正在下载安装包，请稍候")
                                        .progress(false, 100, false)
                                        .cancelable(false)
                                        .show();

                                DownloadManager dowanloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.getDownloadUrl()));
                                // The APK is saved as lglx.apk in this app's external files
                                // Downloads folder; every download path in this class uses the
                                // same name.
                                request.setDestinationInExternalFilesDir(BaseActivity.this, Environment.DIRECTORY_DOWNLOADS, "lglx.apk");
                                //设置允许使用的网络类型，这里是移动网络和wifi都可以
                                request.setMimeType("application/vnd.android.package-archive");
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                request.allowScanningByMediaScanner();
                                request.setVisibleInDownloadsUi(true);
                                //在通知栏中显示，默认就是显示的
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                // 将下载请求加入下载队列.返回一个下载ID
                                lastDownloadId = dowanloadmanager.enqueue(request);
                                // The id is kept in lastDownloadId, which the observer filters its
                                // query on, and is also persisted under download_id in the
                                // "version" store so it outlives this activity instance.
                                SPUtils sp = SPUtils.getInstance("version");
                                sp.put("download_id", lastDownloadId);// 保存unique ID
                                // 注册内容观察者，监听下载进度
                                downloadObserver = new DownloadChangeObserver(null);
                                // notifyForDescendants is true, so any change under the downloads
                                // URI triggers onChange. The null Handler means onChange runs on a
                                // binder thread rather than the main thread, which is why the
                                // observer posts its prompt with runOnUiThread.
                                getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
                                isCheckVersion = true;

                                // A new receiver instance is registered on this activity's context
                                // for ACTION_DOWNLOAD_COMPLETE each time a download starts.
                                DownLoadCompleteReceiver downLoadCompleteReceiver = new DownLoadCompleteReceiver();
                                BaseActivity.this.registerReceiver(downLoadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                            }
                        }

                        @Override
                        public void cancel() {
                            // Declining a forced update calls AppExit, so the user cannot keep
                            // using this version.
                            getApp().AppExit(BaseActivity.this);
                        }
                    }, localVersion, serverVersion, version.getRemark());
                } else { // 不是强制更新

                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);

                    cal.setTime(new Date());
                    long newTime = cal.getTimeInMillis();

                    // Holds the millisecond time the user last declined an optional update; 0
                    // means no decline has been recorded yet.
                    long time = SPUtils.getInstance("gengxin").getLong("date", 0);

                    // Checks started from anywhere but the home page ignore the snooze records
                    // entirely and always prompt.
                    if (time == 0 || !"main".equals(from)) { // 未记录过取消时间或不是首页检查，直接提示更新
                        showVersionInfo(0, new OnClickInfoListener() {
                            @Override
                            public void ok() {
                                // The optional path enqueues the same download but registers no
                                // observer and opens no progress dialog, and vb stays unassigned.
                                // Within this class, only the registered DownLoadCompleteReceiver
                                // hears about completion.
                                DownloadManager dowanloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.getDownloadUrl()));

                                request.setDestinationInExternalFilesDir(BaseActivity.this, Environment.DIRECTORY_DOWNLOADS, "lglx.apk");
                                //设置允许使用的网络类型，这里是移动网络和wifi都可以
                                request.setMimeType("application/vnd.android.package-archive");
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                request.allowScanningByMediaScanner();
                                request.setVisibleInDownloadsUi(true);
                                //在通知栏中显示，默认就是显示的
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                // 将下载请求加入下载队列.返回一个下载ID
                                lastDownloadId = dowanloadmanager.enqueue(request);
                                SPUtils sp = SPUtils.getInstance("version");
                                sp.put("download_id", lastDownloadId);// 保存unique ID

                                DownLoadCompleteReceiver downLoadCompleteReceiver = new DownLoadCompleteReceiver();
                                BaseActivity.this.registerReceiver(downLoadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                            }

                            @Override
                            public void cancel() {

                                // Declining records two things: the decline time under date in
                                // "gengxin" and the declined server version under gxv in
                                // "gengxinversion". The next home-page check reads both.
                                Calendar cal = Calendar.getInstance();
                                cal.set(Calendar.HOUR_OF_DAY, 0);
                                cal.set(Calendar.MINUTE, 0);
                                cal.set(Calendar.SECOND, 0);
                                cal.set(Calendar.MILLISECOND, 0);

                                cal.setTime(new Date());
                                long time = cal.getTimeInMillis();
                                SPUtils sp = SPUtils.getInstance("gengxin");
                                sp.put("date", time);
                                sp = SPUtils.getInstance("gengxinversion");
                                sp.put("gxv", serverVersion);

                            }
                        }, localVersion, serverVersion, version.getRemark());
                    } else { // 首页检查且记录过取消时间
                        // Integer division truncates the millisecond difference to whole days.
                        // Example: 71 hours gives 2 and no prompt, while 72 hours gives 3 and the
                        // prompt returns.
                        if ((newTime - time) / 1000 / 60 / 60 / 24 >= 3) { // 过了三天了

                            showVersionInfo(0, new OnClickInfoListener() {
                                @Override
                                public void ok() {
                                    DownloadManager dowanloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.getDownloadUrl()));

                                    request.setDestinationInExternalFilesDir(BaseActivity.this, Environment.DIRECTORY_DOWNLOADS, "lglx.apk");
                                    //设置允许使用的网络类型，这里是移动网络和wifi都可以
                                    request.setMimeType("application/vnd.android.package-archive");
                                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                    request.allowScanningByMediaScanner();
                                    request.setVisibleInDownloadsUi(true);
                                    //在通知栏中显示，默认就是显示的
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                    // 将下载请求加入下载队列.返回一个下载ID
                                    lastDownloadId = dowanloadmanager.enqueue(request);
                                    SPUtils sp = SPUtils.getInstance("version");
                                    sp.put("download_id", lastDownloadId);// 保存unique ID

                                    DownLoadCompleteReceiver downLoadCompleteReceiver = new DownLoadCompleteReceiver();
                                    BaseActivity.this.registerReceiver(downLoadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                }

                                @Override
                                public void cancel() {

                                    Calendar cal = Calendar.getInstance();
                                    cal.set(Calendar.HOUR_OF_DAY, 0);
                                    cal.set(Calendar.MINUTE, 0);
                                    cal.set(Calendar.SECOND, 0);
                                    cal.set(Calendar.MILLISECOND, 0);

                                    cal.setTime(new Date());
                                    long time = cal.getTimeInMillis();
                                    SPUtils sp = SPUtils.getInstance("gengxin");
                                    sp.put("date", time);
                                    sp = SPUtils.getInstance("gengxinversion");
                                    sp.put("gxv", serverVersion);

                                }
                            }, localVersion, serverVersion, version.getRemark());
                        } else { // 没过三天

                            // Within the three days, the declined version is compared with the
                            // current server version. If they match, the snooze holds and only a
                            // log line is written. If they differ, a release newer than the
                            // declined one exists, and the user is prompted at once.
                            SPUtils spv = SPUtils.getInstance("gengxinversion");
                            String oldVersion = spv.getString("gxv", "123");
                            if (oldVersion.equals(serverVersion)) {  // 一样
                                LogUtils.eTag("没有新版本", "三天后提示更新......------------------------");
                            } else {    // 不一样
                                LogUtils.eTag("有新版本", "提示更新......------------------------");

                                showVersionInfo(0, new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        DownloadManager dowanloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.getDownloadUrl()));

                                        request.setDestinationInExternalFilesDir(BaseActivity.this, Environment.DIRECTORY_DOWNLOADS, "lglx.apk");
                                        //设置允许使用的网络类型，这里是移动网络和wifi都可以
                                        request.setMimeType("application/vnd.android.package-archive");
                                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                        request.allowScanningByMediaScanner();
                                        request.setVisibleInDownloadsUi(true);
                                        //在通知栏中显示，默认就是显示的
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                        // 将下载请求加入下载队列.返回一个下载ID
                                        lastDownloadId = dowanloadmanager.enqueue(request);
                                        SPUtils sp = SPUtils.getInstance("version");
                                        sp.put("download_id", lastDownloadId);// 保存unique ID

                                        DownLoadCompleteReceiver downLoadCompleteReceiver = new DownLoadCompleteReceiver();
                                        BaseActivity.this.registerReceiver(downLoadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                    }

                                    @Override
                                    public void cancel() {
                                        Calendar cal = Calendar.getInstance();
                                        cal.set(Calendar.HOUR_OF_DAY, 0);
                                        cal.set(Calendar.MINUTE, 0);
                                        cal.set(Calendar.SECOND, 0);
                                        cal.set(Calendar.MILLISECOND, 0);

                                        cal.setTime(new Date());
                                        long time = cal.getTimeInMillis();
                                        SPUtils sp = SPUtils.getInstance("gengxin");
                                        sp.put("date", time);
                                        sp = SPUtils.getInstance("gengxinversion");
                                        sp.put("gxv", serverVersion);
                                    }
                                }, localVersion, serverVersion, version.getRemark());
                            }
                        }
                    }
                }
            } else {
                // getApplicationContext keeps the toast independent of this activity's lifetime;
                // home-page checks stay silent when nothing is newer.
                if (!"main".equals(from))
                    Toast.makeText(getApplicationContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            // Reached when compare meets a segment that is not an integer. No prompt or toast
            // appears, and getServerVersion's trailing post still closes the loading dialog.
            e.printStackTrace();
        }
    }

    /**
     * Type 0 is the optional prompt with both buttons and a focusable popup. Type 1 is the forced
     * prompt: only ok is visible, with the divider and cancel hidden, and the popup is not
     * focusable. The click handlers read the popVersionInfo field at click time, so they act on
     * whichever popup the field holds then.
     */
    protected void showVersionInfo(int type, final OnClickInfoListener listener,
                                   String localVersion, String serverVersion, String remark) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_version_info, null);

        TextView view = (TextView) contentView.findViewById(R.id.version_title);
        TextView content = (TextView) contentView.findViewById(R.id.version_content);
        TextView local = (TextView) contentView.findViewById(R.id.version_local);
        TextView nw = (TextView) contentView.findViewById(R.id.version_new);
        TextView ok = (TextView) contentView.findViewById(R.id.version_ok);
        TextView cancel = (TextView) contentView.findViewById(R.id.version_cancel);
        View v1 = contentView.findViewById(R.id.version_view);
        LinearLayout bg = (LinearLayout) contentView.findViewById(R.id.version_bg);

        // Type 0 leaves the layout's own visibility for ok, cancel and the divider unchanged; type
        // 1 sets ok visible explicitly.
        switch (type) {
            case 0:
                break;
            case 1:
                ok.setVisibility(View.VISIBLE);
                v1.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        content.setText("版本更新内容 :" + remark);
        local.setText("当前版本 :" + localVersion);
        nw.setText("发现版本 :" + serverVersion);

        // The no-op listener makes the full-screen backdrop consume taps, so tapping it neither
        // closes the popup nor answers it.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // ok runs the listener before dismissing, so on the forced path the progress dialog is
        // already up when the popup disappears; cancel dismisses first, then calls the listener.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null)
                    listener.ok();
                popVersionInfo.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popVersionInfo.dismiss();
                if (listener != null)
                    listener.cancel();
            }
        });

        // MATCH_PARENT in both directions makes the popup cover the whole window, so the layout's
        // backdrop hides the activity behind it.
        popVersionInfo = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        switch (type) {
            case 0:
                // A focusable popup receives the back key and closes on it. The forced prompt is
                // not focusable, so back presses go to the activity and the prompt stays up.
                popVersionInfo.setFocusable(true);
                break;
            case 1:
                popVersionInfo.setFocusable(false);
                break;
            default:
                break;
        }

        // PopupWindow needs a non-null background for back-key dismissal on older platform
        // versions; an empty BitmapDrawable provides one without drawing anything.
        popVersionInfo.setBackgroundDrawable(new BitmapDrawable());
        popVersionInfo.setOutsideTouchable(false);
        popVersionInfo.setTouchable(true);
        // Anchoring to the decor view requires that view to be attached to a window, so this
        // cannot run before the activity's window exists.
        popVersionInfo.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * 版本比较
     *
     * @param localVersion
     * @param serverVersion
     * @return 有新版返回 true  没有新版本返回 false
     */
    private boolean compare(String localVersion, String serverVersion) {

        // Starts true so that the shorter-local branch reports newer when every shared segment is
        // equal. Example: local "1.2" and server "1.2.1" match on 1 and 2 and return true.
        boolean hasNewer = true;

        // The dot is escaped because split takes a regex. Each segment then goes through
        // Integer.parseInt, so a value like "1.2-beta" throws NumberFormatException, which
        // compareVersion catches.
        String[] local = localVersion.split("\\.");
        String[] server = serverVersion.split("\\.");

        int localLength = local.length;
        int serverLength = server.length;

        // When local has at least as many segments, an equal shared prefix means not newer.
        // Example: local "2.0.1" and server "2.0" return false; local "1.2.3" and server "1.3"
        // return true at the second segment.
        if (localLength >= serverLength) {
            hasNewer = false;
            for (int i = 0; i < serverLength; i++) {
                int localCon = Integer.parseInt(local[i]);
                int serverCon = Integer.parseInt(server[i]);
                if (serverCon > localCon) {
                    hasNewer = true;
                    break;
                } else if (serverCon == localCon) {
                    hasNewer = false;
                    continue;
                } else {
                    hasNewer = false;
                    break;
                }
            }
        } else { // 本地的少
            // Local has fewer segments, so the first differing segment decides. If they all match,
            // the longer server version counts as newer, even "1.2" against "1.2.0".
            for (int i = 0; i < localLength; i++) {
                int localCon = Integer.parseInt(local[i]);
                int serverCon = Integer.parseInt(server[i]);
                if (serverCon > localCon) {
                    hasNewer = true;
                    break;
                } else if (serverCon == localCon) {
                    continue;
                } else {
                    hasNewer = false;
                    break;
                }
            }
        }

        return hasNewer;
    }


    // endregion

    private PopupWindow popInfo;
    /**
     * Public so subclasses can reach the share sheet; showShare replaces it on every call.
     */
    public PopupWindow popShare;
    private PopupWindow popVersionInfo;

    //region错误提示
    public void checkError(String code, String message) {
        // Code "0002" gets a two-button prompt. Confirming opens login with request code 111.
        // Cancelling clears the token and the whole "user" store, after which getSavedUser returns
        // an empty bean and checkUser reports logged out. Any other code just shows the server
        // message with a single button.
        if ("0002".equals(code)) {
            showInfo("登录超时,去重新登录？", new OnClickInfoListener() {
                @Override
                public void ok() {
                    Intent i = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivityForResult(i, 111);
                }

                @Override
                public void cancel() {
                    saveTokenId("");
                    SPUtils sp = SPUtils.getInstance("user");
                    sp.clear();
                }
            });
        } else {
            showInfo(message);
        }
    }
    //region dialog

    public interface OnClickInfoListener {
        /**
         * Shared by showInfo and showVersionInfo; ok is also what the single "hidden" button
         * triggers.
         */
        void ok();

        void cancel();
    }

    /**
     * The three public overloads pick the layout type: 3 and 1 show the single hidden button, 3
     * with a listener and 1 without; 2 shows the ok/cancel row.
     */
    public void showInfo(OnClickInfoListener listener, String info) {
        showInfo(3, listener, info);
    }

    public void showInfo(String info) {
        showInfo(1, null, info);
    }

    public void showInfo(String info, OnClickInfoListener listener) {
        showInfo(2, listener, info);
    }

    /**
     * Builds a new full-screen popup each call and stores it in popInfo, which every button
     * handler dismisses before notifying the listener.
     */
    protected void showInfo(int type, final OnClickInfoListener listener, String info) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_info1, null);

        TextView content = (TextView) contentView.findViewById(R.id.content);
        TextView hidden = (TextView) contentView.findViewById(R.id.hidden);
        TextView ok = (TextView) contentView.findViewById(R.id.ok);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll);
        LinearLayout bg = (LinearLayout) contentView.findViewById(R.id.bg);

        content.setText(info);

        switch (type) {
            case 1:
                hidden.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                break;
            case 2:
                hidden.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                break;
            case 3:
                hidden.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The single-button layout reports through ok, so listeners see the same callback as the
        // ok button in the two-button layout.
        hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popInfo.dismiss();
                if (listener != null)
                    listener.ok();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popInfo.dismiss();
                if (listener != null)
                    listener.ok();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popInfo.dismiss();
                if (listener != null)
                    listener.cancel();
            }
        });

        popInfo = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Neither focusable nor outside-touchable, so this prompt closes only through its own
        // buttons.
        popInfo.setFocusable(false);
        popInfo.setOutsideTouchable(false);

        // Returns true for the back key so it is consumed whenever the content view receives key
        // events; other keys pass through.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        popInfo.setBackgroundDrawable(new BitmapDrawable());
        popInfo.setTouchable(true);
        popInfo.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface PopListener {
        void onButtonClick();
    }

    public interface PswListener {
        void onPswComplete(String psw);
    }

    public interface QiNiuListener {
        void onComplete(String result);

        void onFailed();
    }
    //endregion

    //region生命周期
    @Override
    protected void onDestroy() {
        // cancelTag(this) drops any OkGo request tagged with this activity so no callback arrives
        // after destruction. The observer is unregistered only when a newer version was found and
        // an observer exists.
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        app = (ZhongPaiApplication) getApplication();
        app.finishActivity(this);
        if (isCheckVersion && downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }
    //endregion

    protected void hideInput() {
        // Using the decor view's token hides the keyboard whichever view currently holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    //region 分享相关
    protected void showShare(final String title, final String text, final String imgUrl, final String url) {
        // The six buttons go to WeChat Timeline, WeChat session, Weibo, QQ, Qzone and copy-link,
        // and each dismisses the sheet right after starting its action. The WeChat and Weibo
        // shares start their own threads, so the sheet closes without waiting for the thumbnail.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
        ImageView bt1 = (ImageView) contentView.findViewById(R.id.sharepop_bt1);
        ImageView bt2 = (ImageView) contentView.findViewById(R.id.sharepop_bt2);
        ImageView bt3 = (ImageView) contentView.findViewById(R.id.sharepop_bt3);
        ImageView bt4 = (ImageView) contentView.findViewById(R.id.sharepop_bt4);
        ImageView bt5 = (ImageView) contentView.findViewById(R.id.sharepop_bt5);
        ImageView bt6 = (ImageView) contentView.findViewById(R.id.sharepop_bt6);

        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChatTimeline(title, text, imgUrl, url);
                popShare.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChatSession(title, text, imgUrl, url);
                popShare.dismiss();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeibo(title, text, imgUrl, url);
                popShare.dismiss();
            }
        });
        bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ(title, text, imgUrl, url);
                popShare.dismiss();
            }
        });
        bt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQzone(title, text, imgUrl, url);
                popShare.dismiss();
            }
        });
        bt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the text-only android.text clipboard API; setText stores the url as
                // plain text.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(url);
                showToast("链接已复制");
                popShare.dismiss();
            }
        });
        popShare = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 需要设置一下此参数，点击外边可消失
        popShare.setFocusable(true);
        // 设置点击外边可消失
        popShare.setOutsideTouchable(true);
        //设置背景透明
        popShare.setBackgroundDrawable(new BitmapDrawable());

        popShare.setTouchable(true);
        popShare.setAnimationStyle(R.style.popwindow_anim_bottom);
        // While the sheet is open, the activity window's alpha drops to 0.4; the dismiss listener
        // sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        popShare.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The downloads provider URI that DownloadChangeObserver watches for progress changes.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    /**
     * Recreated by each WeChat share rather than kept from one share to the next.
     */
    private IWXAPI api;
    private Tencent mTencent;

    //微信分享
    protected void shareToWeChatTimeline(String title, String des, String imgUrl, String url) {
        // The thumbnail fetch is network I/O, so the whole message is built off the UI thread. The
        // loading dialog appears only if that takes longer than a second.
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                api = WXAPIFactory.createWXAPI(BaseActivity.this, "YOUR_WECHAT_APP_ID");

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = des;
                Bitmap bit = GetLocalOrNetBitmap(imgUrl);
                Bitmap thumb = null;
                // The image is scaled to a fixed 120x120 whatever its aspect ratio. If the fetch
                // or decode fails, the launcher icon is sent instead.
                if (bit != null)
                    thumb = Bitmap.createScaledBitmap(bit, 120, 120, true);
                if (thumb == null) {
                    msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), true);
                } else
                    msg.thumbData = Util.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction id is "webpage" followed by the current millisecond count; for
                // example, 42 ms gives "webpage42".
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Timeline and session sharing build identical messages and differ only in this
                // scene value.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    //微信朋友分享
    protected void shareToWeChatSession(String title, String des, String imgUrl, String url) {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                api = WXAPIFactory.createWXAPI(BaseActivity.this, "YOUR_WECHAT_APP_ID");

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = des;
                Bitmap bit = GetLocalOrNetBitmap(imgUrl);
                Bitmap thumb = null;
                if (bit != null)
                    thumb = Bitmap.createScaledBitmap(bit, 120, 120, true);
                if (thumb == null) {
                    msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), true);
                } else
                    msg.thumbData = Util.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });

            }
        }).start();
    }

    /**
     * Uses java.net.URL, so any scheme URL supports can be read. The whole body is buffered in
     * memory in 1024-byte chunks and then decoded. A null or malformed url raises
     * MalformedURLException, an IOException, and yields null; undecodable bytes also yield null
     * from decodeByteArray.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);

            copy(in, out);
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies until read returns -1, writing only the bytes actually read on each pass, so a short
     * final chunk is not padded.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    //微博分享
    protected void shareToWeibo(final String title, final String des, final String imgUrl, final String url) {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new handler is created and registered with the SDK on every Weibo share.
                WbShareHandler shareHandler = new WbShareHandler(BaseActivity.this);
                shareHandler.registerApp();

                WebpageObject mediaObject = new WebpageObject();
                // A fresh GUID per share gives each media object its own identify value.
                mediaObject.identify = Utility.generateGUID();
                mediaObject.title = title;
                mediaObject.description = des;
                Bitmap bit = GetLocalOrNetBitmap(imgUrl);
                Bitmap thumb = null;
                if (bit != null)
                    thumb = Bitmap.createScaledBitmap(bit, 120, 120, true);
                // Unlike the WeChat paths, the Bitmap itself is handed to setThumbImage rather
                // than converted to bytes here.
                if (thumb == null) {
                    thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
                mediaObject.setThumbImage(thumb);
                mediaObject.actionUrl = url;
                mediaObject.defaultText = "Webpage 默认文案";

                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.mediaObject = mediaObject;
                shareHandler.shareMessage(weiboMessage, false);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        }).start();


    }

    //QQ分享
    protected void shareToQQ(final String title, final String des, final String imgUrl, final String url) {
        // Runs on the calling thread without a loading dialog because it passes the image URL, not
        // a downloaded bitmap. Each share replaces mTencent with a new instance.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);//必填
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, des);//选填
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);//必填
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        // All three callbacks only log; the caller gets no result from the share.
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                LogUtils.i("onComplete--------");
            }

            @Override
            public void onError(UiError uiError) {
                LogUtils.i("onError--------" + uiError.errorCode);
                LogUtils.i("onError--------" + uiError.errorMessage);
                LogUtils.i("onError--------" + uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                LogUtils.i("onCancel--------");
            }
        });
    }

    //QQ空间分享
    protected void shareToQzone(final String title, final String des, final String imgUrl, final String url) {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final Bundle params = new Bundle();
        // Qzone's image-text type takes a list of image URLs; here the list holds just imgUrl.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);//必填
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, des);//选填
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);//必填
        ArrayList<String> list = new ArrayList<>();
        list.add(imgUrl);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, list);
        mTencent.shareToQzone(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                LogUtils.i("onComplete--------");
            }

            @Override
            public void onError(UiError uiError) {
                LogUtils.i("onError--------" + uiError.errorCode);
                LogUtils.i("onError--------" + uiError.errorMessage);
                LogUtils.i("onError--------" + uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                LogUtils.i("onCancel--------");
            }
        });
    }

    /**
     * A null type gives the bare millisecond count; otherwise the type is prefixed to it.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    //endregion

    //region 地址读取

    public String getCity(String proId, String cityId) {
        // address.json is read and parsed again on every call. The result concatenates the
        // province name and the city name; for example, province "A" and city "B" give "AB". An
        // unknown province gives "", and an unknown city gives the province name alone. The
        // labelled break ends both loops at the first city match.
        String city = "";
        List<AreaBean> proList = JsonHelper.parseArray(JsonHelper.getJsonFromA(getApplicationContext(),
                "address.json"), AreaBean.class);
        provinces:
        for (AreaBean bean : proList) {
            if (bean.getId().equals(proId)) {
                city += bean.getAreaName();
                List<AreaBean> cityList = bean.getJuniorList();
                for (AreaBean bean1 : cityList) {
                    if (bean1.getId().equals(cityId)) {
                        city += bean1.getAreaName();
                        break provinces;
                    }
                }
            }
        }

        return city;
    }

    /**
     * Walks three levels the same way and returns as soon as the area matches. If a lower level is
     * not found, it returns the prefix gathered so far, such as province plus city when areaId is
     * absent.
     */
    public String getArea(String proId, String cityId, String areaId) {
        String city = "";
        List<AreaBean> proList = JsonHelper.parseArray(JsonHelper.getJsonFromA(getApplicationContext(),
                "address.json"), AreaBean.class);
        for (AreaBean bean : proList) {
            if (bean.getId().equals(proId)) {
                city += bean.getAreaName();
                List<AreaBean> cityList = bean.getJuniorList();
                for (AreaBean bean1 : cityList) {
                    if (bean1.getId().equals(cityId)) {
                        city += bean1.getAreaName();
                        List<AreaBean> ereaList = bean1.getJuniorList();
                        for (AreaBean ereaBean : ereaList) {
                            if (ereaBean.getId().equals(areaId)) {
                                city += ereaBean.getAreaName();
                                return city;
                            }
                        }
                    }
                }
            }
        }
        return city;
    }

    //endregion

    //region 与Toast有关
    public void showToast(final String str) {
        // Each call starts a new thread that hands str to ToastUtils.showShort, so the caller
        // returns immediately whichever thread it is on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(str);
            }
        }).start();
    }
    //endregion

    //region 收藏相关

    public interface OnCollectListenner {
        /**
         * Receives the CollectionBean from a "200" response after the collect state has been
         * toggled.
         */
        void success(CollectionBean collection);
    }

    /**
     * Without a logged-in user, this only shows the login prompt; the collect is not repeated
     * after the user logs in.
     */
    public void changeCollect(String colleType, String busId, OnCollectListenner listenner) {
        if (checkUser(true)) {
            doCollect(colleType, busId, listenner);
        }
    }

    /**
     * Sends the saved user id and token with the type and business id. On the UI thread it closes
     * the loading dialog and parses the response: code "200" goes to the listener, and any other
     * code goes to checkError, so an expired session prompts a fresh login. An empty response is
     * dropped after the dialog closes.
     */
    private void doCollect(final String colleType, final String busId, final OnCollectListenner listenner) {
        showLoadingLater();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // collectionToCancel is a blocking call returning the response body, so it runs on
                // this background thread.
                final String data = UserCollectionController.collectionToCancel(getSavedUser().getId(),
                        getTokenId(), colleType, busId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<CollectionBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<CollectionBean>>() {
                            });
                            if ("200".equals(ogb.getCode())) {
                                listenner.success(ogb.getData());
                            } else {
                                checkError(ogb.getCode(), ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    //endregion

    //region 下载相关

    private DownloadChangeObserver downloadObserver;
    /**
     * Stays 0 until a download is enqueued. Each new download overwrites it, so the observer
     * always queries only the most recent download.
     */
    private long lastDownloadId = 0;

    /**
     * On each change under the downloads URI it queries the row for lastDownloadId, turns bytes
     * into a percentage and updates materialDialog. At 100 it closes the dialog, unregisters
     * itself and posts the forced install prompt to the UI thread.
     */
    class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(lastDownloadId);
            DownloadManager dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int currentColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                // Example: 512 of 1024 bytes gives 0.5, then 50. Math.round makes progress reach
                // 100 once at least 99.5% of the bytes have arrived.
                int totalSize = cursor.getInt(totalColumn);
                int currentSize = cursor.getInt(currentColumn);
                float percent = (float) currentSize / totalSize;
                int progress = Math.round(percent * 100);

                materialDialog.setProgress(progress);

                if (progress == 100) {
                    // This download is over: the retry below starts a new one with its own dialog
                    // and observer.
                    materialDialog.dismiss();
                    materialDialog = null;
                    getContentResolver().unregisterContentObserver(this);
                    // onChange runs on a binder thread because the observer was built with a null
                    // Handler, so the popup is built on the UI thread here.
                    BaseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String localVersion = getLocalVersion();
                            // vb is non-null here because only the forced path and this retry
                            // register the observer, and the forced path assigns vb first.
                            String serverVersion = vb.getVersionNo();
                            SPUtils spUtils = SPUtils.getInstance("version");
                            // This class does not write the "path" key itself. When it holds a
                            // value, ok installs that file through AppUtils.installApp; otherwise
                            // the prompt offers to download again. Cancel exits the app either
                            // way.
                            final String path = spUtils.getString("path");
                            if (!StringUtils.isEmpty(path)) {
                                LogUtils.i("path ==1== " + path);
                                showVersionInfo(1, new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        AppUtils.installApp(path);
                                    }

                                    @Override
                                    public void cancel() {
                                        getApp().AppExit(BaseActivity.this);
                                    }
                                }, localVersion, serverVersion, vb.getRemark());
                            } else {
                                LogUtils.i("path ==2== " + path);
                                showVersionInfo(1, new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        // The same guard as the forced path: materialDialog was
                                        // cleared above, so the first ok press starts one new
                                        // download with its own dialog and observer.
                                        if (materialDialog == null) {
                                            materialDialog = new MaterialDialog.Builder(BaseActivity.this)
                                                    .title("版本升级")
                                                    .content("正在下载安装包，请稍候")
                                                    .progress(false, 100, false)
                                                    .cancelable(false)
                                                    .show();

                                            DownloadManager dowanloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(vb.getDownloadUrl()));
                                            request.setDestinationInExternalFilesDir(BaseActivity.this, Environment.DIRECTORY_DOWNLOADS, "lglx.apk");
                                            //设置允许使用的网络类型，这里是移动网络和wifi都可以
                                            request.setMimeType("application/vnd.android.package-archive");
                                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                            request.allowScanningByMediaScanner();
                                            request.setVisibleInDownloadsUi(true);
                                            //在通知栏中显示，默认就是显示的
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                            // 将下载请求加入下载队列.返回一个下载ID
                                            lastDownloadId = dowanloadmanager.enqueue(request);
                                            SPUtils sp = SPUtils.getInstance("version");
                                            sp.put("download_id", lastDownloadId);// 保存unique ID
                                            // 注册内容观察者，监听下载进度
                                            downloadObserver = new DownloadChangeObserver(null);
                                            getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
                                            isCheckVersion = true;

                                            DownLoadCompleteReceiver downLoadCompleteReceiver = new DownLoadCompleteReceiver();
                                            BaseActivity.this.registerReceiver(downLoadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                        getApp().AppExit(BaseActivity.this);
                                    }
                                }, localVersion, serverVersion, vb.getRemark());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Non-null exactly while a tracked download's progress dialog is open; both ok handlers test
     * it to avoid starting a second download.
     */
    private MaterialDialog materialDialog;


    //endregion
}
