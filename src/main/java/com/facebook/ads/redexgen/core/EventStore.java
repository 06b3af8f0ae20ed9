package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SQLite event store (EventDatabase): events with the client tokens they name, read back as
 * upload batches (an object of token ids to tokens, and an array of events).
 */
public interface EventStore extends Storage {
    String TAG = EventStore.class.getSimpleName();

    /**
     * Drops the events tried maxAttempts times or more (none for a negative value) and the tokens
     * no event names any more; returns the number of events dropped.
     */
    int deleteEvents(int maxAttempts);

    void clearEvents();

    /**
     * The upload of the event was accepted: removes it. True if the store held it.
     */
    boolean containsKey(String eventId);

    /**
     * Every event, or null when there is none.
     */
    @Nullable
    JSONArray getAllEvents();

    /**
     * The token ids with their tokens, or null when there is none.
     */
    @Nullable
    JSONObject getFirstEvent();

    /**
     * The number of stored events.
     */
    int getFirstRowId();

    /**
     * The type of the event with this id, or null.
     */
    @Nullable
    String getStringByKey(String eventId);

    /**
     * Up to limit events with the tokens they name.
     */
    Pair<JSONObject, JSONArray> getEventPayload(int limit);

    /**
     * The upload of the event failed: counts one more try. True if the store held it.
     */
    boolean hasPendingEvent(String eventId);
}
