package com.facebook.ads.redexgen.core;

import android.webkit.WebView;

import java.util.concurrent.Callable;

/**
 * Reads the user agent of a WebView made for the purpose, for when WebSettings cannot give the
 * default one. UserAgentHelper runs it on the main thread, where a WebView may be made.
 */
public final class UserAgentCallable implements Callable<String> {
    private final AppContext2 context;

    public UserAgentCallable(AppContext2 context) {
        this.context = context;
    }

    @Override
    public String call() {
        WebView webView = new WebView(this.context);
        try {
            return webView.getSettings().getUserAgentString();
        } finally {
            webView.destroy();
        }
    }
}
