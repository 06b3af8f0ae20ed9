package com.facebook.ads.redexgen.core;

/**
 * Listener of an AdAdapterBase controller, told on the main thread how the load of its ad ends.
 * Subclasses override what they need; the defaults ignore the event.
 */
public abstract class AdEventListenerBase {
    /**
     * The controller's waterfall reached an ad that loaded.
     */
    public void onAdLoaded(AdAdapter ad) {
    }

    /**
     * The load ended without an ad: no network, an error answer, no placement, no fill.
     */
    public void onAdError(AdError2 error) {
    }
}
