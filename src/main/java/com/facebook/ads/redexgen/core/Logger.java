package com.facebook.ads.redexgen.core;

/**
 * Where a record queue reports what it repaired or dropped while opening its files.
 */
public interface Logger {
    void log(String message);

    void logWithThrowable(String message, Throwable throwable);
}
