package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.X.RewardedVideoMessageHandler;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdLoaderBase;
import com.facebook.ads.redexgen.core.AdState3;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.RewardedAdState;
import com.facebook.ads.redexgen.core.RewardedVideoAdAdapter;

/**
 * A full-screen video an app loads for a placement and shows when it likes; the user earns the
 * app's reward by watching it. Its listener hears, on the main thread, the load outcome and what
 * the shown ad does. An ad shows once per load.
 */
public class RewardedVideoAd implements Ad {
    private final RewardedAdState state;
    private final Loader loader;

    public RewardedVideoAd(Context context, String placementId) {
        AdContext adContext = new AdContext(context, new AppContext2(context.getApplicationContext()));
        this.state = new RewardedAdState(adContext, placementId);
        this.loader = new Loader(this.state);
    }

    public void setAdListener(@Nullable RewardedVideoAdListener listener) {
        this.state.A04 = listener;
    }

    /**
     * The reward the user earns, passed on to the ad and to the reward server's callback.
     */
    public void setRewardData(@Nullable RewardData rewardData) {
        this.loader.adapter.setRewardData(rewardData);
    }

    public void loadAd() {
        loadAd(null, null, true);
    }

    /**
     * Loads with the bid payload the app got for the placement and the experience it offers (null
     * without them); cacheVideo makes the ad count as loaded only once its video is cached.
     */
    public void loadAd(@Nullable String bidPayload, @Nullable AdExperienceType adExperienceType, boolean cacheVideo) {
        if (this.loader.adCallbacks.A4q()) {
            return;
        }
        this.state.A01(this);
        this.loader.adapter.load(bidPayload, adExperienceType, cacheVideo);
    }

    /**
     * Shows the loaded ad; false when there is none (the listener hears why).
     */
    public boolean show() {
        if (this.loader.adCallbacks.A4r()) {
            return false;
        }
        this.state.A01(this);
        return this.loader.adapter.showAd(-1);
    }

    public boolean isAdLoaded() {
        return this.loader.adapter.isLoaded();
    }

    @Override
    public boolean isAdInvalidated() {
        return this.loader.adapter.isAdInvalidated();
    }

    @Override
    public String getPlacementId() {
        return this.state.placementId;
    }

    @Override
    public void destroy() {
        this.loader.onLoadFailed();
    }

    /**
     * The ad's message channel: the adapter's listener calls become messages of its request id,
     * which RewardedVideoMessageHandler turns into calls of the app's listener on the main thread.
     */
    private static final class Loader extends AdLoaderBase {
        final RewardedVideoAdAdapter adapter;

        Loader(RewardedAdState state) {
            super(state.adContext, (callbacks, loader) -> new RewardedVideoMessageHandler(state.adContext, state, callbacks, loader));
            this.adapter = new RewardedVideoAdAdapter(state, this, this.requestId);
        }

        @Override
        public void onLoadFailed() {
            this.adapter.onDestroy();
            this.adCallbacks.ACN(AdState3.A03);
        }
    }
}
