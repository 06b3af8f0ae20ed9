/*
 * Base for ad tasks that load once. requestLoad notifies the listener, builds request parameters
 * carrying the impression tracker, and hands them to the subclass's applyParams. It then marks the
 * task started and logs a test-mode warning. Any call after that returns at once.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.Map;

public abstract class BaseAdTask {
    public static byte[] encodedStrings;
    /**
     * Set only after applyParams returns, so if applyParams throws, a later requestLoad runs the
     * whole sequence again, including onLoadStart.
     */
    public boolean started;
    public final AdContext adContext;
    public final AdListener adListener;
    public final ImpressionTracker impressionTracker;

    public abstract void applyParams(Map<String, String> map);

    public final void requestLoad() {
        if (this.started) {
            return;
        }
        // The listener is optional; without one the load still proceeds.
        if (this.adListener != null) {
            this.adListener.onLoadStart();
        }
        applyParams(new AdRequestBuilder().setImpressionTracker(this.impressionTracker).build());
        this.started = true;
        TestModeLogger.logTestWarning(this.adContext, decode(0, 17, 63));
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-13, 23, 26, 28, 15, 29, 29, 19, 25, 24, -54, 22, 25, 17, 17, 15, 14};
    }

    static {
        initEncodedStrings();
    }

    public BaseAdTask(AdContext adContext, AdListener adListener, ImpressionTracker impressionTracker) {
        this.adContext = adContext;
        this.adListener = adListener;
        this.impressionTracker = impressionTracker;
    }

    // Decodes a slice of the obfuscated string table.
    public static String decode(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, i, i2 + i);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Each byte in the slice is reduced by i3 and then 107, wrapping within byte range.
            copyOfRange[i4] = (byte) ((copyOfRange[i4] - i3) - 107);
        }
        return new String(copyOfRange);
    }
}
