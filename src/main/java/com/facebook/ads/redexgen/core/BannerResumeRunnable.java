package com.facebook.ads.redexgen.core;

import android.view.View;
import android.webkit.WebView;

/**
 * Resumes a banner's web view with its host (BannerAdPresenter.onResume), on the main thread.
 */
public final class BannerResumeRunnable implements Runnable {
    private final BannerAdPresenter presenter;

    public BannerResumeRunnable(BannerAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        View view = BannerAdPresenter.getView(this.presenter);
        if (view instanceof WebView) {
            ((WebView) view).onResume();
        }
    }
}
