package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.PrefetchResultListener;

/**
 * Ends an InterstitialAdAdapter load that prefetched its assets through the image loader. A batch
 * with a missing asset still lets the ad load unless the load asked for its media to be cached
 * first (cacheVideo), in which case the load fails. The adapter itself answers as the cache
 * listener, so the adapter argument is not kept.
 */
public final class PrefetchCallback implements PrefetchResultListener {
    private final boolean cacheVideo;
    private final CacheListener cacheListener;

    public PrefetchCallback(InterstitialAdAdapter adapter, boolean cacheVideo, CacheListener cacheListener) {
        this.cacheVideo = cacheVideo;
        this.cacheListener = cacheListener;
    }

    @Override
    public void onDelivered() {
        this.cacheListener.onCacheSuccess();
    }

    @Override
    public void onFailed() {
        if (this.cacheVideo) {
            this.cacheListener.onCacheFailure();
        } else {
            this.cacheListener.onCacheSuccess();
        }
    }
}
