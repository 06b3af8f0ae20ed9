package com.facebook.ads.redexgen.core;

import java.util.HashMap;
import java.util.List;

/**
 * Builds a signal from the enabled entries of a fixed list, mapping each entry's key to a new
 * DeviceFeature for that key, and passes the map to FeatureBuilder.
 */
public final class FeatureMapProvider implements SignalFetcher {
    public final FeatureBuilder featureBuilder;
    public final List<FeatureEntry> entries;

    public FeatureMapProvider(FeatureBuilder featureBuilder, List<FeatureEntry> entryList) {
        this.featureBuilder = featureBuilder;
        this.entries = entryList;
    }

    @Override
    public final Signal get() {
        HashMap<String, DeviceFeature> deviceFeatures = new HashMap<>();
        for (FeatureEntry entry : this.entries) {
            if (entry.isEnabled()) {
                // getKey's result is cast to String; duplicate keys collapse into one map entry,
                // and the last enabled entry wins.
                String key = (String) entry.getKey();
                deviceFeatures.put(key, new DeviceFeature(key));
            }
        }
        return FeatureBuilder.newSignal(this.featureBuilder, deviceFeatures);
    }
}
