package com.facebook.ads.redexgen.core;

/**
 * Hears that a video view's surface is ready to show video.
 */
public interface InflationListener {
    void onInflated();
}
