package com.facebook.ads.redexgen.core;

/**
 * An ad view that watches its own viewability: it gives the tracker that does it.
 */
public interface ViewabilityView {
    ImpressionTracker getViewabilityChecker();
}
