/*
 * Marks the holder's instream ad as not loaded and, when the app set a listener, hands it the
 * app's view with a public AdError.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;
import com.facebook.ads.InstreamVideoAdListener;

/**
 * Tells the app's listener that its instream ad's load failed (InstreamAdPresenter.onAdError), on
 * the main thread.
 */
public final class InstreamErrorRunnable implements Runnable {
    private final InstreamAdPresenter presenter;
    private final AdError2 adError;

    public InstreamErrorRunnable(InstreamAdPresenter presenter, AdError2 adError) {
        this.presenter = presenter;
        this.adError = adError;
    }

    @Override
    public void run() {
        InstreamAdHolder holder = this.presenter.holder;
        // Cleared before the listener runs, so show returns false even when no listener is set.
        holder.setIsAdLoaded(false);
        InstreamVideoAdListener listener = InstreamAdHolder.getListener(holder);
        if (listener != null) {
            // The code comes from the wrapped error and the message from the internal one.
            listener.onError(InstreamAdHolder.getContainer(holder), new AdError(this.adError.getAdError().getErrorCode(), this.adError.getErrorMessage()));
        }
    }
}
