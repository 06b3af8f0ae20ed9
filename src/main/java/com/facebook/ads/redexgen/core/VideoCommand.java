package com.facebook.ads.redexgen.core;

/**
 * Why a video view was told to start: a play request, or an automatic start.
 */
public enum VideoCommand {
    PLAY,
    AUTO_START
}
