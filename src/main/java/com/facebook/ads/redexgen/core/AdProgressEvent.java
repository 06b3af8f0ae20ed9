package com.facebook.ads.redexgen.core;

/**
 * Posted at the player's progress interval while it plays, with the position reached.
 */
public final class AdProgressEvent extends Event {
    private final int positionMs;

    public AdProgressEvent(int positionMs) {
        this.positionMs = positionMs;
    }

    public final int getPositionMs() {
        return this.positionMs;
    }
}
