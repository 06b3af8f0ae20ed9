package com.facebook.ads.redexgen.core;

import android.view.View;

/**
 * A long click on an instream ad's view toggles its viewability overlay and redraws the view.
 */
public final class InstreamLongClickListener implements View.OnLongClickListener {
    private final InstreamAdPresenter presenter;

    public InstreamLongClickListener(InstreamAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onLongClick(View v) {
        ViewabilityTracker tracker = InstreamAdHolder.getViewabilityTracker(this.presenter.holder);
        if (tracker == null) {
            return false;
        }
        tracker.toggle();
        v.invalidate();
        return true;
    }
}
