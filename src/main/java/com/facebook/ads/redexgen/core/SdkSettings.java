package com.facebook.ads.redexgen.core;

import android.content.Context;

/**
 * Remote settings of the user agent, read from the settings store (ViewUtils.A0J) with a default
 * for when the server sent none.
 */
public final class SdkSettings {
    private static final long DEFAULT_USER_AGENT_CACHE_DURATION_MS = 24L * 60 * 60 * 1000;

    private SdkSettings() {
    }

    /**
     * How long a user agent stored by an earlier session may be reused; 0 or less turns the stored
     * copy off.
     */
    public static long getUserAgentCacheDurationMs(Context context) {
        return ViewUtils.A0J(context).A1a("user_agent_cache_duration_ms", DEFAULT_USER_AGENT_CACHE_DURATION_MS);
    }

    /**
     * Whether the user agent names the app (package, version name and code).
     */
    public static boolean isAppInfoInUserAgentEnabled(Context context) {
        return ViewUtils.A0J(context).A1d("user_agent_app_info_enabled", true);
    }
}
