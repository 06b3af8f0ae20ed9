package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;

/**
 * Listener of a full-screen network adapter (FullScreenAdAdapter), told how its load ends and,
 * once the ad is on screen, that it was shown, that its video played to the end, how the reward
 * server answered the ad's reward and that it was dismissed.
 */
public interface AdAdapterListener {
    void onAdLoaded(FullScreenAdAdapter ad);

    void onAdError(FullScreenAdAdapter ad, AdError error);

    void onAdShown(FullScreenAdAdapter ad);

    void onAdCompleted(FullScreenAdAdapter ad);

    void onAdClicked(FullScreenAdAdapter ad);

    void onRewardServerResult(FullScreenAdAdapter ad, boolean accepted);

    void onAdDismissed(FullScreenAdAdapter ad);
}
