package com.facebook.ads.redexgen.core;

/**
 * Posted when the player is closed before the end of the video.
 */
public final class AdCloseEvent extends Event {
}
