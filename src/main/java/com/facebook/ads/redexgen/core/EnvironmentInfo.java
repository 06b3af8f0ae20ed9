package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Map;

/**
 * Environment data of an SDK context that its reports carry (AppContext.getEnvironmentInfo()):
 * the environment parameters sent with requests and the free disk space last measured.
 */
public final class EnvironmentInfo {
    private final AppContext context;

    public EnvironmentInfo(AppContext context) {
        this.context = context;
    }

    /**
     * The environment parameters of the context (EnvParamsCollector), collected anew on every
     * call, so the caller may add to the map. Does not wait for the stored start-up values.
     */
    public Map<String, String> getDefaultParams() {
        return HeaderValueStore.getInstance().getEntry(this.context, false).getEnvironmentParams();
    }

    /**
     * Free bytes of the data partition as last measured (by the collection of the environment
     * parameters); null before the first measurement.
     */
    @Nullable
    public String getLastDiskSpace() {
        return DeviceInfoCollector.getAvailableStorage();
    }
}
