package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalCollector;

import javax.annotation.Nullable;

/**
 * A collector under the id its signal is reported with. Entries are equal when their ids are.
 */
public final class CollectorEntry {
    private final int id;
    @Nullable
    private final SignalCollector collector;

    public CollectorEntry(int id, @Nullable SignalCollector collector) {
        this.id = id;
        this.collector = collector;
    }

    public final int getId() {
        return this.id;
    }

    @Nullable
    public final SignalCollector getCollector() {
        return this.collector;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof CollectorEntry && ((CollectorEntry) other).id == this.id;
    }

    @Override
    public final int hashCode() {
        return this.id;
    }
}
