package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.redexgen.X.PrefetchResultListener;

import java.util.List;

/**
 * Told by the image loader how caching a batch's media ended (on the main thread): the batch's
 * ads go to their owner (MediaCache) when every asset is cached, a cache error otherwise.
 */
public final class MediaCachedCallback implements PrefetchResultListener {
    private final NativeAdMediaPreloader preloader;
    private final List<NativeAdData> ads;

    public MediaCachedCallback(NativeAdMediaPreloader preloader, List<NativeAdData> ads) {
        this.preloader = preloader;
        this.ads = ads;
    }

    @Override
    public void onDelivered() {
        NativeAdMediaPreloader.getMediaCache(this.preloader).onAdsCached(this.ads);
    }

    @Override
    public void onFailed() {
        // The message the single native ad reports for the same failure (CacheResultListener).
        NativeAdMediaPreloader.getMediaCache(this.preloader).onError(AdError2.create(AdErrorType.CACHE_FAILURE_ERROR, CacheResultListener.decodeString(0, 27, 1)));
    }
}
