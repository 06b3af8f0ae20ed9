package com.facebook.ads.redexgen.X;

import com.facebook.ads.AdError;

/**
 * Told how AdMediaCacher.A02 caching an ad's assets ended: AA5 when the ad may be shown, AA4 with the error
 * when it may not.
 */
public interface AssetCacheCallback {
    void AA4(AdError error);

    void AA5();
}
