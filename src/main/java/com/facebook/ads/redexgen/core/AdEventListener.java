package com.facebook.ads.redexgen.core;

import android.view.View;

import com.facebook.ads.AdError;

/**
 * Listener of an instream adapter (AdInstance): its controller's BannerAdListener, or the
 * instream view's InstreamVideoAdViewAdapter, hears through it what the ad does.
 */
public interface AdEventListener {
    void onAdClicked(AdInstance ad);

    void onAdLoaded(AdInstance ad);

    /**
     * The ad was shown to its end.
     */
    void onAdDisplayed(AdInstance ad);

    void onAdImpression(AdInstance ad);

    /**
     * The ad's view is ready to be put on screen.
     */
    void onAdViewReady(AdInstance ad, View view);

    void onAdError(AdInstance ad, AdError error);
}
