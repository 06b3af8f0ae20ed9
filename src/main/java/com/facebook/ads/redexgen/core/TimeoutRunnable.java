package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdErrorType;

import java.util.Map;

/**
 * Posted by InterstitialAdapter.loadAd as the load timeout of one interstitial; its load listener
 * removes it when the ad answers first. When it runs, the ad is dropped and the controller tries
 * the waterfall's next entry.
 */
public final class TimeoutRunnable extends SafeRunnable2 {
    public final InterstitialAdapter controller;
    public final Map<String, Object> extras;
    public final InterstitialAdImpl ad;

    public TimeoutRunnable(InterstitialAdapter controller, Map<String, Object> extras, InterstitialAdImpl ad) {
        this.controller = controller;
        this.extras = extras;
        this.ad = ad;
    }

    @Override
    public final void doWork() {
        // An ad that answered or was replaced is left alone.
        if (this.ad != this.controller.requestedAd) {
            return;
        }
        AdConfig2 config = (AdConfig2) this.extras.get(AdResponseParser.decodeString(0, 10, 20));
        long waitedMs = config != null ? config.getTimeoutMs() : -1;
        this.controller.adContext.getEventLogger().logError(waitedMs, AdErrorType.NO_FILL.getErrorCode(), "Interstitial load timed out", false);
        this.controller.handleAd(this.ad);
        this.controller.loadNextAd();
    }
}
