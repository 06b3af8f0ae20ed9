/*
 * Translates the internal adapter events of one load into the public interstitial listener calls,
 * always passing the Ad from the adapter's params. Load and error outcomes are also logged
 * together with the time since the load started.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;

/**
 * Listener of the InterstitialAdapter that InterstitialAdAdapter2 is loading: a loaded ad makes
 * the adapter ready to show once, and every outcome and on-screen event goes on to the app's
 * listener (through InterstitialListenerProxy).
 */
public final class InterstitialResultListener extends AdEventListenerBase {
    public final InterstitialAdAdapter2 adapter;

    public InterstitialResultListener(InterstitialAdAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded(AdAdapter ad) {
        // Flags the adapter before the app is told, so the flag is already set when the app's
        // onAdLoaded runs.
        InterstitialAdAdapter2.setLoadInProgress(this.adapter, true);
        // The duration is measured from the load start time the adapter recorded.
        this.adapter.adContext.getEventLogger().logLoaded(TimeUtil.elapsedSince(InterstitialAdAdapter2.getLoadStartTime(this.adapter)));
        InterstitialAdAdapter2.getListener(this.adapter).onAdLoaded(InterstitialAdAdapter2.getParams(this.adapter).getAd());
    }

    @Override
    public final void onAdError(AdError2 error) {
        int code = error.getAdError().getErrorCode();
        // A missing message falls back to the error type's default text. The log and the app then
        // both get a non-null message.
        String message = error.getErrorMessage() != null ? error.getErrorMessage() : error.getAdError().getDefaultErrorMessage();
        this.adapter.adContext.getEventLogger().logError(TimeUtil.elapsedSince(InterstitialAdAdapter2.getLoadStartTime(this.adapter)), code, message);
        // The public AdError is built from the same code and message that were just logged, so
        // both show identical values.
        InterstitialAdAdapter2.getListener(this.adapter).onError(InterstitialAdAdapter2.getParams(this.adapter).getAd(), new AdError(code, message));
    }

    /**
     * The user clicked the ad.
     */
    @Override
    public final void onShown() {
        InterstitialAdAdapter2.getListener(this.adapter).onAdClicked(InterstitialAdAdapter2.getParams(this.adapter).getAd());
    }

    @Override
    public final void onVisibilityChanged(AdAdapter ad) {
        // A change of visibility is reported to the app as the interstitial being displayed.
        InterstitialAdAdapter2.getListener(this.adapter).onInterstitialDisplayed(InterstitialAdAdapter2.getParams(this.adapter).getAd());
    }

    /**
     * The ad's impression was logged.
     */
    @Override
    public final void onFinished() {
        InterstitialAdAdapter2.getListener(this.adapter).onLoggingImpression(InterstitialAdAdapter2.getParams(this.adapter).getAd());
    }

    @Override
    public final void onHidden() {
        InterstitialAdAdapter2.getListener(this.adapter).onInterstitialDismissed(InterstitialAdAdapter2.getParams(this.adapter).getAd());
    }

    @Override
    public final void onDestroyed() {
        // This listener method takes no Ad, so none is passed.
        InterstitialAdAdapter2.getListener(this.adapter).onInterstitialActivityDestroyed();
    }
}
