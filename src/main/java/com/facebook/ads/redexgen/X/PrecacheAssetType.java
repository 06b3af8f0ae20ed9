package com.facebook.ads.redexgen.X;

import android.support.annotation.Nullable;

/**
 * Type of an asset to precache, named by the type value of its entry in the precache section.
 * AssetPrecacher loads A03 as an image, A04 as a prefetched file and A05 as a plain file.
 */
public enum PrecacheAssetType {
    A03("image"),
    A04("video"),
    A05("file");

    private final String value;

    PrecacheAssetType(String value) {
        this.value = value;
    }

    /**
     * The type with this value, or null for an unknown one.
     */
    @Nullable
    public static PrecacheAssetType A00(String value) {
        for (PrecacheAssetType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
