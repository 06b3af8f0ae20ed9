package com.facebook.ads.redexgen.core;

/**
 * State of an ad's callbacks as its app-facing object sees them: created, and loaded once the
 * load message arrived.
 */
public enum AdState3 {
    CREATED,
    LOADED,
    /**
     * Given up: the load fallback fired or the app destroyed the ad; loads and shows are refused
     * (X callers' name).
     */
    A03,
    /**
     * The last load ended in an error (X callers' name).
     */
    A04
}
