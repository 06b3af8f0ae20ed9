/*
 * Runs one Loadable for a Loader through a small state machine spread over two threads. start
 * registers this task as the Loader's current task, then hands it to the download executor, either
 * at once or through a delayed MSG_START. run executes on the executor thread and reports its
 * outcome back as a message. handleMessage runs on the Looper thread: it clears the current task,
 * calls the callback and, if the callback asks, starts again with a delay. cancel may arrive at
 * any point, and released turns every later message into a no-op.
 */
package com.facebook.ads.redexgen.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.io.IOException;

/**
 * One load of a Loader: runs the Loadable on the Loader's thread and reports the outcome to the
 * callback on the Looper it was started from, retrying after errors as the callback asks.
 */
public final class LoaderTask<T extends Loadable> extends Handler implements Runnable {
    private static final int MSG_START = 0;
    private static final int MSG_CANCEL = 1;
    private static final int MSG_END_OF_SOURCE = 2;
    private static final int MSG_IO_EXCEPTION = 3;
    private static final int MSG_FATAL_ERROR = 4;

    public final int defaultMinRetryCount;
    private final Loader loader;
    private final T loadable;
    private final long startTimeMs;
    /**
     * This becomes null once a release has reported its cancellation. handleMessage returns before
     * using it when released is set.
     */
    private LoaderCallback<T> callback;
    private IOException currentError;
    private int errorCount;
    /**
     * Written by the executor thread in run and read by cancel on the Looper thread, which is why
     * it is volatile.
     */
    private volatile Thread executorThread;
    private volatile boolean canceled;
    private volatile boolean released;

    public LoaderTask(Loader loader, Looper looper, T loadable, LoaderCallback<T> callback,
            int defaultMinRetryCount, long startTimeMs) {
        super(looper);
        this.loader = loader;
        this.loadable = loadable;
        this.callback = callback;
        this.defaultMinRetryCount = defaultMinRetryCount;
        this.startTimeMs = startTimeMs;
    }

    /**
     * Throws the last load error once more than minRetryCount attempts failed.
     */
    public void maybeThrowError(int minRetryCount) throws IOException {
        // Only an error kept since the last start counts. execute and cancel clear currentError,
        // so a running or canceled load never throws here.
        if (this.currentError != null && this.errorCount > minRetryCount) {
            throw this.currentError;
        }
    }

    public void start(long delayMillis) {
        // A Loader runs one task at a time. finish clears the slot in handleMessage before any
        // retry calls start again, so this check holds on retries.
        Assertions.checkState(Loader.getCurrentTask(this.loader) == null);
        Loader.setCurrentTask(this.loader, this);
        if (delayMillis > 0) {
            sendEmptyMessageDelayed(MSG_START, delayMillis);
        } else {
            execute();
        }
    }

    /**
     * Stops the load. A released task tells the callback at once and never again.
     */
    public void cancel(boolean released) {
        this.released = released;
        this.currentError = null;
        // If the start is still only scheduled, the load never reached the executor, so removing
        // the message is enough. The cancellation is then reported through MSG_CANCEL.
        if (hasMessages(MSG_START)) {
            removeMessages(MSG_START);
            if (!released) {
                sendEmptyMessage(MSG_CANCEL);
            }
        } else {
            // The flag makes run skip load if it has not begun yet. cancelLoad and the interrupt
            // stop a load that is already running.
            this.canceled = true;
            this.loadable.cancelLoad();
            if (this.executorThread != null) {
                this.executorThread.interrupt();
            }
        }
        if (released) {
            finish();
            long nowMs = SystemClock.elapsedRealtime();
            // A release reports at once with released set to true, because handleMessage ignores
            // every message afterwards.
            this.callback.onLoadCanceled(this.loadable, nowMs, nowMs - this.startTimeMs, true);
            this.callback = null;
        }
    }

    @Override
    public void run() {
        try {
            // The thread is stored before load runs, so a cancel arriving meanwhile can interrupt
            // it.
            this.executorThread = Thread.currentThread();
            if (!this.canceled) {
                this.loadable.load();
            }
            if (!this.released) {
                // This message is also sent when load was skipped because of a cancel.
                // handleMessage then sees canceled and reports a cancellation instead of
                // completion.
                sendEmptyMessage(MSG_END_OF_SOURCE);
            }
        } catch (IOException e) {
            if (!this.released) {
                obtainMessage(MSG_IO_EXCEPTION, e).sendToTarget();
            }
        } catch (InterruptedException e) {
            // Only a cancel interrupts the load thread.
            if (!this.released) {
                sendEmptyMessage(MSG_END_OF_SOURCE);
            }
        } catch (Exception e) {
            if (!this.released) {
                // Any other exception is wrapped as an IOException, so the callback always
                // receives an IOException.
                obtainMessage(MSG_IO_EXCEPTION, new IOException(e)).sendToTarget();
            }
        } catch (Error e) {
            if (!this.released) {
                obtainMessage(MSG_FATAL_ERROR, e).sendToTarget();
            }
            // The Error is rethrown on the executor thread as well, after being posted for the
            // Looper thread.
            throw e;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.released) {
            return;
        }
        if (msg.what == MSG_START) {
            execute();
            return;
        }
        if (msg.what == MSG_FATAL_ERROR) {
            // This rethrows on the Looper thread the Error that ended the load.
            throw (Error) msg.obj;
        }
        finish();
        long nowMs = SystemClock.elapsedRealtime();
        long durationMs = nowMs - this.startTimeMs;
        // Whatever message arrives, a canceled task reports a cancellation rather than completion
        // or error.
        if (this.canceled) {
            this.callback.onLoadCanceled(this.loadable, nowMs, durationMs, false);
            return;
        }
        switch (msg.what) {
            case MSG_CANCEL:
                this.callback.onLoadCanceled(this.loadable, nowMs, durationMs, false);
                break;
            case MSG_END_OF_SOURCE:
                try {
                    this.callback.onLoadCompleted(this.loadable, nowMs, durationMs);
                } catch (RuntimeException e) {
                    // An exception thrown by the completion callback is not propagated. It is
                    // stored as the Loader's fatal error.
                    Loader.setFatalError(this.loader, new IOException(e));
                }
                break;
            case MSG_IO_EXCEPTION:
                this.currentError = (IOException) msg.obj;
                int retryAction = this.callback.onLoadError(this.loadable, nowMs, durationMs, this.currentError);
                if (retryAction == LoaderCallback.DONT_RETRY_FATAL) {
                    Loader.setFatalError(this.loader, this.currentError);
                } else if (retryAction != LoaderCallback.DONT_RETRY) {
                    // RETRY_RESET_ERROR_COUNT sets the count to 1, so the next start has no delay.
                    // Plain RETRY after three errors reaches 4, which gives a delay of 3000 ms.
                    this.errorCount = retryAction == LoaderCallback.RETRY_RESET_ERROR_COUNT ? 1 : this.errorCount + 1;
                    // 0 s, 1 s, 2 s ... between attempts, at most 5 s.
                    start(Math.min((this.errorCount - 1) * 1000L, 5000L));
                }
                break;
            default:
                break;
        }
    }

    private void execute() {
        this.currentError = null;
        // The runnable passed here is the current task, which start just set to this task.
        Loader.getDownloadExecutorService(this.loader).execute(Loader.getCurrentTask(this.loader));
    }

    private void finish() {
        // Freeing the slot lets a new or retried task start.
        Loader.setCurrentTask(this.loader, null);
    }
}
