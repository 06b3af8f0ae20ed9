package com.facebook.ads.redexgen.core;

import android.text.TextUtils;

import com.facebook.ads.internal.settings.AdInternalSettings;

/**
 * The server addresses a context sends to, as UrlBuilder makes them (so its settings, and a
 * stand-in server set there, apply).
 */
public final class Endpoints {
    private final AppContext context;

    public Endpoints(AppContext context) {
        this.context = context;
    }

    /**
     * Where usage counters and event logs are posted.
     */
    public String getLoggingUrl() {
        return UrlBuilder.getAdRequestUrl(this.context);
    }

    /**
     * True when the app points the library at a test server through the URL prefix setting; image
     * cache events are then logged without sampling (X AssetCacheLogger.A06).
     */
    public boolean A7D() {
        return !TextUtils.isEmpty(AdInternalSettings.getUrlPrefix());
    }
}
