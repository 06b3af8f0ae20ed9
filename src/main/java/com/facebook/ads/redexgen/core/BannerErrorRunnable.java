/*
 * Posted to report a banner failure: reads the presenter's placement and, when the app set a
 * listener, calls onError with the container and a public AdError.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Tells the app's listener that its banner's load failed (BannerAdPresenter.onAdError), on the
 * main thread.
 */
public final class BannerErrorRunnable implements Runnable {
    private final BannerAdPresenter presenter;
    private final AdError2 adError;

    public BannerErrorRunnable(BannerAdPresenter presenter, AdError2 adError) {
        this.presenter = presenter;
        this.adError = adError;
    }

    @Override
    public void run() {
        AdPlacement placement = BannerAdPresenter.getPlacement(this.presenter);
        AdListener listener = placement.getAdListener();
        if (listener != null) {
            // Takes the code from the wrapped error but the message from the wrapper itself.
            listener.onError(placement.getContainer(), new AdError(this.adError.getAdError().getErrorCode(), this.adError.getErrorMessage()));
        }
    }
}
