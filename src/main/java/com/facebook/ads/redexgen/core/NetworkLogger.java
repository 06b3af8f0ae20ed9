package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Network use of one SDK context: counts requests and bytes of the disk cache's downloads, and
 * logs each in debug builds.
 */
public final class NetworkLogger {
    private final AtomicLong requests = new AtomicLong();
    private final AtomicLong fetchedBytes = new AtomicLong();

    /**
     * @param start request start time in ms
     * @param duration request duration in ms
     * @param fetched bytes stored
     * @param secured bytes received over TLS, when known
     * @param served bytes the server sent
     * @param detail extra detail, or null
     */
    public void logRequest(long start, long duration, long fetched, long secured, int served, @Nullable Object detail) {
        long count = this.requests.incrementAndGet();
        long total = this.fetchedBytes.addAndGet(fetched);
        if (BuildConfigApi.isDebug()) {
            Log.d(NetworkLogger.class.getSimpleName(), "request " + count + ": " + fetched + " bytes stored, "
                    + served + " served, " + duration + " ms; " + total + " bytes in all");
        }
    }
}
