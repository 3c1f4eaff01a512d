/*
 * Passes page-load events from the WebView to the BridgeWebView it was built with. Each callback
 * runs the default WebViewClient handling first and then calls the matching hook on that view.
 */
package com.sj33333.longjiang.easy.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * BridgeWebView 的 WebViewClient：每个页面开始载入时让消息排队，载入完成后把 JS 端注入页面。
 * 子类重写 onPageStarted、onPageFinished 时须调用 super
 */
public class BridgeWebViewClient extends WebViewClient {
    private BridgeWebView webView;

    /**
     * The bridge view is stored once and used for every later page event; it is not checked for
     * null.
     */
    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Runs after the default handling, so the bridge hook sees the page load as already
        // started.
        webView.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageFinished();
    }
}
