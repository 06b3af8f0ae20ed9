package com.facebook.ads.redexgen.core;

import android.view.View;

/**
 * The landing page's listener of its browser view: the URL bar follows the page being loaded and
 * the progress bar its progress, while the page is still shown (LandingPageController ready).
 */
public final class WebViewListener {
    private final LandingPageController controller;

    public WebViewListener(LandingPageController controller) {
        this.controller = controller;
    }

    public void onPageStarted(String url) {
        if (!LandingPageController.isReady(this.controller)) {
            return;
        }
        LandingPageController.getUrlBar(this.controller).setUrl(url);
        LandingPageController.getProgressBar(this.controller).setProgress(0);
        LandingPageController.getProgressBar(this.controller).setVisibility(View.VISIBLE);
    }

    public void onProgressChanged(int progress) {
        if (LandingPageController.isReady(this.controller)) {
            LandingPageController.getProgressBar(this.controller).setProgress(progress);
        }
    }

    public void onPageFinished(String url) {
        if (LandingPageController.isReady(this.controller)) {
            LandingPageController.getProgressBar(this.controller).setVisibility(View.GONE);
        }
    }
}
