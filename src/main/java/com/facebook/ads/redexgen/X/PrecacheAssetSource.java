package com.facebook.ads.redexgen.X;

import java.util.Set;

/**
 * A source of the assets to precache, which tells its listeners when the set changes.
 */
public interface PrecacheAssetSource {
    /**
     * The current assets.
     */
    Set<PrecacheAsset> A5B();

    /**
     * Adds a listener told after the set changed.
     */
    void A38(PrecacheListListener listener);
}
