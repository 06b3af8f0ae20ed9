package com.facebook.ads.redexgen.core;

/**
 * The two watched-time sets of a video: time on screen, and time on screen with sound.
 */
public final class PlaybackStats {
    private final PlaybackMetrics metrics = new PlaybackMetrics();
    private final PlaybackMetrics altMetrics = new PlaybackMetrics();

    /**
     * Playback while the view was on screen.
     */
    public final PlaybackMetrics getMetrics() {
        return this.metrics;
    }

    /**
     * Playback while the view was on screen and the sound was on.
     */
    public final PlaybackMetrics getAltMetrics() {
        return this.altMetrics;
    }
}
