package com.facebook.ads.redexgen.core;

/**
 * The app-facing side's listener of a native ad (AdViewCore): the ad is ready to be shown, its
 * media was cached, it was clicked, its load failed, it was hidden; its impression goes to its
 * AdEventNotifier.
 */
public interface NativeAdCoreListener {
    void onAdReady();

    void onMediaCached();

    /**
     * The user clicked one of the ad's registered views (or a card of it).
     */
    void onAdClicked();

    void onError(AdError2 error);

    void onAdHidden();
}
