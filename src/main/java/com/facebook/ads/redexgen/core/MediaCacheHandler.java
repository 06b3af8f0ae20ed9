package com.facebook.ads.redexgen.core;

import java.util.List;

/**
 * Told how the load of a native ads batch (MediaCache) ended: the loaded ads' data, whose media
 * is then cached, or the error that stopped the load.
 */
public interface MediaCacheHandler {
    void cacheAd(AdError2 adError);

    void cacheAds(List<NativeAdData> list);
}
