package com.facebook.ads.redexgen.core;

/**
 * The load mode a full-screen adapter picked (AdLoadMode), as an event of the ad's event log
 * (AdEventLogger3.logEvent).
 */
public enum LoadModeEvent {
    TITLED_SELECTED,
    PREFETCHED_ASSETS_SELECTED,
    CACHED_ASSETS_SELECTED
}
