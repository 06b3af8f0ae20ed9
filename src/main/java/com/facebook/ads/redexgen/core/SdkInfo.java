package com.facebook.ads.redexgen.core;

import android.os.Build;

/**
 * The platform API level the app runs on.
 */
public final class SdkInfo {
    private SdkInfo() {
    }

    public static String get() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
