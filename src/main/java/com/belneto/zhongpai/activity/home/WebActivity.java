/*
 * Shows the page at the "url" extra in a WebView, with a title bar that reads as loading until the
 * page's own title arrives. loadContent sets up the WebView, exposes this activity to page scripts
 * as "android" so script can call goBack, and keeps http and https links in the view while handing
 * every other scheme to the system through ACTION_VIEW. The hardware back key, the back button and
 * the script call all step back through the WebView history first and finish the activity only
 * when none remains.
 */
package com.belneto.zhongpai.activity.home;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;

public class WebActivity extends BaseActivity {
    @BindView(R.id.web)
    android.webkit.WebView web;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.error)
    LinearLayout error;
    private String url;
    private boolean isSkip = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        // The url is read before loadContent, which loads it.
        url = getIntent().getStringExtra("url");
        loadContent();
    }


    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }
    }

    /**
     * Left empty, so a restored connection does not reload the page.
     */
    @Override
    protected void onNetReConnected() {

    }

    @SuppressLint("JavascriptInterface")
    private void loadContent() {
        WebSettings webSettings = web.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        //设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP content inside HTTPS pages; the call exists only from Lollipop on, hence
            // the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        LogUtils.i("-------" + url);
        // Page scripts get an object named "android"; on current platforms only methods marked
        // @JavascriptInterface, here goBack, can be called on it.
        web.addJavascriptInterface(this, "android");
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading text stays until onPageFinished supplies a non-empty page title.
                tvTitle.setText("加载中...");
                showLoading();
                LogUtils.i("json====1" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load in this view; other schemes, such as tel: or mailto:, go to
                // whichever app handles them, and if none is installed the click is consumed and
                // the page stays.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app opens this link; the page stays as it is.
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i("json====3" + url);
                dismissLoading();
                String title = view.getTitle();
                // A page with no title keeps the loading text as the title.
                if (!StringUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }

        });
        web.loadUrl(url);
        web.requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while WebView history remains; otherwise the activity's default
        // back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void goBack() {
        // Script calls arrive on a thread other than the main one, so the WebView is only touched
        // after posting to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onViewClicked();
            }
        });
    }

}
