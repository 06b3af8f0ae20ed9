package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * Controller of an instream video ad. It starts each waterfall entry's AdInstance with a
 * BannerAdListener, which keeps the ad that loaded and tells this controller's listener; showAd
 * plays the loaded ad and watches its view for the impression.
 */
public final class InstreamAdController extends AdAdapterBase {
    public InstreamAdController(AdContext adContext, AdViewParams adViewParams) {
        super(adContext, adViewParams);
    }

    @Override
    public final void showAd() {
        if (this.loading || this.currentAd == null) {
            throw new IllegalStateException("No instream ad loaded");
        }
        ((AdInstance) this.currentAd).show();
        // Its view is watched from now on, until enough of it is on screen for the impression
        // (AdAdapterBase.onShown).
        onShown();
    }

    @Override
    public final void loadAd(AdAdapter adapter, AdWaterfall waterfall, TrackingConfig trackingConfig, Map<String, Object> extras) {
        this.loading = true;
        ((AdInstance) adapter).loadAd(this.adContext, this.adViewParams.placementId, new BannerAdListener(this), extras);
    }
}
