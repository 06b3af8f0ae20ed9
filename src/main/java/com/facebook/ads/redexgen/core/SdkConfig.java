package com.facebook.ads.redexgen.core;

import android.content.Context;

/**
 * Server settings of how stack traces in error reports are shaped (see
 * StackTraceUtil.getFormattedStackTrace). Read from the settings store of ViewUtils; each key is
 * named after its getter.
 */
public final class SdkConfig {
    private SdkConfig() {
    }

    /**
     * Lines kept from each end of a trace; a negative value keeps all.
     */
    public static int getStackTraceMaxLines(Context context) {
        return ViewUtils.A0J(context).A1Z("getStackTraceMaxLines", 50);
    }

    /**
     * Characters kept of each trace line; a negative value keeps all.
     */
    public static int getStackTraceMaxLineLength(Context context) {
        return ViewUtils.A0J(context).A1Z("getStackTraceMaxLineLength", 500);
    }

    public static boolean shouldCollapseRepeatedFrames(Context context) {
        return ViewUtils.A0J(context).A1d("shouldCollapseRepeatedFrames", true);
    }
}
