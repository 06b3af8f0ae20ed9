package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.LoggedEvent;

/**
 * A store of logged events (SdkEventLogger writes through it): the SQLite EventStore or the record-queue
 * EventStore2.
 */
public interface Storage {
    /**
     * Stores the event in the background and tells the callback the outcome.
     */
    void logEvent(LoggedEvent event, ResultCallback<String> callback);
}
