package com.facebook.ads.redexgen.core;

import android.view.View;

/**
 * A long click on a banner's view toggles its viewability overlay and redraws the view.
 */
public final class BannerLongClickListener implements View.OnLongClickListener {
    private final BannerAdPresenter presenter;
    private final ViewabilityTracker viewabilityTracker;

    public BannerLongClickListener(BannerAdPresenter presenter, ViewabilityTracker viewabilityTracker) {
        this.presenter = presenter;
        this.viewabilityTracker = viewabilityTracker;
    }

    @Override
    public boolean onLongClick(View v) {
        this.viewabilityTracker.toggle();
        BannerAdPresenter.getView(this.presenter).invalidate();
        return true;
    }
}
