package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.api.NativeAdBaseApi;
import com.facebook.ads.internal.protocol.AdPlacementType;

/**
 * A native ad with a cover image or video beside its icon and texts.
 */
public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    NativeAd(NativeAdBaseApi api, String placementId) {
        super(api, placementId);
    }

    @Override
    AdPlacementType getPlacementType() {
        return AdPlacementType.NATIVE;
    }
}
