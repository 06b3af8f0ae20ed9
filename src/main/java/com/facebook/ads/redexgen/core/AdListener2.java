package com.facebook.ads.redexgen.core;

import android.view.View;

import com.facebook.ads.AdError;

/**
 * Listener of a banner adapter (AdSession2): its controller hears through it when the banner's
 * view is ready, when the banner failed, when its impression was logged and when it was clicked.
 */
public interface AdListener2 {
    /**
     * The banner's view holds its ad and can be shown.
     */
    void onAdLoaded(AdSession2 session, View view);

    void onError(AdSession2 session, AdError error);

    /**
     * The banner's impression was logged.
     */
    void onAdShown(AdSession2 session);

    /**
     * The user clicked the banner.
     */
    void onComplete(AdSession2 session);
}
