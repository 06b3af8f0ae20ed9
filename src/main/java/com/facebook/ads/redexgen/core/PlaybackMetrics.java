package com.facebook.ads.redexgen.core;

import android.os.Bundle;

/**
 * Watched-time counts of one kind of playback: progress updates since the last reset and in all,
 * updates that did not count (the condition failed), and the seconds that counted.
 */
public final class PlaybackMetrics {
    private static final String COUNT_KEY = "count";
    private static final String TOTAL_COUNT_KEY = "total_count";
    private static final String ERROR_COUNT_KEY = "error_count";
    private static final String TIME_KEY = "time";

    private int count;
    private int totalCount;
    private int errorCount;
    private double timeSeconds;

    /**
     * Counts one progress update of the given length; its seconds count only when counted is true.
     */
    public final void add(double seconds, boolean counted) {
        this.count++;
        this.totalCount++;
        if (counted) {
            this.timeSeconds += seconds;
        } else {
            this.errorCount++;
        }
    }

    /**
     * Starts a new span: everything but the total count goes back to zero.
     */
    public final void reset() {
        this.count = 0;
        this.errorCount = 0;
        this.timeSeconds = 0.0d;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final int getErrorCount() {
        return this.errorCount;
    }

    public final double getTimeSeconds() {
        return this.timeSeconds;
    }

    public final double getAverageSeconds() {
        return this.count == 0 ? 0.0d : this.timeSeconds / this.count;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(COUNT_KEY, this.count);
        bundle.putInt(TOTAL_COUNT_KEY, this.totalCount);
        bundle.putInt(ERROR_COUNT_KEY, this.errorCount);
        bundle.putDouble(TIME_KEY, this.timeSeconds);
        return bundle;
    }

    public final void restore(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        this.count = bundle.getInt(COUNT_KEY);
        this.totalCount = bundle.getInt(TOTAL_COUNT_KEY);
        this.errorCount = bundle.getInt(ERROR_COUNT_KEY);
        this.timeSeconds = bundle.getDouble(TIME_KEY);
    }
}
