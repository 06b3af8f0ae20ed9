package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Map;

import org.json.JSONObject;

/**
 * Banner adapter: the ad of one waterfall entry, an HTML page shown in a web view. loadAd reads
 * the entry's ad data from the extras the controller passes, loads the page's markup into a new
 * web view (an AdWebView: a link tapped in the page is the banner's click, opened through the
 * click path) and gives the view to its listener; an entry without markup is reported as no fill.
 */
public final class AdSession2 implements AdAdapter {
    /**
     * Key of the page's markup in the entry's ad data.
     */
    public static final String MARKUP_KEY = "markup";

    @Nullable
    private WebView webView;

    @Override
    public AdPlacementType getAdType() {
        return AdPlacementType.BANNER;
    }

    /**
     * Loads the banner on the calling thread, which must be the main thread (the view is made
     * here). The listener hears onAdLoaded with the view, or onError; then onComplete per click.
     */
    public void loadAd(AdContext adContext, final AdListener2 listener, Map<String, Object> extras, String placementId) {
        Object data = extras.get(AdResponseParser.decodeString(22, 4, 69));
        String markup = data instanceof JSONObject ? ((JSONObject) data).optString(MARKUP_KEY) : null;
        if (TextUtils.isEmpty(markup)) {
            listener.onError(this, new AdError(AdErrorType.NO_FILL.getErrorCode(), AdErrorType.NO_FILL.getDefaultErrorMessage()));
            return;
        }
        WebView view = new AdWebView(adContext, placementId, new AdWebView.ClickListener() {
            @Override
            public void onClick(String url) {
                listener.onComplete(AdSession2.this);
            }
        });
        view.loadDataWithBaseURL(null, markup, "text/html", "utf-8", null);
        this.webView = view;
        listener.onAdLoaded(this, view);
    }

    /**
     * Destroys the web view, which leaves the view it was shown in.
     */
    @Override
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
    }
}
