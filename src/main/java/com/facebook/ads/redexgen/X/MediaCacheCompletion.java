package com.facebook.ads.redexgen.X;

import com.facebook.ads.AdError;
import com.facebook.ads.redexgen.core.AdContext;

/**
 * Ends an AdMediaCacher caching batch: with every asset cached the ad may be shown (AA5). When one is
 * missing, an ad whose media must be cached first (the flag) fails with a cache error, and any
 * other may still be shown, its media then streamed.
 */
public final class MediaCacheCompletion implements PrefetchResultListener {
    public final AssetCacheCallback A01;
    public final boolean A04;

    public MediaCacheCompletion(AdContext adContext, AssetCacheCallback callback, AdAssetLoader loader, FullScreenAdMedia media, boolean needsMedia, Object unused) {
        this.A01 = callback;
        this.A04 = needsMedia;
    }

    @Override
    public final void onDelivered() {
        this.A01.AA5();
    }

    @Override
    public final void onFailed() {
        if (this.A04) {
            this.A01.AA4(AdError.CACHE_ERROR);
        } else {
            this.A01.AA5();
        }
    }
}
