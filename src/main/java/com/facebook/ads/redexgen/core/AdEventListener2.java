package com.facebook.ads.redexgen.core;

/**
 * Callback state of one ad behind an AdLoaderBase (X _3a). ACN keeps the X callers' name.
 */
public interface AdEventListener2 {
    AdState3 getState();

    void ACN(AdState3 state);
}
