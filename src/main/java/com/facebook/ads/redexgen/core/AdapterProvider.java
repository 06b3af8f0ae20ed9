/*
 * Picks an adapter implementation for an ad placement type. Unless a static override is set, each
 * call builds a new adapter.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdPlacementType;

public final class AdapterProvider {
    // When set, returned for every placement type.
    public static AdAdapter adapterOverride;

    public final AdAdapter getAdapter(AdPlacementType adPlacementType) {
        AdAdapter adSession2;
        // Checked before the switch, so every placement type gets this same shared instance while
        // it is set.
        if (adapterOverride != null) {
            return adapterOverride;
        }
        switch (adPlacementType) {
            case BANNER:
                adSession2 = new AdSession2();
                break;
            case INTERSTITIAL:
                adSession2 = new InterstitialAdImpl();
                break;
            case NATIVE:
                adSession2 = new NativeAdData();
                break;
            case NATIVE_BANNER:
                adSession2 = new NativeBannerAdapter();
                break;
            case INSTREAM:
                adSession2 = new AdInstance();
                break;
            case REWARDED_VIDEO:
                adSession2 = new InterstitialAdAdapter();
                break;
            // Placement types not listed above return null, which callers must check.
            default:
                adSession2 = null;
                break;
        }
        return adSession2;
    }
}
