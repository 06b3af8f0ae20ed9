package com.facebook.ads.redexgen.core;

/**
 * Receives SDK throwables with a LogLevel code. Installed at start-up through DebugLogger2 and
 * used by Analytics.
 */
public interface ReportHelper {
    void onError(int code, Throwable th);
}
