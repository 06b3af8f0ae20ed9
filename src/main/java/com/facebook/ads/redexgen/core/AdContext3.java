package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedAdListener;

import java.util.EnumSet;

/**
 * State of one app interstitial (InterstitialAd) across its loads (X _3r): its ad context and
 * placement, the app's listeners, what the next load asks for (cache flags, bid payload), the app
 * object while a call of it is under way, and when the ad that loaded stops being valid. The
 * short-named members keep the X callers' names.
 */
public final class AdContext3 {
    private final AdContext adContext;
    private final String placementId;
    @Nullable
    private InterstitialAd ad;
    @Nullable
    private InterstitialAdListener listener;
    @Nullable
    private RewardedAdListener rewardedListener;
    private EnumSet<CacheFlag> cacheFlags = EnumSet.noneOf(CacheFlag.class);
    @Nullable
    private String bidPayload;
    private long expiryTime;
    /**
     * The app object's opaque values for the adapter; null without any.
     */
    @Nullable
    public String extraData;
    @Nullable
    public String extraOptions;
    @Nullable
    public String settings;

    public AdContext3(AdContext adContext, String placementId) {
        this.adContext = adContext;
        this.placementId = placementId;
    }

    public final AdContext getAdContext() {
        return this.adContext;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    /**
     * The app object, from a load or show call until the answer to it was delivered.
     */
    @Nullable
    public final InterstitialAd getAd() {
        return this.ad;
    }

    public final void A0C(@Nullable InterstitialAd ad) {
        this.ad = ad;
    }

    @Nullable
    public final String getExtraData() {
        return this.extraData;
    }

    @Nullable
    public final String getExtraOptions() {
        return this.extraOptions;
    }

    @Nullable
    public final String getSettings() {
        return this.settings;
    }

    public final void setListener(@Nullable InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Nullable
    public final InterstitialAdListener A02() {
        return this.listener;
    }

    public final void setRewardedListener(@Nullable RewardedAdListener listener) {
        this.rewardedListener = listener;
    }

    @Nullable
    public final RewardedAdListener A04() {
        return this.rewardedListener;
    }

    /**
     * Cache flags of the next load.
     */
    public final EnumSet<CacheFlag> A0A() {
        return this.cacheFlags;
    }

    public final void A0J(@Nullable EnumSet<CacheFlag> cacheFlags) {
        this.cacheFlags = cacheFlags != null ? cacheFlags : EnumSet.noneOf(CacheFlag.class);
    }

    /**
     * Bid payload of the next load; null without one.
     */
    @Nullable
    public final String A06() {
        return this.bidPayload;
    }

    public final void A0G(@Nullable String bidPayload) {
        this.bidPayload = bidPayload;
    }

    /**
     * When the ad that loaded stops being valid (ms since the epoch); 0 before one loaded.
     */
    public final long A00() {
        return this.expiryTime;
    }

    public final void A0B(long expiryTime) {
        this.expiryTime = expiryTime;
    }
}
