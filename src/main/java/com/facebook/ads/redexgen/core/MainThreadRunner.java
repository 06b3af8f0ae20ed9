package com.facebook.ads.redexgen.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: listener callbacks, view changes, and tasks that need the main
 * looper.
 */
public final class MainThreadRunner {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    // Always queued, so the caller returns before the runnable runs, even on the main thread.
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /**
     * Runs at once when called on the main thread, else queues it there. A caller on another
     * thread may block on the result (a FutureTask) without deadlock; a main-thread caller gets
     * it before this returns.
     */
    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
