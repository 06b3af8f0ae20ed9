package com.facebook.ads.redexgen.X;

/**
 * Sink for failures inside the signal client. SignalErrorRouter hands errors to the one set there (SignalCrashReporter, which
 * sends them on as crash reports).
 */
public interface SignalErrorHandler {
    void ABy(Throwable throwable);
}
