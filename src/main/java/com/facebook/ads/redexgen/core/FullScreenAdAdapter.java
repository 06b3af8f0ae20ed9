package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.RewardData;

import java.util.Map;

/**
 * Network adapter of a full-screen ad: InterstitialAdAdapter, which AdapterProvider makes for
 * REWARDED_VIDEO. Its controller (RewardedVideoAdapter) starts it with load for one waterfall
 * entry; the adapter answers through its AdAdapterListener and, once loaded, shows the ad in the ad
 * activity.
 */
public abstract class FullScreenAdAdapter implements AdAdapter {
    /**
     * Screen orientation option the ad activity is asked for; -1 leaves the choice to the adapter.
     */
    public int displayOption = -1;
    /**
     * The reward the app set for this ad (RewardedVideoAdapter.setRewardData); null without one.
     */
    @Nullable
    public RewardData rewardData;

    /**
     * Loads the ad of one waterfall entry. The extras hold the entry's ad data and the answer's
     * config (AdAdapterBase.loadNextAd); cacheVideo asks for the video to be cached before the ad
     * counts as loaded; extraOptions and extraData are the app object's opaque values, or null.
     */
    public abstract void load(AdContext adContext, AdAdapterListener listener, Map<String, Object> extras, boolean cacheVideo, @Nullable String extraOptions, @Nullable String extraData);

    /**
     * True once the last load finished, until the ad is shown or loaded again.
     */
    public abstract boolean isDataLoaded();

    /**
     * Starts the ad activity for the loaded ad; false when there is nothing to show.
     */
    public abstract boolean show();

    /**
     * The creative type of the loaded content, -1 before any.
     */
    public abstract int getCreativeType();

    public abstract String getPlacementId();
}
