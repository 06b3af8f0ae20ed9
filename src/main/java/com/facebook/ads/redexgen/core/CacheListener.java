package com.facebook.ads.redexgen.core;

/**
 * Told how the asset-caching step of a full-screen adapter's load ended (InterstitialAdAdapter
 * implements it): the ad's assets are cached and the ad can be shown, or they could not be.
 */
public interface CacheListener {
    void onCacheSuccess();

    void onCacheFailure();
}
