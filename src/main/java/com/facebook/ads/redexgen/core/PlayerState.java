package com.facebook.ads.redexgen.core;

/**
 * Where a video view's player is in its life.
 */
public enum PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    STARTED,
    PLAYING,
    PAUSED,
    PLAYBACK_COMPLETED,
    ERROR
}
