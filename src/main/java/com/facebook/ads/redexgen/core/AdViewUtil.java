package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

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

    /**
     * Puts an ad view that watches its own viewability (ViewabilityView) to work in its container:
     * its checker starts, unless it is already running, and the view is named after the
     * placement for accessibility.
     */
    public static void attachAdView(Context context, View view, AdViewParams config) {
        view.setContentDescription(config.placementId);
        if (view instanceof ViewabilityView) {
            ImpressionTracker checker = ((ViewabilityView) view).getViewabilityChecker();
            if (checker != null && checker.isStopped()) {
                checker.start();
            }
        }
    }
}
