package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * State of one app rewarded video (RewardedVideoAd) across its loads (X _40): its ad context and
 * placement, the app's opaque values and reward, the app's listener, the app object while a call
 * of it is under way, and what the load message told of the ad that loaded. The short-named
 * members keep the X callers' names.
 */
public final class RewardedAdState {
    public final AdContext adContext;
    public final String placementId;
    /**
     * The app object's opaque values for the adapter; null without any.
     */
    @Nullable
    public String extraData;
    @Nullable
    public String extraOptions;
    /**
     * The reward the app set; it reaches the ad once one loaded.
     */
    @Nullable
    public RewardData rewardData;
    /**
     * The app's listener; null without one.
     */
    @Nullable
    public RewardedVideoAdListener A04;
    /**
     * When the ad that loaded stops being valid (ms since the epoch); 0 before one loaded.
     */
    public long A01;
    /**
     * The creative type of the ad that loaded; 0 before one loaded.
     */
    public int A00;
    @Nullable
    private RewardedVideoAd ad;

    public RewardedAdState(AdContext adContext, String placementId) {
        this.adContext = adContext;
        this.placementId = placementId;
    }

    /**
     * The app object, from a load or show call until the answer to it was delivered.
     */
    @Nullable
    public final RewardedVideoAd getAd() {
        return this.ad;
    }

    public final void A01(@Nullable RewardedVideoAd ad) {
        this.ad = ad;
    }
}
