package com.facebook.ads.redexgen.core;

/**
 * Listener an InterstitialAdapter gets once the app destroyed the ad
 * (InterstitialAdAdapter2.onDestroy): nothing more reaches the app, and an ad that still loads is
 * released at once.
 */
public final class InterstitialDestroyListener extends AdEventListenerBase {
    public final InterstitialAdAdapter2 adapter;

    public InterstitialDestroyListener(InterstitialAdAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded(AdAdapter ad) {
        if (ad != null) {
            ad.onDestroy();
        }
    }
}
