package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Locale;

/**
 * What an ad requires of the apps on the device (PackageRequirement): one of the listed packages
 * INSTALLED, none of them installed (NOT_INSTALLED), or no check (SKIP).
 */
public enum ResultType {
    INSTALLED,
    NOT_INSTALLED,
    SKIP;

    /**
     * The constant of that name in any letter case; a missing or unknown name gives SKIP.
     */
    public static ResultType fromString(@Nullable String name) {
        if (name != null) {
            String wanted = name.trim().toUpperCase(Locale.US);
            for (ResultType type : values()) {
                if (type.name().equals(wanted)) {
                    return type;
                }
            }
        }
        return SKIP;
    }
}
