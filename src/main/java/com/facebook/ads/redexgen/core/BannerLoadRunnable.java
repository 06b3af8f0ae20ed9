package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdListener;

/**
 * Tells the app's listener that its banner loaded, once the ad's view is in the container
 * (BannerAdPresenter.attachView), on the main thread.
 */
public final class BannerLoadRunnable implements Runnable {
    private final BannerAdPresenter presenter;

    public BannerLoadRunnable(BannerAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        AdPlacement placement = BannerAdPresenter.getPlacement(this.presenter);
        AdListener listener = placement.getAdListener();
        if (listener != null) {
            listener.onAdLoaded(placement.getContainer());
        }
    }
}
