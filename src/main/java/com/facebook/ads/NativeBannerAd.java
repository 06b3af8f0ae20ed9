/*
 * Ties a native banner ad to the base class's load and listener flow, while sending every view
 * registration to a NativeBannerAdImpl built around the same core. The base constructor runs first
 * and creates the core, so getInternalNativeAd already returns it when the wrapper is made, and
 * both share one ad's state. getPlacementType makes loadAd request the NATIVE_BANNER type.
 */
package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.api.NativeBannerAdApi;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.core.NativeBannerAdImpl;

import java.util.List;

/**
 * A native ad of an icon and texts, without a cover image. Registering its views shows its icon
 * in the app's icon or media view.
 */
public class NativeBannerAd extends NativeAdBase {
    private final NativeBannerAdApi bannerApi;

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
        this.bannerApi = new NativeBannerAdImpl(getInternalNativeAd());
    }

    @Override
    AdPlacementType getPlacementType() {
        return AdPlacementType.NATIVE_BANNER;
    }

    /**
     * Overrides the base version, so the base's own icon loading and core registration do not run;
     * the banner implementation takes the call instead.
     */
    @Override
    public void registerViewForInteraction(View view, @Nullable ImageView iconView) {
        this.bannerApi.registerViewForInteraction(view, iconView);
    }

    public void registerViewForInteraction(View view, ImageView iconView, @Nullable List<View> clickableViews) {
        this.bannerApi.registerViewForInteraction(view, iconView, clickableViews);
    }

    public void registerViewForInteraction(View view, MediaView iconView) {
        this.bannerApi.registerViewForInteraction(view, iconView);
    }

    public void registerViewForInteraction(View view, MediaView iconView, @Nullable List<View> clickableViews) {
        this.bannerApi.registerViewForInteraction(view, iconView, clickableViews);
    }
}
