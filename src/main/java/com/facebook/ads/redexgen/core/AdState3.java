package com.facebook.ads.redexgen.core;

/**
 * State of an ad's callbacks as its app-facing object sees them: created, and loaded once the
 * load message arrived.
 */
public enum AdState3 {
    CREATED,
    LOADED
}
