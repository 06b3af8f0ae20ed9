/*
 * Stores the bidder token answer in a private preferences file whose name ProcessUtils makes
 * specific to the running process, so each process keeps its own value.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.internal.util.process.ProcessUtils;

/**
 * Per-process preferences of the library that the server's answers fill: the value the bidder
 * token answer carries (BidderTokenHelper).
 */
public final class SdkPreferences {
    private static final String PREFERENCES_NAME = "ads_sdk_preferences";
    private static final String RESPONSE_VALUE_KEY = "bidder_token_response";

    private final SharedPreferences preferences;

    private SdkPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SdkPreferences getInstance(Context context) {
        // Each call makes a new wrapper, but Android returns the same SharedPreferences object for
        // a given name.
        return new SdkPreferences(context.getSharedPreferences(ProcessUtils.getProcessSpecificName(PREFERENCES_NAME, context), Context.MODE_PRIVATE));
    }

    public void saveResponseValue(String value) {
        // apply writes to disk in the background and returns before the value is saved.
        this.preferences.edit().putString(RESPONSE_VALUE_KEY, value).apply();
    }
}
