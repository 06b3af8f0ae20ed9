package com.facebook.ads.redexgen.core;

import android.content.Context;

/**
 * Server setting of the SDK crash handler (see AdsInitializer.installCrashHandler), read from the
 * settings store of ViewUtils under a key named after the getter.
 */
public final class CrashSettings {
    private CrashSettings() {
    }

    public static boolean isCrashHandlerEnabled(Context context) {
        return ViewUtils.A0J(context).A1d("isCrashHandlerEnabled", true);
    }
}
