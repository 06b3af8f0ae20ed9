package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.X.InterstitialAdLoader;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdContext3;
import com.facebook.ads.redexgen.core.AppContext2;

import java.util.EnumSet;

/**
 * A full-screen ad an app loads for a placement and shows when it likes. Its listener hears, on
 * the main thread, the load outcome and what the shown ad does. An ad loads once per load call and
 * shows once per load.
 */
public class InterstitialAd implements Ad {
    private final AdContext3 state;
    private final InterstitialAdLoader impl;

    public InterstitialAd(Context context, String placementId) {
        AdContext adContext = new AdContext(context, new AppContext2(context.getApplicationContext()));
        this.state = new AdContext3(adContext, placementId);
        this.impl = new InterstitialAdLoader(this.state);
    }

    public void setAdListener(@Nullable InterstitialAdListener listener) {
        this.state.setListener(listener);
    }

    /**
     * Set for an interstitial that grants a reward.
     */
    public void setRewardedAdListener(@Nullable RewardedAdListener listener) {
        this.state.setRewardedListener(listener);
    }

    public void loadAd() {
        loadAd(EnumSet.noneOf(CacheFlag.class), null);
    }

    /**
     * Loads with the media to cache first and the bid payload the app got for the placement
     * (null without one).
     */
    public void loadAd(EnumSet<CacheFlag> cacheFlags, @Nullable String bidPayload) {
        this.impl.A09(this, cacheFlags, bidPayload);
    }

    /**
     * Shows the loaded ad; false when there is none (the listener hears why).
     */
    public boolean show() {
        return this.impl.A0C(this, new InterstitialShowAdConfig());
    }

    public boolean isAdLoaded() {
        return this.impl.A0B();
    }

    @Override
    public boolean isAdInvalidated() {
        return this.impl.A0A();
    }

    @Override
    public String getPlacementId() {
        return this.state.getPlacementId();
    }

    @Override
    public void destroy() {
        this.impl.onLoadFailed();
    }

    /**
     * How a show call presents the ad.
     */
    public static final class InterstitialShowAdConfig {
    }
}
