package com.facebook.ads.redexgen.X;

/**
 * Told when the set of assets to precache changed.
 */
public interface _9V {
    void A3K();
}
