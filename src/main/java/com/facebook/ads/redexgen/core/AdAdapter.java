package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdPlacementType;

/**
 * One ad of one format, as an AdAdapterBase controller starts it for an entry of the waterfall
 * (AdapterProvider makes one per placement type).
 */
public interface AdAdapter {
    AdPlacementType getAdType();

    /**
     * Releases what the ad holds; the controller calls it when it drops the ad.
     */
    void onDestroy();
}
