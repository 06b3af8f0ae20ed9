package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;

/**
 * Listener of a full-screen network adapter (FullScreenAdAdapter), told how its load ends and,
 * once the ad is on screen, that it was shown and dismissed.
 */
public interface AdAdapterListener {
    void onAdLoaded(FullScreenAdAdapter ad);

    void onAdError(FullScreenAdAdapter ad, AdError error);

    void onAdShown(FullScreenAdAdapter ad);

    void onAdDismissed(FullScreenAdAdapter ad);
}
