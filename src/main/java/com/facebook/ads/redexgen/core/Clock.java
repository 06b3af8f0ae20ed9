package com.facebook.ads.redexgen.core;

/**
 * Source of the current time for TimeUtil, so a test can put a fixed clock in place of the
 * system one.
 */
public interface Clock {
    long currentTimeMillis();
}
