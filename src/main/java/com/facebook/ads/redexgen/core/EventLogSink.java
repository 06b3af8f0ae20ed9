package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The AdConfig3 of an app context: writes each event to the context's event log
 * (EventLogManager) on a background thread, so the caller never waits for the file.
 */
public final class EventLogSink implements AdConfig3 {
    private final AppContext2 context;

    public EventLogSink(AppContext2 context) {
        this.context = context;
    }

    /**
     * The parameters are copied first; a null map logs the event without parameters.
     */
    @Override
    public void logEvent(final String token, @Nullable Map<String, String> params) {
        final Map<String, String> copy = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        ThreadPools.BACKGROUND.execute(new SafeRunnable2() {
            @Override
            public void doWork() {
                EventLogManager.createEventLogEntry(token, EventLogSink.this.context, copy);
            }
        });
    }
}
