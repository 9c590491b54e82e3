/*
 * Hosts a JavaScript-bridge web page whose url and title come from the launching intent. onCreate
 * binds the layout views, builds the web view into its container and then loads the page. The web
 * view and chrome clients drive the progress bar, send tel: links to the dialer and show JS alerts
 * as dialogs. The back key walks the page history and otherwise asks the page to run its goBack
 * script. The page's goBack bridge call finishes the activity with result code 100, and onDestroy
 * tears the web view down.
 */
package com.sydenex.client.biz.common.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class CommonWebViewActivity extends BaseActivity {

    private String url;

    @Bind(R.id.rl_webview_container)
    RelativeLayout rlWebViewContainer;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.title)
    TitleWidget title;

    private String mTitle;
    private BridgeWebView webview;

    /**
     * Mirrors load progress into the bar and shows JavaScript alerts as native dialogs.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress.setProgress(newProgress);
            // At 100 the bar is hidden; onPageStarted makes it visible again for the next load.
            if (newProgress == 100) {
                progress.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            MaterialDialogUtils.showCustomDaiDlg(CommonWebViewActivity.this, 0, message, null, null, null, null, 0);
            // Confirming immediately lets the page's alert call return, without waiting for the
            // dialog to be dismissed.
            result.confirm();
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        // Must precede initWebView, which adds the web view into the bound rlWebViewContainer.
        ButterKnife.bind(this);
        initWebView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Created in code rather than inflated, and sized to fill the container.
        webview = new BridgeWebView(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        rlWebViewContainer.addView(webview, layoutParams);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // support file access
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Receives bridge messages that don't name one of the registered handlers, such as goBack.
        webview.setDefaultHandler(new DefaultHandler());

        webview.setWebViewClient(new BridgeWebViewClient(webview) {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isOverrideUrl;
                // Dial links open the dialer with the number prefilled and are always reported as
                // handled. A device with no dialer only logs, and the page stays put.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e("zk", "no dialer for " + url);
                    }
                    isOverrideUrl = true;
                } else {
                    // The check also matches https, so the latest web navigation is recorded in
                    // the url field.
                    if (url.startsWith("http")) {
                        CommonWebViewActivity.this.url = url;
                    }
                    // All other schemes, including bridge messages, are decided by
                    // BridgeWebViewClient.
                    isOverrideUrl = super.shouldOverrideUrlLoading(view, url);
                }
                return isOverrideUrl;
            }
        });
        webview.setWebChromeClient(chromeClient);
    }

    private void initData() {
        // Both extras may be absent, and then null is passed on to setTitle and loadUrl.
        url = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        title.setTitle(mTitle);
        webview.loadUrl(url);

        // The page's goBack call closes this screen with result code 100, which a caller started
        // for result can check.
        webview.registerHandler("goBack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("zk", data);

                setResult(100);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes the activity directly. It steps back through page history, or else
        // injects goBack.js so the page can decide, and the key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                BridgeUtil.webViewLoadLocalJs(webview, "goBack.js");
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetWebview();
    }

    /**
     * Clients are detached first so no callbacks reach this finishing activity. The view is then
     * removed from its container before destroy, because a destroyed WebView must no longer be
     * attached.
     */
    private void resetWebview() {
        webview.setWebViewClient(null);
        webview.setWebChromeClient(null);
        rlWebViewContainer.removeView(webview);
        webview.removeAllViews();
        webview.destroy();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", TextUtils.isEmpty(mTitle) ? "HomeWebView" : mTitle);
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
