package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.LoggedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The event store used when the record-queue store cannot be opened (StorageFactory): it keeps
 * nothing, so each event is refused and there is never anything to upload.
 */
public final class NoOpStorage extends EventStore2 {

    public NoOpStorage() {
        super();
    }

    @Override
    public void logEvent(LoggedEvent event, ResultCallback<String> callback) {
        callback.onError(new QueueException("no event store"));
    }

    @Override
    public List<JSONObject> getEvents(int limit) {
        return new ArrayList<>();
    }

    @Override
    public int updateEvents(int maxRetries, Set<String> failed, Set<String> completed) {
        return 0;
    }

    @Override
    public int getEventCount() {
        return 0;
    }

    @Override
    public void clear() {
        // Nothing is kept.
    }
}
