package com.facebook.ads.redexgen.core;

import android.view.View;

/**
 * Plays on an instream ad's video that its host's pause stopped (InstreamAdPresenter.onResume),
 * on the main thread.
 */
public final class InstreamResumeRunnable implements Runnable {
    private final InstreamAdPresenter presenter;

    public InstreamResumeRunnable(InstreamAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (!InstreamAdHolder.isPausedByHost(this.presenter.holder)) {
            return;
        }
        InstreamAdHolder.setPausedByHost(this.presenter.holder, false);
        View view = InstreamAdHolder.getAdView(this.presenter.holder);
        if (view instanceof AdVideoView) {
            ((AdVideoView) view).start(VideoCommand.PLAY);
        }
    }
}
