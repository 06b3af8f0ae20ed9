package com.facebook.ads;

/**
 * An InterstitialAdListener that also hears when the activity that showed the ad is gone.
 */
public interface InterstitialAdExtendedListener extends InterstitialAdListener {
    void onInterstitialActivityDestroyed();
}
