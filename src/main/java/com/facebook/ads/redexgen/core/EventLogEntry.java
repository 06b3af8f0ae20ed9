package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Map;

/**
 * One event of the event log: its data, the session it belongs to and the time it was made.
 * Its type is the token its data carries (RequestParams puts it there).
 */
public final class EventLogEntry {
    private final long sessionTimestamp;
    private final String sessionId;
    @Nullable
    private final Map<String, String> extraData;
    private final long timestamp;

    /**
     * sessionStart is in seconds since the epoch (AdState.getStartTime); the event's own time is
     * taken now.
     */
    public EventLogEntry(double sessionStart, String sessionId, @Nullable Map<String, String> extraData) {
        this.sessionTimestamp = (long) (sessionStart * 1000.0d);
        this.sessionId = sessionId;
        this.extraData = extraData;
        this.timestamp = TimeUtil.now();
    }

    /**
     * Null when the data carries no token.
     */
    @Nullable
    public String getType() {
        return this.extraData != null ? this.extraData.get(RequestParams.decode(1, 10, 78)) : null;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Start of the session in milliseconds since the epoch.
     */
    public long getSessionTimestamp() {
        return this.sessionTimestamp;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    @Nullable
    public Map<String, String> getExtraData() {
        return this.extraData;
    }
}
