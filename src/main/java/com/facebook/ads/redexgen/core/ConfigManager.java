package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.concurrent.CountDownLatch;

/**
 * Holds the frequency-cap store of the process. Cap-state updates (ConfigDispatchTask) wait on
 * readyLatch, which load opens once the store exists, so an update that comes before the start
 * waits for it instead of being lost.
 */
public final class ConfigManager {
    public static final CountDownLatch readyLatch = new CountDownLatch(1);
    @Nullable
    public static volatile CappingStore cappingStore;
    @Nullable
    public static volatile AppContext appContext;

    private ConfigManager() {
    }

    /**
     * Only the first call of the process creates the store; later calls keep it.
     */
    public static synchronized void load(AppContext2 context) {
        if (cappingStore == null) {
            appContext = context;
            cappingStore = new CappingStore(context);
        }
        readyLatch.countDown();
    }
}
