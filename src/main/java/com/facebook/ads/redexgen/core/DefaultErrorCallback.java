package com.facebook.ads.redexgen.core;

import android.util.Log;

/**
 * The ErrorCallback installed at start-up: logs a failed task with its class and, when the task
 * was built in debug mode, the place it was created.
 */
public final class DefaultErrorCallback implements ErrorCallback {
    private static final String TAG = DefaultErrorCallback.class.getSimpleName();

    @Override
    public void onError(Throwable th, SafeRunnable2 task) {
        Log.e(TAG, task.getClass().getName(), th);
        ErrorLogger3 record = task.getLogger();
        if (record != null) {
            Log.e(TAG, task.getClass().getName(), record.getCreationSite());
        }
    }
}
