package com.facebook.ads.redexgen.core;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Per-object kill switch: an object whose code threw has the throwable reported and is from then
 * on skipped by its guarded entry points. Objects are held weakly, so a disabled object can still
 * be collected.
 */
public final class CrashGuard {
    private static final String TAG = CrashGuard.class.getSimpleName();
    private static final Set<Object> disabled = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    private CrashGuard() {
    }

    // True once handleThrowable was called for this object.
    public static boolean isDisabled(Object owner) {
        return disabled.contains(owner);
    }

    /**
     * Disables the owner and reports the throwable through the current SDK context's error logger
     * (logcat before initialisation). Never throws, so it is safe in the last catch of a task.
     */
    public static void handleThrowable(Throwable th, Object owner) {
        disabled.add(owner);
        try {
            AppContext2 context = AnalyticsHolder.getCurrent();
            if (context != null) {
                context.getErrorLogger().logException(th);
            } else {
                Log.e(TAG, owner.getClass().getName(), th);
            }
        } catch (Throwable reportFailure) {
            Log.e(TAG, owner.getClass().getName(), reportFailure);
        }
    }
}
