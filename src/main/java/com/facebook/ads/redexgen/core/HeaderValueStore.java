package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.ProcessSettingsStore;

/**
 * Gives the environment parameters of a context (EnvParamsCollector over the stored settings of
 * ProcessSettingsStore).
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
        return new EnvParamsCollector(context, waitForInit, new ProcessSettingsStore());
    }
}
