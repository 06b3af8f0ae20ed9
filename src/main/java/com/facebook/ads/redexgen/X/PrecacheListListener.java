package com.facebook.ads.redexgen.X;

/**
 * Told when the set of assets to precache changed.
 */
public interface PrecacheListListener {
    void A3K();
}
