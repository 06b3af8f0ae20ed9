package com.facebook.ads.redexgen.core;

import android.util.Log;

/**
 * Debug tracking of SafeRunnable2 tasks (only while SafeRunnable2's debug flag is on): a task that
 * waited or ran longer than a threshold is logged with the place where it was created.
 */
public final class ThreadTracker {
    private static final String TAG = ThreadTracker.class.getSimpleName();
    private static final long SLOW_TASK_MS = 1000;

    private ThreadTracker() {
    }

    public static ErrorLogger3 createLogger(ThreadNameException creationSite) {
        return new ErrorLogger3(creationSite);
    }

    // A task built while the debug flag was off has no record and is not tracked.
    public static void onRunStart(SafeRunnable2 task) {
        ErrorLogger3 record = task.getLogger();
        if (record == null) {
            return;
        }
        long waitedMs = record.markStarted();
        if (waitedMs > SLOW_TASK_MS) {
            Log.w(TAG, task.getClass().getName() + " waited " + waitedMs + " ms to run", record.getCreationSite());
        }
    }

    public static void onRunEnd(SafeRunnable2 task) {
        ErrorLogger3 record = task.getLogger();
        if (record == null) {
            return;
        }
        long ranMs = record.markEnded();
        if (ranMs > SLOW_TASK_MS) {
            Log.w(TAG, task.getClass().getName() + " ran " + ranMs + " ms", record.getCreationSite());
        }
    }
}
