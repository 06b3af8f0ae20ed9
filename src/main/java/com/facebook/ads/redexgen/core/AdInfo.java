package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * What a full-screen layout knows of its ad for the one-time event log: the token the log goes
 * under and the ad's extra event data (its extras JSON as string pairs).
 */
public final class AdInfo {
    @Nullable
    private final String eventUrl;
    private final Map<String, String> eventData = new HashMap<>();

    public AdInfo(@Nullable String eventUrl, @Nullable JSONObject extras) {
        this.eventUrl = eventUrl;
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                this.eventData.put(key, extras.optString(key));
            }
        }
    }

    @Nullable
    public String getEventUrl() {
        return this.eventUrl;
    }

    public Map<String, String> getEventData() {
        return new HashMap<>(this.eventData);
    }
}
