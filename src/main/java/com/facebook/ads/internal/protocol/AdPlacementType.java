package com.facebook.ads.internal.protocol;

import android.support.annotation.Nullable;

import java.util.Locale;

/**
 * Kind of ad a placement serves. toString gives the name used in ad server responses and
 * fromString reads it back; a missing or unknown name gives UNKNOWN.
 */
public enum AdPlacementType {
    UNKNOWN("unknown"),
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    NATIVE_BANNER("native_banner"),
    INSTREAM("instream"),
    REWARDED_VIDEO("rewarded_video");

    private final String type;

    AdPlacementType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return this.type;
    }

    public static AdPlacementType fromString(@Nullable String type) {
        if (type == null) {
            return UNKNOWN;
        }
        String wanted = type.trim().toLowerCase(Locale.US);
        for (AdPlacementType placementType : values()) {
            if (placementType.type.equals(wanted)) {
                return placementType;
            }
        }
        return UNKNOWN;
    }
}
