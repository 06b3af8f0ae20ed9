package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.util.process.ProcessUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The settings the ad server can change, one store per process. The store is a JSON object kept
 * in memory and saved in a process-specific SharedPreferences file; a settings update from the
 * server (update) merges its keys in. Each static getter reads its own key, named after the
 * getter, and falls back to a default that keeps the normal code path running. Two helpers tell
 * facts of the screen and of an ad's context.
 */
public final class ViewUtils {
    private static final String PREFERENCES_NAME = "ads_remote_settings";
    private static final String STORED_SETTINGS_KEY = "settings";

    @Nullable
    private static volatile ViewUtils instance;

    private final SharedPreferences preferences;
    private volatile JSONObject values;

    private ViewUtils(SharedPreferences preferences) {
        this.preferences = preferences;
        this.values = load(preferences);
    }

    /**
     * The store of this process; the first call opens it with the given context.
     */
    public static ViewUtils A0J(Context context) {
        ViewUtils store = instance;
        if (store == null) {
            synchronized (ViewUtils.class) {
                store = instance;
                if (store == null) {
                    String name = ProcessUtils.getProcessSpecificName(PREFERENCES_NAME, context);
                    store = new ViewUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
                    instance = store;
                }
            }
        }
        return store;
    }

    /**
     * A stored text that is no JSON object counts as no settings at all.
     */
    private static JSONObject load(SharedPreferences preferences) {
        String stored = preferences.getString(STORED_SETTINGS_KEY, null);
        if (stored != null) {
            try {
                return new JSONObject(stored);
            } catch (JSONException e) {
                // Falls through to an empty store.
            }
        }
        return new JSONObject();
    }

    /**
     * Merges a settings object sent by the server: its keys replace stored ones, other keys keep
     * their values. The text must be a JSON object, otherwise nothing changes.
     */
    public void update(String settings) throws JSONException {
        JSONObject changes = new JSONObject(settings);
        synchronized (this) {
            JSONObject merged = new JSONObject(this.values.toString());
            Iterator<String> keys = changes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                merged.put(key, changes.get(key));
            }
            this.values = merged;
            this.preferences.edit().putString(STORED_SETTINGS_KEY, merged.toString()).apply();
        }
    }

    public double A1X(String key, double defaultValue) {
        return this.values.optDouble(key, defaultValue);
    }

    public float A1Y(String key, float defaultValue) {
        return (float) this.values.optDouble(key, defaultValue);
    }

    public int A1Z(String key, int defaultValue) {
        return this.values.optInt(key, defaultValue);
    }

    public long A1a(String key, long defaultValue) {
        return this.values.optLong(key, defaultValue);
    }

    @Nullable
    public String A1b(String key, @Nullable String defaultValue) {
        JSONObject current = this.values;
        if (!current.has(key) || current.isNull(key)) {
            return defaultValue;
        }
        return current.optString(key, defaultValue);
    }

    public boolean A1d(String key, boolean defaultValue) {
        return this.values.optBoolean(key, defaultValue);
    }

    // Start-up

    public static boolean isEarlyInitEnabled(Context context) {
        return A0J(context).A1d("isEarlyInitEnabled", false);
    }

    public static boolean isAutoInitEnabled(Context context) {
        return A0J(context).A1d("isAutoInitEnabled", false);
    }

    /**
     * Whether start-up also sends the bidder token.
     */
    public static boolean canInitialize(Context context) {
        return A0J(context).A1d("canInitialize", true);
    }

    /**
     * Whether a failing background task is reported (and swallowed) rather than left to the
     * crash guard.
     */
    public static boolean getLoggerSetting(Context context) {
        return A0J(context).A1d("getLoggerSetting", true);
    }

    /**
     * Interval in milliseconds of the buffered debug report; 0 or less turns it off.
     */
    public static long getReporterSetting(Context context) {
        return A0J(context).A1a("getReporterSetting", 600000L);
    }

    public static boolean isConfigCacheEnabled(Context context) {
        return A0J(context).A1d("isConfigCacheEnabled", true);
    }

    public static boolean isPreloadEnabled(Context context) {
        return A0J(context).A1d("isPreloadEnabled", true);
    }

    public static boolean isAdCacheEnabled(Context context) {
        return A0J(context).A1d("isAdCacheEnabled", true);
    }

    public static boolean isSettingsLoaderEnabled(Context context) {
        return A0J(context).A1d("isSettingsLoaderEnabled", true);
    }

    /**
     * Sampling rate handed to the start-up request; 0 while the server has set none.
     */
    public static int getSamplingValue(Context context) {
        return A0J(context).A1Z("getSamplingValue", 0);
    }

    /**
     * Fires the settings-loaded notice again on every later reload, not only the first.
     */
    public static boolean A0W(Context context) {
        return A0J(context).A1d("A0W", false);
    }

    // Requests and reports

    /**
     * Host put into the ad-request endpoint; null keeps the template's own host.
     */
    @Nullable
    public static String getEndpointHost(Context context) {
        return A0J(context).A1b("getEndpointHost", null);
    }

    /**
     * Host put into the beacon endpoint; null keeps the template's own host.
     */
    @Nullable
    public static String getBeaconHost(Context context) {
        return A0J(context).A1b("getBeaconHost", null);
    }

    /**
     * Reports (as a warning) an ad load tried while the device has no connection.
     */
    public static boolean isOfflineReportEnabled(Context context) {
        return A0J(context).A1d("isOfflineReportEnabled", true);
    }

    public static boolean isAdPrefetchEnabled(Context context) {
        return A0J(context).A1d("isAdPrefetchEnabled", true);
    }

    public static boolean isErrorReportingEnabled(Context context) {
        return A0J(context).A1d("isErrorReportingEnabled", true);
    }

    /**
     * Hands the events of an upload back to their source when the server answers with no body.
     */
    public static boolean A13(Context context) {
        return A0J(context).A1d("A13", true);
    }

    /**
     * Drops an upload batch the server refuses as too large instead of retrying it.
     */
    public static boolean A19(Context context) {
        return A0J(context).A1d("A19", true);
    }

    /**
     * Adds the detail field to image and cache events.
     */
    public static boolean A16(Context context) {
        return A0J(context).A1d("A16", true);
    }

    // Caches

    /**
     * Loads images through the disk cache instead of the plain bitmap cache.
     */
    public static boolean A1Q(Context context) {
        return A0J(context).A1d("A1Q", true);
    }

    /**
     * Attempts per disk-cache download.
     */
    public static int A04(Context context) {
        return A0J(context).A1Z("A04", 3);
    }

    /**
     * First decoder flag of the disk cache's bitmap decoder.
     */
    public static boolean A0Z(Context context) {
        return A0J(context).A1d("A0Z", false);
    }

    /**
     * Rewrites a cached image file as PNG after download.
     */
    public static boolean A1W(Context context) {
        return A0J(context).A1d("A1W", false);
    }

    /**
     * Milliseconds to wait for the lock of a cache file.
     */
    public static int getLockTimeout(Context context) {
        return A0J(context).A1Z("getLockTimeout", 5000);
    }

    public static boolean isImageResizeEnabled(Context context) {
        return A0J(context).A1d("isImageResizeEnabled", true);
    }

    /**
     * Images of this many bytes or more are not written to the bitmap cache.
     */
    public static int getMaxCachedImageSize(Context context) {
        return A0J(context).A1Z("getMaxCachedImageSize", 3145728);
    }

    /**
     * Skips caching an ad's media and reports it cached at once.
     */
    public static boolean A0y(Context context) {
        return A0J(context).A1d("A0y", false);
    }

    /**
     * Marks the ad's main image request with the extra tag.
     */
    public static boolean A0v(Context context) {
        return A0J(context).A1d("A0v", false);
    }

    // Ad display, clicks and impressions

    public static boolean shouldUseInAppBrowser(Context context) {
        return A0J(context).A1d("shouldUseInAppBrowser", true);
    }

    public static boolean isViewabilityEnabled(Context context) {
        return A0J(context).A1d("isViewabilityEnabled", true);
    }

    public static boolean isAreaBasedCheckEnabled(Context context) {
        return A0J(context).A1d("isAreaBasedCheckEnabled", true);
    }

    public static boolean isWindowFlagCheckEnabled(Context context) {
        return A0J(context).A1d("isWindowFlagCheckEnabled", true);
    }

    public static boolean isInvalidClickCheckEnabled(Context context) {
        return A0J(context).A1d("isInvalidClickCheckEnabled", true);
    }

    public static boolean isDelayedImpressionEnabled(Context context) {
        return A0J(context).A1d("isDelayedImpressionEnabled", true);
    }

    /**
     * The full-screen video reports a video that stays at one position while playing.
     */
    public static boolean isStallDetectionEnabled(Context context) {
        return A0J(context).A1d("isStallDetectionEnabled", true);
    }

    /**
     * Lays the rewarded-video screen out by orientation.
     */
    public static boolean A1C(Context context) {
        return A0J(context).A1d("A1C", false);
    }

    /**
     * Hands the rewarded-video end overlay to the details view instead of building it up front.
     */
    public static boolean A1H(Context context) {
        return A0J(context).A1d("A1H", false);
    }

    /**
     * True on screens of the large size class or bigger.
     */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * False once the activity the context wraps is finishing or destroyed; a context without an
     * activity stays valid.
     */
    public static boolean isValid(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                Activity activity = (Activity) current;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return true;
    }
}
