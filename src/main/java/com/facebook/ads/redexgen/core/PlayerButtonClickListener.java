/*
 * Runs the click only while CrashGuard has not disabled this listener. Any Throwable from getting
 * or finishing the activity goes to CrashGuard instead of reaching the click dispatch.
 */
package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.view.View;

/**
 * Closes the full-screen player's activity when its close button is clicked.
 */
public final class PlayerButtonClickListener implements View.OnClickListener {
    private final VideoPlayerController controller;

    public PlayerButtonClickListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        if (CrashGuard.isDisabled(this)) {
            return;
        }
        try {
            Activity activity = VideoPlayerController.getOptions(this.controller);
            activity.finish();
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
        }
    }
}
