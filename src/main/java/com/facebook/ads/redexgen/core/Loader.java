/*
 * Runs one loadable task at a time on a single-thread executor named by the constructor argument,
 * keeping the current task and any fatal error in shared fields. startLoading must be called on a
 * thread that has a Looper, and that looper is handed to the task. maybeThrowError rethrows a
 * stored fatal error or defers to the task. release cancels work, queues an optional callback and
 * shuts the executor down.
 */
package com.facebook.ads.redexgen.core;

import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public final class Loader implements LoaderErrorThrower {
    public LoaderTask<? extends Loadable> currentTask;
    public IOException fatalError;
    public final ExecutorService downloadExecutorService;

    public Loader(String str) {
        this.downloadExecutorService = Util.newSingleThreadExecutor(str);
    }

    public static LoaderTask getCurrentTask(Loader loader) {
        return loader.currentTask;
    }

    public static LoaderTask setCurrentTask(Loader loader, LoaderTask task) {
        loader.currentTask = task;
        return task;
    }

    public static IOException setFatalError(Loader loader, IOException e) {
        loader.fatalError = e;
        return e;
    }

    public static ExecutorService getDownloadExecutorService(Loader loader) {
        return loader.downloadExecutorService;
    }

    public final <T extends Loadable> long startLoading(T loadable, LoaderCallback<T> callback, int minRetryCount) {
        Looper myLooper = Looper.myLooper();
        // Precondition: the calling thread must have a Looper, or checkState fails.
        Assertions.checkState(myLooper != null);
        // Clears any previous failure so it is not rethrown for the new load.
        this.fatalError = null;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The task starts with zero delay; the same start time is given to the task and returned
        // to the caller.
        new LoaderTask<>(this, myLooper, loadable, callback, minRetryCount, elapsedRealtime).start(0L);
        return elapsedRealtime;
    }

    public final void cancelLoading() {
        // There is no null check here, so this may only be called while isLoading() is true.
        this.currentTask.cancel(false);
    }

    public final void maybeThrowError(int minRetryCount) throws IOException {
        // A stored fatal error takes precedence over the current task's own error state.
        if (this.fatalError != null) {
            throw this.fatalError;
        }
        if (this.currentTask != null) {
            LoaderTask<? extends Loadable> task = this.currentTask;
            // Integer.MIN_VALUE selects the task's own retry count.
            if (minRetryCount == Integer.MIN_VALUE) {
                minRetryCount = this.currentTask.defaultMinRetryCount;
            }
            task.maybeThrowError(minRetryCount);
        }
    }

    public final void release(@Nullable ReleaseCallback callback) {
        if (this.currentTask != null) {
            // Cancelling with true is the release form of cancel, unlike the false used by
            // cancelLoading.
            this.currentTask.cancel(true);
        }
        if (callback != null) {
            // The callback is queued before shutdown, so it runs after work already submitted;
            // shutdown rejects any later submission.
            this.downloadExecutorService.execute(new ReleaseTask(callback));
        }
        this.downloadExecutorService.shutdown();
    }

    /**
     * True whenever a task is recorded, whatever its progress.
     */
    public final boolean isLoading() {
        return this.currentTask != null;
    }
}
