package com.facebook.ads.redexgen.core;

/**
 * Listener an InterstitialAdapter gets once a new load replaced it (InterstitialAdAdapter2.load):
 * nothing more reaches the app, and an ad that still loads is released at once.
 */
public final class InterstitialReleaseListener extends AdEventListenerBase {
    public final InterstitialAdAdapter2 adapter;

    public InterstitialReleaseListener(InterstitialAdAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded(AdAdapter ad) {
        if (ad != null) {
            ad.onDestroy();
        }
    }
}
