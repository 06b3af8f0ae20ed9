package com.facebook.ads;

/**
 * An ad object an app creates for one placement.
 */
public interface Ad {
    String getPlacementId();

    /**
     * True when the ad has nothing valid to show: not loaded, or its answer is too old.
     */
    boolean isAdInvalidated();

    /**
     * Releases the ad; it cannot be loaded or shown afterwards.
     */
    void destroy();
}
