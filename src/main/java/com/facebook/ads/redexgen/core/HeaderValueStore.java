package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.A2;

/**
 * Gives the environment parameters of a context (EnvParamsCollector over the stored settings of
 * A2).
 */
public final class HeaderValueStore {
    private static final HeaderValueStore INSTANCE = new HeaderValueStore();

    private HeaderValueStore() {
    }

    public static HeaderValueStore getInstance() {
        return INSTANCE;
    }

    /**
     * waitForInit makes the first call wait until the stored per-app-version value is loaded.
     */
    public EnvParamsProvider getEntry(AppContext context, boolean waitForInit) {
        return new EnvParamsCollector(context, waitForInit, new A2());
    }
}
