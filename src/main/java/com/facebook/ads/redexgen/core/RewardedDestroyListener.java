package com.facebook.ads.redexgen.core;

/**
 * Listener a RewardedVideoAdapter gets once its ad is dropped (the app destroyed it or loads
 * another): nothing more reaches the app, and an ad that still loads is released at once.
 */
public final class RewardedDestroyListener extends AdEventListenerBase {
    public final RewardedVideoAdAdapter adapter;

    public RewardedDestroyListener(RewardedVideoAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded(AdAdapter ad) {
        if (ad != null) {
            ad.onDestroy();
        }
    }
}
