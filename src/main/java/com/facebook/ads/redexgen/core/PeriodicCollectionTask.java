/*
 * Adapts the scheduler's runPeriodic call to Runnable; each run delegates once and the task keeps
 * no state of its own.
 */
package com.facebook.ads.redexgen.core;

/**
 * Scheduled run of a periodic collection.
 */
public final class PeriodicCollectionTask implements Runnable {
    private final PeriodicCollectionScheduler scheduler;

    public PeriodicCollectionTask(PeriodicCollectionScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        this.scheduler.runPeriodic();
    }
}
