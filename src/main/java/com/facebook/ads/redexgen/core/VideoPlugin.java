/*
 * Installs a click listener on the video view's controls anchor in attach and clears it in detach.
 * A tap toggles playback, and any throwable from the toggle goes to CrashGuard instead of the UI
 * thread.
 */
package com.facebook.ads.redexgen.core;

import android.view.View;

/**
 * The default controls of a video view: a tap on the controls anchor pauses a playing video and
 * plays a paused one.
 */
public final class VideoPlugin implements VideoViewPlugin {
    private final AdContext adContext;

    public VideoPlugin(AdContext adContext) {
        this.adContext = adContext;
    }

    @Override
    public final void attach(final AdVideoView videoView) {
        videoView.getControlsAnchorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once CrashGuard has disabled this listener, taps do nothing.
                if (CrashGuard.isDisabled(this)) {
                    return;
                }
                try {
                    // Any state where isPlaying is false, including a video not started yet, is
                    // started with VideoCommand.PLAY as its reason.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start(VideoCommand.PLAY);
                    }
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(th, this);
                }
            }
        });
    }

    @Override
    public final void detach(AdVideoView videoView) {
        // Clearing the listener also drops the anonymous listener that captured this videoView.
        videoView.getControlsAnchorView().setOnClickListener(null);
    }
}
