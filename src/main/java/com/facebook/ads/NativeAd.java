package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.api.NativeAdBaseApi;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.core.AdViewCore;
import com.facebook.ads.redexgen.core.MediaViewApiImpl;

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

    /**
     * Registers the ad's view and icon view as registerViewForInteraction(View, ImageView) does,
     * and has the media view show the ad's cover image, or its carousel cards when it has some.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, @Nullable ImageView iconView) {
        ((MediaViewApiImpl) mediaView.getMediaViewApi()).setNativeBannerAd(AdViewCore.fromApi(getInternalNativeAd()), false);
        registerViewForInteraction(view, iconView);
    }

    @Override
    AdPlacementType getPlacementType() {
        return AdPlacementType.NATIVE;
    }
}
