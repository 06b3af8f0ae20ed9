package com.facebook.ads.redexgen.core;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The web view of an ad's page: an interstitial's in the ad activity, a banner's in its AdView.
 * It has the set-up common to the library's web views (BaseWebView) with AdWebViewClient, which
 * hands a link the user taps in the page to onClick: that is the ad's click. The ad's
 * ClickListener hears it, then the link opens through the library's click path (UriRouter), not
 * in the page. Destroyed, the view also leaves its parent.
 */
public final class AdWebView extends BaseWebView {
    /**
     * Told of each click in the page, before its link opens.
     */
    public interface ClickListener {
        void onClick(String url);
    }

    /**
     * The token the click path logs the opened link under (the ad's placement id).
     */
    @Nullable
    private final String clientToken;
    private final ClickListener clickListener;

    public AdWebView(AdContext adContext, @Nullable String clientToken, ClickListener clickListener) {
        super(adContext);
        this.clientToken = clientToken;
        this.clickListener = clickListener;
    }

    @Override
    public WebChromeClient createWebChromeClient() {
        return new DebugChromeClient();
    }

    /**
     * Runs in BaseWebView's constructor, after its adContext is set. An ad's page has no landing
     * page to tell of its page loads.
     */
    @Override
    public WebViewClient createWebViewClient() {
        return new AdWebViewClient(new WeakReference<WebViewListener>(null), new WeakReference<>(this.adContext));
    }

    public void onClick(String url) {
        this.clickListener.onClick(url);
        BaseAction action = UriRouter.resolve(this.adContext, this.adContext.getSessionId(), this.clientToken, Uri.parse(url), new HashMap<String, String>());
        if (action != null) {
            action.execute();
        }
    }

    @Override
    public void destroy() {
        WebViewInitializer.release(this);
        super.destroy();
    }
}
