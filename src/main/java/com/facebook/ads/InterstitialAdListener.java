package com.facebook.ads;

/**
 * Listener of an InterstitialAd: besides the load outcome, when the ad went on and off screen.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
