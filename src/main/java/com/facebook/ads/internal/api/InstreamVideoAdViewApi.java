package com.facebook.ads.internal.api;

import android.support.annotation.Nullable;

/**
 * The inside of an app's InstreamVideoAdView: loads the ad into the view, plays it, and is
 * released with it.
 */
public interface InstreamVideoAdViewApi {
    void loadAd(@Nullable String bidPayload);

    /**
     * Plays the loaded ad; false when none is loaded.
     */
    boolean show();

    boolean isAdLoaded();

    /**
     * Set when the ad has loaded, before the app's listener hears it.
     */
    void setIsAdLoaded(boolean isAdLoaded);

    void destroy();
}
