package com.facebook.ads.redexgen.core;

/**
 * Posted when the player reaches the end of the video.
 */
public final class AdCompleteEvent extends Event {
}
