/*
 * A single listener for the whole process, created by registerActivityCallbacks, whose callbacks
 * overwrite each activity's entry with the code of its latest lifecycle event. getActivityStateMap
 * hands out the live map. unregisterActivityCallbacks detaches the listener and clears the static
 * slot, so a later registration creates a new one. The static slot is read and written under the
 * class lock.
 */
package com.facebook.ads.internal.util.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Early collector of activity states (1 created, 2 started, 3 resumed, 4 paused, 5 stopped,
 * 6 destroyed), registered by the public layer before the SDK starts; ActivityLifecycleTracker
 * takes the states over at init and unregisters it.
 */
public final class ANActivityLifecycleCallbacksListener implements Application.ActivityLifecycleCallbacks {
    @Nullable
    private static ANActivityLifecycleCallbacksListener sListener;
    /**
     * Weak keys let an activity be garbage-collected, and its entry then disappears. The
     * synchronized wrapper guards single calls from different threads, but iteration still needs
     * the map's own lock.
     */
    private final Map<Activity, Integer> activityStates =
            Collections.synchronizedMap(new WeakHashMap<Activity, Integer>());

    /**
     * Registers the one collector on the app's Application, unless one is registered already.
     */
    public static synchronized void registerActivityCallbacks(Context context) {
        Context appContext = context.getApplicationContext();
        // When the application context is not an Application, nothing is registered and the getter
        // keeps returning null.
        if (sListener == null && appContext instanceof Application) {
            sListener = new ANActivityLifecycleCallbacksListener();
            ((Application) appContext).registerActivityLifecycleCallbacks(sListener);
        }
    }

    @Nullable
    public static synchronized ANActivityLifecycleCallbacksListener getANActivityLifecycleCallbacksListener() {
        return sListener;
    }

    /**
     * Returns the live map, not a copy, so anyone iterating it must synchronize on the map.
     */
    public Map<Activity, Integer> getActivityStateMap() {
        return activityStates;
    }

    public void unregisterActivityCallbacks(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
        }
        // Clears the slot only if it still holds this instance, so an older listener never nulls
        // out a newer one.
        synchronized (ANActivityLifecycleCallbacksListener.class) {
            if (sListener == this) {
                sListener = null;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityStates.put(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStates.put(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityStates.put(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activityStates.put(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStates.put(activity, 5);
    }

    /**
     * Saving instance state leaves the recorded code unchanged.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed activity keeps code 6 until its key is garbage-collected.
        activityStates.put(activity, 6);
    }
}
