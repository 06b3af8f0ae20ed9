package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdPlacementType;

/**
 * What an AdAdapterBase controller loads: the placement, the kind of ad the app object shows, the
 * size and format (template) asked for, and how many ads.
 */
public final class AdViewParams {
    public final String placementId;
    public final AdSizeType adSize;
    public final AdPlacementType placementType;
    public final AdConfig4 template;
    public final int adCount;

    public AdViewParams(String placementId, AdSizeType adSize, AdPlacementType placementType, AdConfig4 template, int adCount) {
        this.placementId = placementId;
        this.adSize = adSize;
        this.placementType = placementType;
        this.template = template;
        this.adCount = adCount;
    }
}
