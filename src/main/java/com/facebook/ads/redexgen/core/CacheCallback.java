package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;
import com.facebook.ads.redexgen.X.AssetCacheCallback;

/**
 * Ends an InterstitialAdAdapter load that cached its assets through AdMediaCacher: success goes to the
 * cache listener, a failure straight to the adapter's listener with the caching error.
 */
public final class CacheCallback implements AssetCacheCallback {
    private final InterstitialAdAdapter adapter;
    private final CacheListener cacheListener;

    public CacheCallback(InterstitialAdAdapter adapter, CacheListener cacheListener) {
        this.adapter = adapter;
        this.cacheListener = cacheListener;
    }

    @Override
    public void AA4(AdError error) {
        InterstitialAdAdapter.getListener(this.adapter).onAdError(this.adapter, error);
    }

    @Override
    public void AA5() {
        this.cacheListener.onCacheSuccess();
    }
}
