/*
 * Tracks the lifecycle state of every Activity in a static weak map fed by Application callbacks,
 * and reports which one is resumed. init must be called first: it stores the contexts and copies
 * the states already collected by ANActivityLifecycleCallbacksListener. It then unregisters that
 * listener and registers a new tracker instance. Each callback overwrites the activity's state
 * code, and creation also notifies the registered ActivityListener objects. getCurrentActivity
 * prefers the resumed entry in the map, falls back to ActivityFinder, and logs an event when the
 * two results differ.
 */
package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.util.common.ANActivityLifecycleCallbacksListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityLifecycleTracker
    implements Application.ActivityLifecycleCallbacks  {

    /**
     * Synchronized list; onActivityCreated holds its lock while iterating, as
     * Collections.synchronizedList requires for iteration.
     */
    public final static List<ActivityListener> listeners;
    // States: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
    public static final Map<Activity, Integer> activityStates = Collections.synchronizedMap(new WeakHashMap<Activity, Integer>());
    /**
     * Set by init; getCurrentActivity skips its disagreement log while this is still null.
     */
    public static AppContext2 adContext;
    public static Context appContext;

    public static byte[] stringData;

    public static void initStringData() {
        stringData = new byte[] {116, 118, 97, 74, 96, 97, 124, 121, 107, 103, 6, 36, 51, 46, 49, 46, 51, 62, 125, 103, 56, 20, 21, 24, 14, 9, 9, 30, 21, 15, 91, 22, 20, 31, 18, 29, 18, 24, 26, 15, 18, 20, 21, 91, 30, 3, 24, 30, 11, 15, 18, 20, 21, 91, 15, 19, 9, 20, 12, 21, 31, 14, 9, 18, 21, 28, 91, 9, 30, 28, 18, 8, 15, 30, 9, 58, 24, 15, 18, 13, 18, 15, 2, 56, 26, 23, 23, 25, 26, 24, 16, 8, 55, 18, 8, 15, 30, 21, 30, 9, 58, 43, 50, 10, 59, 47, 41, 63, 62, 122, 59, 57, 46, 51, 44, 51, 46, 35, 122, 51, 41, 122, 52, 53, 46, 122, 40, 63, 41, 47, 55, 63, 62, 116, 117, 68, 68, 119, 91, 90, 64, 81, 76, 64, 20, 93, 71, 20, 90, 91, 64, 20, 117, 68, 68, 88, 93, 87, 85, 64, 93, 91, 90, 26, 5, 9, 91, 76, 79, 19, 9, 13, 47, 56, 37, 58, 37, 56, 53, 108, 40, 37, 63, 47, 62, 41, 60, 45, 34, 47, 37, 41, 63, 98, 15, 56, 46, 103, 125, 88, 123, 115, 55, 118, 116, 99, 126, 97, 126, 99, 110, 55, 100, 99, 118, 99, 114, 45, 55};
    }

    static {
        initStringData();
        // Filled after initStringData within the same static block, so both are ready before any
        // static method runs.
        listeners = Collections.synchronizedList(new ArrayList<ActivityListener>());
    }

    /**
     * Synchronized on the class; each call registers another tracker instance with the
     * Application.
     */
    @SuppressWarnings("AccessStaticViaInstance")
    public static synchronized void init(final AppContext2 appContext2) {
        adContext = appContext2;
        appContext = appContext2.getApplicationContext();

        // Take over the states already collected by the external listener,
        // then track lifecycle callbacks directly.
        if (appContext instanceof Application) {
            final ANActivityLifecycleCallbacksListener anActivityLifecycleCallbacksListener =
                ANActivityLifecycleCallbacksListener.getANActivityLifecycleCallbacksListener();
            if (anActivityLifecycleCallbacksListener != null) {

                final Map<Activity,Integer> activityStateMap =
                    anActivityLifecycleCallbacksListener.getActivityStateMap();
                // Holding the source map's lock during putAll keeps out writers that lock the same
                // map. If a ConcurrentModificationException still occurs, it is logged and the
                // copy may be partial.
                synchronized (activityStateMap) {
                    try {
                        activityStates.putAll(activityStateMap);
                    } catch (ConcurrentModificationException e) {
                        appContext2.getErrorLogger().logError(
                            decode(0, 8, 127),
                            LogLevel.CONCURRENT_MODIFICATION,
                            new ErrorInfo2(decode(20, 80, 17)));
                    }
                }

                // The old listener is unregistered only after its states have been copied, so they
                // are handed over before it stops receiving callbacks.
                anActivityLifecycleCallbacksListener
                    .unregisterActivityCallbacks(appContext2);
            }

            ((Application) appContext)
                .registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        } else {
            // Without an Application context no lifecycle callbacks can be registered
            appContext2.getErrorLogger().logError(
                decode(100, 3, 49),
                LogLevel.NON_APPLICATION_CONTEXT,
                new ErrorInfo2(decode(134, 30, 94)));
        }
    }

    @Nullable
    public static synchronized Activity getCurrentActivity() {
        Activity resumedActivity = null;
        // Iterating a Collections.synchronizedMap view requires holding the map's lock.
        synchronized (activityStates) {
            for (Map.Entry<Activity, Integer> entry : activityStates.entrySet()) {
                // State 3 means resumed; if several activities are marked resumed, the first in
                // WeakHashMap iteration order wins.
                if (entry.getValue() == 3) {
                    resumedActivity = entry.getKey();
                    break;
                }
            }
        }

        // The reflective lookup is skipped only when a resumed activity was found on API 28 or
        // later. For example, on API 26 it still runs to cross-check a found activity, and with no
        // resumed entry it runs on any API level.
        boolean fetchActivityWorkaround = !(resumedActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);
        Activity resumedActivityViaHack = null;
        if (fetchActivityWorkaround) {
            resumedActivityViaHack = ActivityFinder.getCurrentActivity();
        }

        // Compares by reference and only when the fallback ran; a mismatch is logged as an event
        // at level 1, not as an error.
        if (adContext != null && fetchActivityWorkaround && resumedActivity != resumedActivityViaHack) {
            final ErrorInfo2 errorInfo = new ErrorInfo2(
                decode(171, 23, 38),
                decode(194, 5, 55)
                    + resumedActivity
                    + decode(164, 7, 67)
                    + resumedActivityViaHack);
            errorInfo.setLevel(1);
            adContext.getErrorLogger().logEvent(
                decode(0, 8, 127),
                LogLevel.ACTIVITY_STATE,
                errorInfo);
        }

        // The map's answer wins; the reflective result is returned only when the map had no
        // resumed activity.
        return resumedActivity != null ? resumedActivity : resumedActivityViaHack;
    }

    public static void addListener(final ActivityListener listener) {
        // There is no duplicate check, so adding the same listener twice makes onActivityCreated
        // notify it twice.
        listeners.add(listener);
    }

    @Override
    public final void onActivityCreated(
        final Activity activity, final Bundle bundle) {
        // Callbacks only overwrite the state code; onActivityPaused is the only callback that
        // checks the previous state.
        activityStates.put(activity, 1);
        synchronized (listeners) {
            for (ActivityListener listener : listeners) {
                listener.onActivityCreated(activity, bundle);
            }
        }
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        // Destroyed activities stay in the map with state 6 until their weak key is cleared.
        activityStates.put(activity, 6);
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        final Integer value = activityStates.get(activity);
        // Logs at level 0 when a pause arrives for an activity not recorded as resumed, for
        // example one resumed before init copied any state. The state is still set to 4
        // afterwards.
        if (value == null || value != 3) {
            final ErrorInfo2 errorInfo = new ErrorInfo2(
                decode(103, 31, 48),
                decode(199, 20, 125)
                    + value
                    + decode(8, 12, 45)
                    + activity);
            errorInfo.setLevel(0);
            adContext.getErrorLogger().logError(
                decode(0, 8, 127),
                LogLevel.ACTIVITY_STATE,
                errorInfo);
        }
        activityStates.put(activity, 4);
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        activityStates.put(activity, 3);
    }

    @Override
    public final void onActivitySaveInstanceState(
        final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        activityStates.put(activity, 2);
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        activityStates.put(activity, 5);
    }

    public static String decode(final int index, final int length, final int key) {
        // Same slicing rules as in ActivityFinder: an index past the end throws, and an overrun is
        // padded with zero bytes.
        byte[] bytes = Arrays.copyOfRange(stringData, index, index + length);
        for (int i = 0; i < bytes.length; i++) {
            // XOR with key and 106 leaves each byte within byte range, so no wrap-around handling
            // is needed.
            bytes[i] = (byte) (bytes[i] ^ key ^ 106);
        }
        return new String(bytes);
    }
}
