package com.facebook.ads.redexgen.core;

import android.os.SystemClock;

/**
 * Debug record of one SafeRunnable2 task: where and when it was created, and when its run
 * started, so slow or failing tasks can be traced to their origin.
 */
public final class ErrorLogger3 {
    private final ThreadNameException creationSite;
    private final long createdAtMs = SystemClock.elapsedRealtime();
    private volatile long startedAtMs = -1;

    public ErrorLogger3(ThreadNameException creationSite) {
        this.creationSite = creationSite;
    }

    public ThreadNameException getCreationSite() {
        return this.creationSite;
    }

    // Marks the run start; returns how long the task waited since creation, in ms.
    public long markStarted() {
        this.startedAtMs = SystemClock.elapsedRealtime();
        return this.startedAtMs - this.createdAtMs;
    }

    // Returns how long the run took since markStarted, in ms, or -1 if it was never marked.
    public long markEnded() {
        long started = this.startedAtMs;
        return started < 0 ? -1 : SystemClock.elapsedRealtime() - started;
    }
}
