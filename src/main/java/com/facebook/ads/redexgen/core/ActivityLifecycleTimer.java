/*
 * Times an action tied to an activity and reports it as an event through the ad config. A caller
 * gets an instance from create, then calls start with an event name, may call setResult, and calls
 * finish last. start records the start time and registers the lifecycle callbacks with the
 * application. finish logs the start and end times with the result, then unregisters the
 * callbacks. If start finds no callbacks or application, it logs at once with -1 times and
 * CANNOT_TRACK.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ActivityLifecycleTimer {
    /**
     * Filled by the static initializer before any decode call can read it.
     */
    public static byte[] encodedStrings;
    public long startTimeMs = 0;
    @Nullable
    public String eventName = null;
    @Nullable
    public ActionResult result = null;
    public final AdConfig3 adConfig;
    @Nullable
    public Application application;
    @Nullable
    public LifecycleCallbacks lifecycleCallbacks;

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-61, -68, -72, -51, -68, -74, -53, -64, -60, -68, -55, -56, -54, -46, -58, -37, -48, -44, -52, 1, 7, 6, -11, 1, -1, -9};
    }

    static {
        initEncodedStrings();
    }

    /**
     * Keeps the activity's application so the same callbacks object can be registered in start and
     * unregistered in finish; that object is handed this timer.
     */
    public ActivityLifecycleTimer(AdConfig3 adConfig3, Activity activity, int i) {
        this.adConfig = adConfig3;
        this.application = activity.getApplication();
        this.lifecycleCallbacks = new LifecycleCallbacks(activity, this);
    }

    /**
     * Both times are epoch milliseconds, or -1 when tracking was not possible; the result key is
     * added only for a non-null result, so the logged map has two or three entries.
     */
    private void logTiming(String str, long j, long j2, @Nullable ActionResult actionResult) {
        Map<String, String> map = new HashMap<>();
        map.put(decode(0, 10, 1), Long.toString(j));
        map.put(decode(10, 9, 17), Long.toString(j2));
        if (actionResult != null) {
            map.put(decode(19, 7, 60), actionResult.name());
        }
        this.adConfig.logEvent(str, map);
    }

    // Activity lifecycle callbacks need API level 14.
    @VisibleForTesting
    @Nullable
    public static ActivityLifecycleTimer createForApiLevel(AdConfig3 adConfig3, Activity activity, int i) {
        // A null activity or an API level below 14 yields null, so callers of create must handle
        // null; for example SDK_INT 13 returns null.
        if (activity != null && i >= 14) {
            return new ActivityLifecycleTimer(adConfig3, activity, i);
        }
        return null;
    }

    public static ActivityLifecycleTimer create(AdConfig3 adConfig3, Activity activity) {
        return createForApiLevel(adConfig3, activity, Build.VERSION.SDK_INT);
    }

    // Decodes a slice of the obfuscated string table.
    public static String decode(int i, int i2, int i3) {
        // Takes i2 bytes starting at i, subtracts i3 and then 86 from each byte with byte
        // wrap-around, and builds a String with the platform charset.
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, i, i2 + i);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            copyOfRange[i4] = (byte) ((copyOfRange[i4] - i3) - 86);
        }
        return new String(copyOfRange);
    }

    @TargetApi(14)
    public final void finish() {
        // Logs even if start was never called, in which case the start time is 0 and the event
        // name is null.
        logTiming(this.eventName, this.startTimeMs, System.currentTimeMillis(), this.result);
        Application application = this.application;
        // After the first finish both fields are null, so a second call logs again but skips
        // unregistering.
        if (application != null && this.lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            // With these cleared, a later start takes the CANNOT_TRACK path instead of registering
            // again.
            this.lifecycleCallbacks = null;
            this.application = null;
        }
    }

    public final void setResult(@Nullable ActionResult actionResult) {
        this.result = actionResult;
    }

    @TargetApi(14)
    public final void start(String str) {
        this.eventName = str;
        if (this.lifecycleCallbacks != null && this.application != null) {
            this.startTimeMs = System.currentTimeMillis();
            this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            return;
        }
        // Reached when the timer was already finished, because the constructor sets both fields.
        logTiming(str, -1, -1, ActionResult.CANNOT_TRACK);
    }
}
