package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's shared executors. Idle threads end after a keep-alive, so an idle process holds no
 * pool thread. A throwable that escapes a task is reported through the error logger of the
 * context given to initialize; SafeRunnable2 tasks catch their own failures before that.
 */
public final class ThreadPools {
    private static final long KEEP_ALIVE_SECONDS = 30;

    @Nullable
    private static volatile AppContext2 reportContext;

    /**
     * One thread: initialisation steps (the completion of SDK start-up, the event logger's
     * start-up work) run one after another, in the order they were queued.
     */
    public static final Executor INIT = newPool(1, 1, new LinkedBlockingQueue<Runnable>(), "init");

    /**
     * General background work. Grows a thread per waiting task, so a slow task never delays
     * another one.
     */
    public static final Executor BACKGROUND = newPool(0, Integer.MAX_VALUE, new SynchronousQueue<Runnable>(), "background");

    private ThreadPools() {
    }

    /**
     * Failures escaping pool tasks from now on are reported through this context's error logger.
     * A later call replaces the context.
     */
    public static void initialize(AppContext2 appContext) {
        reportContext = appContext;
    }

    /**
     * Downloads of one media batch run here in parallel, a few at a time; their callers wait on
     * the returned futures.
     */
    public static ExecutorService A02() {
        return DownloadPool.POOL;
    }

    /**
     * Media batches run here one at a time. A batch waits for its downloads on A02(), a different
     * pool, so a waiting batch never holds a thread a download needs.
     */
    public static Executor A03() {
        return BatchPool.POOL;
    }

    private static ThreadPoolExecutor newPool(int core, int max, BlockingQueue<Runnable> queue, String name) {
        ThreadPoolExecutor pool = new ReportingPool(core, max, queue, name);
        if (core > 0) {
            pool.allowCoreThreadTimeOut(true);
        }
        return pool;
    }

    // Created on first use only.
    private static final class DownloadPool {
        static final int SIZE = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
        static final ExecutorService POOL = newPool(SIZE, SIZE, new LinkedBlockingQueue<Runnable>(), "download");
    }

    private static final class BatchPool {
        static final Executor POOL = newPool(1, 1, new LinkedBlockingQueue<Runnable>(), "batch");
    }

    /**
     * A pool of named threads that reports a throwable ending one of its tasks. Tasks given
     * through submit() keep their throwable in the returned future and are not reported here.
     */
    private static final class ReportingPool extends ThreadPoolExecutor {
        ReportingPool(int core, int max, BlockingQueue<Runnable> queue, String name) {
            // The factory's pools reference is left null: these pools are static and no ThreadPools
            // instance exists.
            super(core, max, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, new NamedThreadFactory(null, name));
        }

        @Override
        protected void afterExecute(Runnable task, Throwable th) {
            super.afterExecute(task, th);
            AppContext2 context = reportContext;
            if (th != null && context != null) {
                context.getErrorLogger().logException(th);
            }
        }
    }
}
