package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * Controller of a banner. It starts each waterfall entry's AdSession2 with an AdViewListener,
 * which keeps the session that loaded and its view, and drops an entry that has not answered
 * within the answer's timeout for the next one. showAd hands the loaded view to the listener.
 */
public final class BannerAdapter extends AdAdapterBase {
    public BannerAdapter(AdContext adContext, AdViewParams adViewParams) {
        super(adContext, adViewParams);
    }

    /**
     * Gives the loaded banner's view to the listener to put on screen.
     */
    @Override
    public final void showAd() {
        if (this.adView == null) {
            throw new IllegalStateException("No banner loaded");
        }
        if (this.listener != null) {
            this.listener.attachView(this.adView);
        }
    }

    @Override
    public final void loadAd(AdAdapter adapter, AdWaterfall waterfall, TrackingConfig trackingConfig, Map<String, Object> extras) {
        final AdSession2 session = (AdSession2) adapter;
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // A session that already answered or was replaced is left alone.
                if (session == BannerAdapter.this.requestedAd) {
                    handleAd(session);
                    loadNextAd();
                }
            }
        };
        getHandler().postDelayed(timeout, waterfall.getConfig().getTimeoutMs());
        session.loadAd(this.adContext, new AdViewListener(this, timeout), extras, this.adViewParams.placementId);
    }
}
