package com.facebook.ads.redexgen.core;

import com.facebook.ads.InstreamVideoAdListener;

/**
 * Tells the app's listener that its instream ad loaded, once the ad's view is in the app's view
 * (InstreamAdPresenter.onAdLoaded), on the main thread. The view reports loaded before.
 */
public final class InstreamLoadRunnable implements Runnable {
    private final InstreamAdPresenter presenter;

    public InstreamLoadRunnable(InstreamAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        InstreamAdHolder holder = this.presenter.holder;
        holder.setIsAdLoaded(true);
        InstreamVideoAdListener listener = InstreamAdHolder.getListener(holder);
        if (listener != null) {
            listener.onAdLoaded(InstreamAdHolder.getContainer(holder));
        }
    }
}
