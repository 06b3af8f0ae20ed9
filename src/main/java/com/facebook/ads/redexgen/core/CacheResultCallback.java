package com.facebook.ads.redexgen.core;

/**
 * Told how the caching of a loaded native ad's media ended (CacheResultListener).
 */
public interface CacheResultCallback {
    void onCacheSuccess();

    void onCacheFailure();
}
