package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * Controller of a native ad or native banner (AdViewCore.loadAd). It starts each waterfall
 * entry's NativeAdData with the entry's extras, and drops an entry that is refused or has not
 * answered within the answer's timeout for the next one. The ad's clicks and impression go to the
 * listener as they happen; the app shows a native ad in its own views, so showAd is not supported.
 */
public final class NativeAdController extends AdAdapterBase {
    public NativeAdController(AdContext adContext, AdViewParams adViewParams) {
        super(adContext, adViewParams);
    }

    @Override
    public final void showAd() {
        if (this.listener != null) {
            this.listener.unsupportedOperation();
        }
    }

    @Override
    public final void loadAd(AdAdapter adapter, AdWaterfall waterfall, TrackingConfig trackingConfig, Map<String, Object> extras) {
        final NativeAdData ad = (NativeAdData) adapter;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // An ad that already answered or was replaced is left alone.
                if (ad == NativeAdController.this.requestedAd) {
                    handleAd(ad);
                    loadNextAd();
                }
            }
        };
        getHandler().postDelayed(timeout, waterfall.getConfig().getTimeoutMs());
        ad.loadAd(this.adContext, new LoadListener(timeout), this.adContext.getSessionId(), extras, AdViewCore.getOptions());
    }

    /**
     * The listener of the entry's NativeAdData. Only the requested ad's load counts; a load
     * answered after the timeout is ignored.
     */
    private final class LoadListener implements RewardedEventListener {
        private final Runnable timeout;

        LoadListener(Runnable timeout) {
            this.timeout = timeout;
        }

        @Override
        public void onAdLoaded(NativeAdData ad) {
            if (ad != NativeAdController.this.requestedAd) {
                return;
            }
            getHandler().removeCallbacks(this.timeout);
            notifyLoaded();
            if (NativeAdController.this.listener != null) {
                NativeAdController.this.listener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdError(NativeAdData ad, AdError2 error) {
            if (ad != NativeAdController.this.requestedAd) {
                return;
            }
            getHandler().removeCallbacks(this.timeout);
            handleAd(ad);
            loadNextAd();
        }

        @Override
        public void onAdClick(NativeAdData ad) {
            if (NativeAdController.this.listener != null) {
                NativeAdController.this.listener.onShown();
            }
        }

        @Override
        public void onLoggingImpression(NativeAdData ad) {
            if (NativeAdController.this.listener != null) {
                NativeAdController.this.listener.onVisibilityChanged(ad);
            }
            finish();
        }
    }
}
