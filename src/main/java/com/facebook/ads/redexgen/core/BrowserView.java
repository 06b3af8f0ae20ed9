package com.facebook.ads.redexgen.core;

import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.facebook.ads.redexgen.X.NavigationTimingBridge;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The in-app browser's web view (= X Sj): loads http and https pages itself (AdWebViewClient hands
 * other schemes to the system), tells its WebViewListener of page progress and records the first
 * page's load timings. The response time is taken when the first page reports progress; the
 * other timings come from the page: once the first page is loaded, the NavigationTimingBridge bridge runs its script
 * in the page, whose console messages carry the times back to A0E / A0F / A0G.
 */
public final class BrowserView extends BaseWebView {
    private static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    private final WebViewListener listener;
    private final NavigationTimingBridge bridge;
    private String firstUrl;
    private long responseEndMs = -1L;
    private long domContentLoadedMs = -1L;
    private long scrollReadyMs = -1L;
    private long loadFinishMs = -1L;

    public BrowserView(AdContext adContext, WebViewListener listener) {
        super(adContext);
        this.listener = listener;
        this.bridge = new NavigationTimingBridge(this);
        setWebViewClient(new AdWebViewClient(new WeakReference<>(listener), new WeakReference<>(adContext)));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                BrowserView.this.bridge.A04(consoleMessage.message());
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (BrowserView.this.responseEndMs < 0 && newProgress > 0) {
                    BrowserView.this.responseEndMs = System.currentTimeMillis();
                }
                BrowserView.this.listener.onProgressChanged(newProgress);
                if (newProgress == 100) {
                    BrowserView.this.bridge.A03();
                }
            }
        });
    }

    /**
     * The schemes this view loads itself.
     */
    public static Set<String> getSupportedSchemes() {
        return SUPPORTED_SCHEMES;
    }

    @Override
    public void loadUrl(String url) {
        if (this.firstUrl == null) {
            this.firstUrl = url;
        }
        super.loadUrl(url);
    }

    public String getFirstUrl() {
        return this.firstUrl;
    }

    public long getResponseEndMs() {
        return this.responseEndMs;
    }

    public long getDomContentLoadedMs() {
        return this.domContentLoadedMs;
    }

    public long getScrollReadyMs() {
        return this.scrollReadyMs;
    }

    public long getLoadFinishMs() {
        return this.loadFinishMs;
    }

    public void A0E(long timeMs) {
        this.domContentLoadedMs = timeMs;
    }

    public void A0F(long timeMs) {
        this.loadFinishMs = timeMs;
    }

    public void A0G(long timeMs) {
        this.scrollReadyMs = timeMs;
    }

    /**
     * Runs the script in the current page.
     */
    public void A0H(String script) {
        if (Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(script, null);
        } else {
            super.loadUrl("javascript:" + script);
        }
    }
}
