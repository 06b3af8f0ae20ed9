package com.facebook.ads.internal.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.core.AnalyticsHolder;

/**
 * Build facts of the library: its version name, and whether it runs as a debug build. The debug
 * flag follows the host app's debuggable flag, read from the app's ApplicationInfo once the SDK
 * has a current context; before that it is false.
 */
public final class BuildConfigApi {
    /**
     * Version of this library build; the same for every app that bundles it.
     */
    private static final String VERSION_NAME = "1.0.0";

    /**
     * The app's debuggable flag once read; null until a current SDK context has been seen.
     */
    @Nullable
    private static volatile Boolean debuggable;

    private BuildConfigApi() {
    }

    public static boolean isDebug() {
        Boolean known = debuggable;
        if (known != null) {
            return known;
        }
        Context context = AnalyticsHolder.getCurrent();
        if (context == null) {
            return false;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        boolean value = applicationInfo != null
                && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        debuggable = value;
        return value;
    }

    /**
     * The version is fixed at build time, so every context gets the same name.
     */
    public static String getVersionName(Context context) {
        return VERSION_NAME;
    }
}
