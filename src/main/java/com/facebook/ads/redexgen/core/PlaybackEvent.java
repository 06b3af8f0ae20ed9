package com.facebook.ads.redexgen.core;

/**
 * Sent when the full-screen player closes: where it started and where it stopped, so the inline
 * view can take over.
 */
public final class PlaybackEvent extends Event {
    private final int startPositionMs;
    private final int currentPositionMs;

    public PlaybackEvent(int startPositionMs, int currentPositionMs) {
        this.startPositionMs = startPositionMs;
        this.currentPositionMs = currentPositionMs;
    }

    /**
     * The ad state the inline view takes: 1 (played) once the player moved past its start
     * position, 0 otherwise.
     */
    public final int getStateValue() {
        return this.currentPositionMs > this.startPositionMs ? 1 : 0;
    }
}
