package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for JsBridge's BridgeWebViewClient, the client a BridgeWebView's screen sets. The
 * stand-in bridge speaks no URL protocol with the page (tests deliver page messages with
 * BridgeWebView.callFromPage), so every URL is left to the WebView to load.
 */
public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
