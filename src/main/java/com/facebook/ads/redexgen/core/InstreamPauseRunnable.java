package com.facebook.ads.redexgen.core;

import android.view.View;

/**
 * Pauses a playing instream ad's video with its host (InstreamAdPresenter.onPause), on the main
 * thread.
 */
public final class InstreamPauseRunnable implements Runnable {
    private final InstreamAdPresenter presenter;

    public InstreamPauseRunnable(InstreamAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        View view = InstreamAdHolder.getAdView(this.presenter.holder);
        if (view instanceof AdVideoView && ((AdVideoView) view).isPlaying()) {
            ((AdVideoView) view).pause();
            InstreamAdHolder.setPausedByHost(this.presenter.holder, true);
        }
    }
}
