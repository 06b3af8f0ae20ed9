package com.facebook.ads.redexgen.core;

/**
 * The app-facing side's listener of a native ad (AdViewCore): the ad is ready to be shown, its
 * media was cached, its load failed, it was hidden.
 */
public interface NativeAdCoreListener {
    void onAdReady();

    void onMediaCached();

    void onError(AdError2 error);

    void onAdHidden();
}
