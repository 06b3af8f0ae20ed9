package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.RewardData;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.EnumSet;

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
    /**
     * Media the app asked to have cached before a full-screen ad counts as loaded.
     */
    public EnumSet<CacheFlag> adTypes = EnumSet.noneOf(CacheFlag.class);
    /**
     * Opaque data the app object passes on to the adapter; null without any.
     */
    @Nullable
    public String extraData;
    @Nullable
    public RewardData rewardData;

    public AdViewParams(String placementId, AdSizeType adSize, AdPlacementType placementType, AdConfig4 template, int adCount) {
        this.placementId = placementId;
        this.adSize = adSize;
        this.placementType = placementType;
        this.template = template;
        this.adCount = adCount;
    }

    public AdViewParams(String placementId, AdSizeType adSize, AdPlacementType placementType, AdConfig4 template, int adCount, @Nullable EnumSet<CacheFlag> adTypes) {
        this(placementId, adSize, placementType, template, adCount);
        if (adTypes != null) {
            this.adTypes = adTypes;
        }
    }

    public final void setExtraData(@Nullable String extraData) {
        this.extraData = extraData;
    }

    /**
     * A rewarded video's: cache its video before it counts as loaded; and the app object's opaque
     * options, passed on to the adapter (null without any).
     */
    public boolean cacheVideo;
    @Nullable
    public String extraOptions;

    public final void setCacheVideo(boolean cacheVideo) {
        this.cacheVideo = cacheVideo;
    }

    public final void setExtraOptions(@Nullable String extraOptions) {
        this.extraOptions = extraOptions;
    }

    /**
     * An interstitial's: the app object's opaque settings, passed on like extraOptions (null
     * without any).
     */
    @Nullable
    public String settings;

    public final void setSettings(@Nullable String settings) {
        this.settings = settings;
    }
}
