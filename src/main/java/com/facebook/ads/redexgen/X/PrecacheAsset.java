package com.facebook.ads.redexgen.X;

/**
 * One asset to precache: its type and its URL.
 */
public interface PrecacheAsset {
    PrecacheAssetType A6r();

    String getUrl();
}
