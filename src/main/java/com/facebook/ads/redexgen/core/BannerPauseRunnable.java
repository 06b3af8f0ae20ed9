package com.facebook.ads.redexgen.core;

import android.view.View;
import android.webkit.WebView;

/**
 * Pauses a banner's web view with its host (BannerAdPresenter.onPause), on the main thread.
 */
public final class BannerPauseRunnable implements Runnable {
    private final BannerAdPresenter presenter;

    public BannerPauseRunnable(BannerAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        View view = BannerAdPresenter.getView(this.presenter);
        if (view instanceof WebView) {
            ((WebView) view).onPause();
        }
    }
}
