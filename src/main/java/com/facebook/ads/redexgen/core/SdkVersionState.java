package com.facebook.ads.redexgen.core;

/**
 * Load state of SdkVersionCache: not started, a loader running, or the value set.
 */
public enum SdkVersionState {
    NOT_LOADED,
    LOADING,
    LOADED
}
