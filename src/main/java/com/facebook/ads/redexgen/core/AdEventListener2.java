package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;

/**
 * Callback state of one ad behind an AdLoaderBase (X _3a). The short-named members keep the X
 * callers' names.
 */
public interface AdEventListener2 {
    AdState3 getState();

    void ACN(AdState3 state);

    /**
     * True when a load of the ad is refused (the ad was given up, A03).
     */
    boolean A4q();

    /**
     * True when a show of the ad is refused (the ad was given up, A03).
     */
    boolean A4r();

    /**
     * The load ended in the given error.
     */
    void ACP(AdError error);

    /**
     * The ad loaded.
     */
    void ACT();

    /**
     * The shown ad was dismissed; it has to be loaded again.
     */
    void ACZ();
}
