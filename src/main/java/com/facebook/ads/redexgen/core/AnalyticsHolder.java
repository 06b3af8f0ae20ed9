package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * Holds the app-level context of the current SDK initialisation, for code that has no context
 * of its own to log through.
 */
public final class AnalyticsHolder {
    @Nullable
    private static volatile AppContext2 current;

    private AnalyticsHolder() {
    }

    // Each initialisation call sets it again; the last one wins.
    public static void init(AppContext2 context) {
        current = context;
    }

    // Null until the SDK has been initialised.
    @Nullable
    public static AppContext2 getCurrent() {
        return current;
    }
}
