package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.api.InstreamVideoAdViewApi;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.InstreamAdHolder;

/**
 * The view an app puts in its video player for a video ad of a placement. The loaded ad's video
 * fills it; the app plays it with show.
 */
public class InstreamVideoAdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final InstreamAdHolder impl;

    public InstreamVideoAdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        AdContext adContext = new AdContext(context, new AppContext2(context.getApplicationContext()));
        this.impl = new InstreamAdHolder(this, adContext, placementId);
    }

    public void setAdListener(@Nullable InstreamVideoAdListener listener) {
        this.impl.setListener(listener);
    }

    public InstreamVideoAdViewApi getInstreamVideoAdViewApi() {
        return this.impl;
    }

    public void loadAd() {
        loadAd(null);
    }

    /**
     * Loads with the bid payload the app got for the placement (null without one).
     */
    public void loadAd(@Nullable String bidPayload) {
        this.impl.loadAd(bidPayload);
    }

    /**
     * Plays the loaded ad; false when none is loaded.
     */
    public boolean show() {
        return this.impl.show();
    }

    public boolean isAdLoaded() {
        return this.impl.isAdLoaded();
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return !this.impl.isAdLoaded();
    }

    @Override
    public void destroy() {
        this.impl.destroy();
    }
}
