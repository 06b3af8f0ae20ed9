package com.facebook.ads.redexgen.core;

/**
 * How long a cache writer waits for the lock of its file.
 */
public final class LockHandle {
    public final int timeoutMs;

    public LockHandle(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
