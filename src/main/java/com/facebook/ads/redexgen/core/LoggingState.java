package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether a layout's one-time event log was sent, and the impression tracker whose viewability
 * goes with it.
 */
public final class LoggingState {
    private final AtomicBoolean done = new AtomicBoolean();
    @Nullable
    private ImpressionTracker impressionTracker;

    public boolean isDone() {
        return this.done.get();
    }

    public void markDone() {
        this.done.set(true);
    }

    @Nullable
    public ImpressionTracker getImpressionTracker() {
        return this.impressionTracker;
    }

    public void setImpressionTracker(@Nullable ImpressionTracker impressionTracker) {
        this.impressionTracker = impressionTracker;
    }
}
