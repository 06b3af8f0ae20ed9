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

    /**
     * Adds the client-side data of the ad that the log is about.
     */
    public AdRequestBuilder withClientData(Map<String, String> clientData) {
        this.params.putAll(clientData);
        return this;
    }

    /**
     * Adds the viewability of the logging state's impression tracker, if it has one.
     */
    public AdRequestBuilder withLoggingState(LoggingState loggingState) {
        return setImpressionTracker(loggingState.getImpressionTracker());
    }

    /**
     * Adds the ad's own event data.
     */
    public AdRequestBuilder withEventData(Map<String, String> eventData) {
        this.params.putAll(eventData);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(this.params);
    }
}
