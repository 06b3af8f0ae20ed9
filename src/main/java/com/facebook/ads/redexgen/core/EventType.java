package com.facebook.ads.redexgen.core;

/**
 * Moments of an ad's life the ad server can attach tracking URLs to (TrackingConfig). The
 * answer names them in any letter case.
 */
public enum EventType {
    LOADED,
    SHOWN,
    DISMISSED
}
