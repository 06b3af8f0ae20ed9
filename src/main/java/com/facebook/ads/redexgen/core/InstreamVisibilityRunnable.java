package com.facebook.ads.redexgen.core;

import com.facebook.ads.InstreamVideoAdListener;

/**
 * Tells the app's listener of its instream ad's impression (InstreamAdPresenter
 * .onVisibilityChanged), on the main thread, once per request.
 */
public final class InstreamVisibilityRunnable implements Runnable {
    private final InstreamAdPresenter presenter;

    public InstreamVisibilityRunnable(InstreamAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        InstreamAdHolder holder = this.presenter.holder;
        if (!InstreamAdHolder.isVisibleRequested(holder)) {
            return;
        }
        InstreamAdHolder.setVisibleRequested(holder, false);
        InstreamVideoAdListener listener = InstreamAdHolder.getListener(holder);
        if (listener != null) {
            listener.onLoggingImpression(InstreamAdHolder.getContainer(holder));
        }
    }
}
