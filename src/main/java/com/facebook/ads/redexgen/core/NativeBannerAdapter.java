package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdPlacementType;

/**
 * The adapter of a native banner: a native ad's data (NativeAdData) that is complete without a
 * cover image, since a native banner shows only its icon and text.
 */
public final class NativeBannerAdapter extends NativeAdData {
    @Override
    public AdPlacementType getAdType() {
        return AdPlacementType.NATIVE_BANNER;
    }
}
