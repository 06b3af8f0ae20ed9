package com.facebook.ads.internal.api;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.internal.protocol.AdPlacementType;

/**
 * The inside of an app's native ad (NativeAdBase): loads the ad, takes the app's views for its
 * clicks, and is released with it.
 */
public interface NativeAdBaseApi {
    void loadAd(AdPlacementType placementType, @Nullable String bidPayload);

    void registerViewForInteraction(View view, @Nullable View iconView);

    void unregisterView();

    void destroy();
}
