/*
 * Keeps a VideoFrameReleaseHelper's refresh-rate parameters current: between register() and
 * unregister(), each change to the default display makes the helper recompute them.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * Re-reads the refresh rate of a VideoFrameReleaseHelper when the default display changes.
 */
@TargetApi(17)
public final class DisplayListener implements DisplayManager.DisplayListener {
    private final VideoFrameReleaseHelper helper;
    private final DisplayManager displayManager;

    public DisplayListener(VideoFrameReleaseHelper helper, DisplayManager displayManager) {
        this.helper = helper;
        this.displayManager = displayManager;
    }

    public void register() {
        // With a null handler, callbacks arrive on the calling thread's looper.
        this.displayManager.registerDisplayListener(this, null);
    }

    public void unregister() {
        this.displayManager.unregisterDisplayListener(this);
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        // Other displays are ignored; only the default display's rate is re-read.
        if (displayId == Display.DEFAULT_DISPLAY) {
            VideoFrameReleaseHelper.updateRefreshRateParams(this.helper);
        }
    }
}
