package com.facebook.ads.redexgen.core;

import javax.annotation.Nullable;

import org.json.JSONObject;

/**
 * Time and payload of the latest periodic collection of one signal config.
 */
public final class CollectionTimeTracker {
    private long lastPeriodicCollectionTimeMs;
    @Nullable
    private JSONObject lastPayload;

    public final synchronized long getLastPeriodicCollectionTimeMs() {
        return this.lastPeriodicCollectionTimeMs;
    }

    public final synchronized void onCollected(long timeMs, JSONObject payload) {
        this.lastPeriodicCollectionTimeMs = timeMs;
        this.lastPayload = payload;
    }

    /**
     * The signals of the latest collection keyed by collector id, or null before the first one.
     */
    @Nullable
    public final synchronized JSONObject getLastPayload() {
        return this.lastPayload;
    }
}
