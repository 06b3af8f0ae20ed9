package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;

/**
 * What an interstitial adapter (InterstitialAdImpl) tells its controller: the outcome of its load
 * and, while it is on screen, what the user and the ad do.
 */
public interface InterstitialEventListener {
    /**
     * The user clicked; url is the link to open, when shouldOpen asks for it.
     */
    void onOpenUrl(InterstitialAdImpl ad, String url, boolean shouldOpen);

    void onAdVisible(InterstitialAdImpl ad);

    void onAdHidden(InterstitialAdImpl ad);

    void onAdLoaded(InterstitialAdImpl ad);

    void onAdError(InterstitialAdImpl ad, AdError error);

    /**
     * The ad's impression was logged.
     */
    void onAdFinished(InterstitialAdImpl ad);

    void onAdStarted();

    void onAdResumed();

    void onAdStopped();

    void onInterstitialActivityDestroyed();
}
