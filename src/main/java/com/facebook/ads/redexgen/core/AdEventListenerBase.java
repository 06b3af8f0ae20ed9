package com.facebook.ads.redexgen.core;

import android.view.View;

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

    /**
     * The ad's view is ready to be put on screen (a refreshed banner gives its new view here).
     */
    public void attachView(View view) {
    }

    /**
     * The ad was shown: its impression was logged, or its video played to the end.
     */
    public void onFinished() {
    }

    /**
     * The user clicked the ad.
     */
    public void onShown() {
    }

    /**
     * The ad became visible on screen.
     */
    public void onVisibilityChanged(AdAdapter ad) {
    }

    /**
     * The controller was asked for what its format does not do, such as showing a native ad (the
     * app shows a native ad in its own views).
     */
    public void unsupportedOperation() {
    }

    /**
     * The ad's view was paused or resumed with its host.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * A full-screen ad was closed.
     */
    public void onHidden() {
    }

    /**
     * A full-screen ad's video started, or stopped.
     */
    public void onStarted() {
    }

    public void onStopped() {
    }

    /**
     * The reward server accepted, or refused, the reward of a shown rewarded ad.
     */
    public void onRewardServerResult(boolean accepted) {
    }

    /**
     * The ad activity showing a full-screen ad was destroyed.
     */
    public void onDestroyed() {
    }
}
