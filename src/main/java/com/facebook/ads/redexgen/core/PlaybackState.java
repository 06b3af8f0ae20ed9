package com.facebook.ads.redexgen.core;

/**
 * Whether a native ad's video may play: DEFAULT when the ad data does not say, else ENABLED or
 * DISABLED as the ad data says.
 */
public enum PlaybackState {
    DEFAULT,
    ENABLED,
    DISABLED
}
