package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * The ad format (template) a request asks for, with the number that stands for it in requests
 * and bid payloads. Also home of two settings checks of format behaviour.
 */
public enum AdConfig4 {
    /** No particular format: the placement's own. */
    DEFAULT(0),
    BANNER_LEGACY(1),
    BANNER_SMALL(2),
    BANNER_MEDIUM(3),
    BANNER_LARGE(4),
    INTERSTITIAL(5),
    REWARDED_VIDEO(6),
    NATIVE(7),
    NATIVE_BANNER(8);

    private final int value;

    AdConfig4(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * The format with this number, or null for a number no format has.
     */
    @Nullable
    public static AdConfig4 fromValue(int value) {
        for (AdConfig4 format : values()) {
            if (format.value == value) {
                return format;
            }
        }
        return null;
    }

    /**
     * Whether an ad load starts the watchdog that fails a load still pending after its timeout.
     */
    public static boolean isLoadFallbackEnabled(Context context) {
        return ViewUtils.A0J(context).A1d("isLoadFallbackEnabled", false);
    }

    /**
     * Whether a full-screen ad may load a new ad while it is showing.
     */
    public static boolean isLoadWhileShowingAllowed(Context context) {
        return ViewUtils.A0J(context).A1d("isLoadWhileShowingAllowed", false);
    }
}
