package com.facebook.ads.internal.settings;

import android.content.Context;
import android.os.Debug;
import android.support.annotation.Nullable;

/**
 * The settings an app sets through the public AdSettings class, kept in one thread-safe bundle
 * for the whole process, and read here by the library.
 */
public final class AdInternalSettings {
    public static final String TEST_MODE_KEY = "test_mode";
    public static final String URL_PREFIX_KEY = "url_prefix";
    public static final String DEBUG_BUILD_KEY = "debug_build";
    public static final String MEDIATION_SERVICE_KEY = "mediation_service";

    public static final MultithreadedBundleWrapper sSettingsBundle = new MultithreadedBundleWrapper();

    private AdInternalSettings() {
    }

    /**
     * True once the app has declared itself a debug build through AdSettings.setDebugBuild.
     */
    public static boolean isDebugBuild() {
        return sSettingsBundle.getBoolean(DEBUG_BUILD_KEY, false);
    }

    /**
     * True while a debugger is attached to this process.
     */
    public static boolean isDebuggerOn() {
        return Debug.isDebuggerConnected();
    }

    /**
     * Test mode is one switch for the whole process, whichever context asks.
     */
    public static boolean isTestMode(Context context) {
        return sSettingsBundle.getBoolean(TEST_MODE_KEY, false);
    }

    /**
     * Null or empty while the app has set no prefix.
     */
    @Nullable
    public static String getUrlPrefix() {
        return sSettingsBundle.getString(URL_PREFIX_KEY);
    }

    @Nullable
    public static String getMediationService() {
        return sSettingsBundle.getString(MEDIATION_SERVICE_KEY);
    }
}
