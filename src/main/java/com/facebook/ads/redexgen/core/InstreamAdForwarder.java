package com.facebook.ads.redexgen.core;

import android.view.View;

import com.facebook.ads.AdError;

/**
 * Listener of an instream controller (InstreamAdController): hands each step the controller's
 * BannerAdListener tells it on to the instream view's listener (InstreamVideoAdViewAdapter), which
 * tells the app on the main thread; the ad's view goes into the app's view through the holder's
 * InstreamAdPresenter, with its background and viewability overlay. The steps follow
 * BannerAdListener: onShown is the click, onFinished the video's end, onVisibilityChanged the
 * impression logged by the controller's tracker.
 */
public final class InstreamAdForwarder extends AdEventListenerBase {
    private final AdAdapterBase controller;
    private final InstreamVideoAdViewAdapter target;
    private final InstreamAdPresenter presenter;

    public InstreamAdForwarder(AdAdapterBase controller, InstreamVideoAdViewAdapter target, InstreamAdHolder holder) {
        this.controller = controller;
        this.target = target;
        this.presenter = new InstreamAdPresenter(holder);
    }

    private AdInstance ad() {
        return (AdInstance) this.controller.requestedAd;
    }

    @Override
    public void onAdLoaded(AdAdapter ad) {
        this.target.onAdLoaded((AdInstance) ad);
    }

    @Override
    public void onAdError(AdError2 error) {
        this.target.onAdError(ad(), new AdError(error.getAdError().getErrorCode(), error.getErrorMessage()));
    }

    /**
     * The view is kept by the controller, which tracks its impression once it is shown.
     */
    @Override
    public void attachView(View view) {
        this.controller.adView = view;
        this.presenter.attachView(view);
    }

    @Override
    public void onShown() {
        this.target.onAdClicked(ad());
    }

    /**
     * The video played to its end: the app hears onAdVideoComplete (the view's listener takes no
     * step for it, see InstreamVideoAdViewAdapter.onAdDisplayed).
     */
    @Override
    public void onFinished() {
        MainThreadRunner.post(new AdVideoCompleteNotifier(this.target));
    }

    @Override
    public void onVisibilityChanged(AdAdapter ad) {
        this.controller.onVisible();
        this.target.onAdImpression((AdInstance) ad);
    }
}
