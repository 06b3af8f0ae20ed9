package com.facebook.ads.redexgen.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts of what a full-screen layout has logged.
 */
public final class EventStatistics {
    private final AtomicInteger eventsLogged = new AtomicInteger();

    public void recordEventLogged() {
        this.eventsLogged.incrementAndGet();
    }
}
