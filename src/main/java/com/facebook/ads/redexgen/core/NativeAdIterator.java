package com.facebook.ads.redexgen.core;

/**
 * Listener of the carousel cards of one native ad (bound by AdViewCore.bindCard), and of an ad
 * loaded with others (MediaCache): a card's or the ad's click and impression go on to the ad's own
 * listener (AdEventForwarder).
 */
public final class NativeAdIterator implements RewardedEventListener {
    private final AdEventForwarder forwarder;

    public NativeAdIterator(AdEventForwarder forwarder) {
        this.forwarder = forwarder;
    }

    /**
     * A card's data is parsed with its ad's and never loads on its own, so a card reports no
     * load.
     */
    @Override
    public void onAdLoaded(NativeAdData card) {
    }

    @Override
    public void onAdError(NativeAdData card, AdError2 error) {
        this.forwarder.onAdError(error);
    }

    @Override
    public void onAdClick(NativeAdData card) {
        this.forwarder.onShown();
    }

    @Override
    public void onLoggingImpression(NativeAdData card) {
        this.forwarder.onVisibilityChanged(card);
    }
}
