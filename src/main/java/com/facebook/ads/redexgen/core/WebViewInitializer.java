package com.facebook.ads.redexgen.core;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Common hardening of the library's web views when they are made, and their teardown.
 */
public final class WebViewInitializer {

    private WebViewInitializer() {
    }

    /**
     * Keeps pages away from the device's files and content providers.
     */
    public static void initialize(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setGeolocationEnabled(false);
    }

    /**
     * Stops the page and detaches the view, before it is destroyed.
     */
    public static void release(WebView webView) {
        webView.stopLoading();
        webView.onPause();
        ViewStyleUtils.removeFromParent(webView);
    }
}
