package com.facebook.ads.redexgen.core;

/**
 * Told of a SafeRunnable2 task failure after it was reported, when reporting is on (see
 * SafeRunnable2.configure).
 */
public interface ErrorCallback {
    void onError(Throwable th, SafeRunnable2 task);
}
