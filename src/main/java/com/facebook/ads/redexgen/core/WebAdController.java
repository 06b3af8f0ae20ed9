package com.facebook.ads.redexgen.core;

import android.webkit.WebView;

/**
 * Controller of an HTML ad's web view: it holds the ad's context, the view and the ad's inline
 * content, and has WebViewUrlLoader load that content into the view on the main thread.
 */
public final class WebAdController {
    /**
     * Inline content of an ad, loaded into its web view behind WebViewUrlLoader's fixed prefix.
     */
    public interface Content {
        String getContent();
    }

    public final AdContext adContext;
    public final WebView webView;
    public final Content adData;

    public WebAdController(AdContext adContext, WebView webView, Content adData) {
        this.adContext = adContext;
        this.webView = webView;
        this.adData = adData;
    }

    public static AdContext getAdContext(WebAdController controller) {
        return controller.adContext;
    }

    public static WebView getWebView(WebAdController controller) {
        return controller.webView;
    }

    public static Content getAdData(WebAdController controller) {
        return controller.adData;
    }

    /**
     * Loads the ad's content into the web view: now when called on the main thread, else posted
     * there (a WebView is touched on the main thread only).
     */
    public void loadContent() {
        MainThreadRunner.execute(new WebViewUrlLoader(this));
    }
}
