/*
 * Collects one source string and seven long measurements through chainable setters, each storing
 * its value and returning the same builder, then passes them all to the PageLoadTimings
 * constructor in build(). Setters can be called in any order or more than once, and the last value
 * wins. build() can be called again to make a fresh record from the current values.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.PageLoadTimings;

/**
 * Builds the landing page's load-timing record (X PageLoadTimings) for the page's first URL; a value not set
 * stays -1.
 */
public final class ViewabilityStatsBuilder {
    private final String source;
    /**
     * -1 is the unset marker, so passing -1 to a setter looks the same as never calling it.
     */
    private long startTime = -1L;
    private long endTime = -1L;
    private long duration = -1L;
    private long count = -1L;
    private long errors = -1L;
    private long bytes = -1L;
    private long retries = -1L;

    public ViewabilityStatsBuilder(String source) {
        this.source = source;
    }

    public ViewabilityStatsBuilder setStartTime(long value) {
        this.startTime = value;
        return this;
    }

    public ViewabilityStatsBuilder setEndTime(long value) {
        this.endTime = value;
        return this;
    }

    public ViewabilityStatsBuilder setDuration(long value) {
        this.duration = value;
        return this;
    }

    public ViewabilityStatsBuilder setCount(long value) {
        this.count = value;
        return this;
    }

    public ViewabilityStatsBuilder setErrors(long value) {
        this.errors = value;
        return this;
    }

    public ViewabilityStatsBuilder setBytes(long value) {
        this.bytes = value;
        return this;
    }

    public ViewabilityStatsBuilder setRetries(long value) {
        this.retries = value;
        return this;
    }

    /**
     * Arguments follow the field order, and swapping two of the longs here would still compile.
     */
    public PageLoadTimings build() {
        return new PageLoadTimings(this.source, this.startTime, this.endTime, this.duration, this.count, this.errors, this.bytes,
                this.retries);
    }
}
