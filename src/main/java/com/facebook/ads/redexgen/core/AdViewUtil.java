package com.facebook.ads.redexgen.core;

import android.util.DisplayMetrics;

/**
 * Sizes of ad views.
 */
public final class AdViewUtil {
    private AdViewUtil() {
    }

    /**
     * The size a full-screen ad is requested in for a screen: its whole extent, whatever the
     * screen's metrics (AdSizeType.FULLSCREEN).
     */
    public static AdSizeType fromDisplayMetrics(DisplayMetrics metrics) {
        return AdSizeType.FULLSCREEN;
    }
}
