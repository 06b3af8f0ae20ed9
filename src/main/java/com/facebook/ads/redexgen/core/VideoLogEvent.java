package com.facebook.ads.redexgen.core;

/**
 * The kinds of video playback events the logger reports, each with the code it sends.
 */
public enum VideoLogEvent {
    START(0),
    PAUSE(1),
    SEEK(2),
    ON_PAUSE(3),
    ON_RESUME(4),
    ON_CLOSED(5);

    public final int code;

    VideoLogEvent(int code) {
        this.code = code;
    }
}
