package com.facebook.ads.redexgen.core;

/**
 * How a full-screen ad's assets are made ready before it shows (InterstitialAdAdapter picks one per
 * load and passes it to the ad activity): a titled ad, assets fetched ahead, or assets cached.
 */
public enum AdLoadMode {
    TITLED,
    PREFETCHED_ASSETS,
    CACHED_ASSETS
}
