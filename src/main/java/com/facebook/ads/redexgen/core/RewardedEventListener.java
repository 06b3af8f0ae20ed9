package com.facebook.ads.redexgen.core;

/**
 * Listener of a native ad's data (NativeAdData) as its controller starts it: the data loaded or
 * was refused, the ad was clicked, the ad's impression was logged.
 */
public interface RewardedEventListener {
    void onAdLoaded(NativeAdData ad);

    void onAdError(NativeAdData ad, AdError2 error);

    void onAdClick(NativeAdData ad);

    void onLoggingImpression(NativeAdData ad);
}
