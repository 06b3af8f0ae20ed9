package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.internal.util.process.ProcessUtils;

/**
 * Keeps the fallback URL of the latest ad answer for the app, in a process-specific preferences
 * file, so it outlives the process. An answer without one clears it.
 */
public final class FallbackUrlStore {
    private static final String PREFERENCES_NAME = "ads_fallback_url";
    private static final String FALLBACK_URL_KEY = "fallback_url";

    private FallbackUrlStore() {
    }

    public static void save(Context context, @Nullable String fallbackUrl) {
        SharedPreferences preferences = context.getSharedPreferences(
                ProcessUtils.getProcessSpecificName(PREFERENCES_NAME, context), Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(fallbackUrl)) {
            preferences.edit().remove(FALLBACK_URL_KEY).apply();
        } else {
            preferences.edit().putString(FALLBACK_URL_KEY, fallbackUrl).apply();
        }
    }
}
