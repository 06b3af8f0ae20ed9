package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the params of an impression log: each setter adds its part to one map, which build
 * returns.
 */
public final class AdRequestBuilder {
    private final Map<String, String> params = new HashMap<>();

    /**
     * Adds the viewability of the tracked view (ImpressionTracker.getLogParams); a null tracker adds
     * nothing.
     */
    public AdRequestBuilder setImpressionTracker(@Nullable ImpressionTracker impressionTracker) {
        if (impressionTracker != null) {
            this.params.putAll(impressionTracker.getLogParams());
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(this.params);
    }
}
