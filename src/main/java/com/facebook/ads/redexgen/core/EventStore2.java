package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.ads.redexgen.X.LoggedEvent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The record-queue event store (StorageFactory.createStorage): each event is one JSON record of a
 * FileRecordQueue in the app's files, with the fields and keys of EventDatabase's events and its
 * client token inline (the field EventUploader swaps for a token id). Writes run in order on one
 * background thread. An upload batch is taken from the head of the queue (getEvents) and settled
 * by updateEvents: accepted events leave the queue, failed ones go back to its end with one more
 * try counted (or are dropped at the retry limit), the rest go back unchanged.
 */
public class EventStore2 implements Storage {
    private static final String TAG = EventStore2.class.getSimpleName();
    private static final String DIRECTORY = "event_queue";
    // Room for one batch of records; a fetch stops at the first record that does not fit.
    private static final int BUFFER_SIZE = 1 << 20;

    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "event-queue");
        thread.setDaemon(true);
        return thread;
    });

    @Nullable
    private final AppContext2 context;
    @Nullable
    private final RecordQueue<JSONObject> queue;
    // The batch last handed out and not yet settled, with its records as stored.
    @Nullable
    private Fetch pending;
    private List<String> pendingRecords = Collections.emptyList();

    public EventStore2(AppContext2 context) throws IOException {
        this.context = context;
        this.queue = new FileRecordQueue<>(AppDirectory.create(DIRECTORY, context), new QueueLogger());
    }

    /**
     * For NoOpStorage, which keeps nothing and overrides every member.
     */
    protected EventStore2() {
        this.context = null;
        this.queue = null;
    }

    @Override
    public void logEvent(final LoggedEvent event, final ResultCallback<String> callback) {
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                String eventId = UUID.randomUUID().toString();
                try {
                    JSONObject record = new JSONObject();
                    record.put(EventDatabase.decodeString(69, 2, 111), eventId);
                    record.put(EventUploader.decode(384, 5, 87), event.A08());
                    record.put(EventDatabase.decodeString(60, 4, 33), event.A06().toString());
                    record.put(EventDatabase.decodeString(90, 4, 51), TimeUtil.formatSeconds(event.A04()));
                    record.put(EventDatabase.decodeString(48, 12, 1), TimeUtil.formatSeconds(event.A03()));
                    record.put(EventDatabase.decodeString(38, 10, 125), event.A07());
                    record.put(EventDatabase.decodeString(71, 4, 57), new JSONObject(event.A09()));
                    record.put(EventDatabase.decodeString(75, 7, 106), String.valueOf(0));
                    synchronized (EventStore2.this) {
                        EventStore2.this.queue.write(record.toString().getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException | JSONException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(eventId);
            }
        });
    }

    /**
     * Up to limit events from the head of the queue. A batch handed out before and not settled is
     * given back first, so its events come again.
     */
    public synchronized List<JSONObject> getEvents(int limit) {
        releasePending();
        List<JSONObject> events = new ArrayList<>();
        if (limit <= 0) {
            return events;
        }
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int[] frames = new int[limit];
            Fetch fetch = this.queue.fetch(buffer, frames);
            List<String> records = new ArrayList<>(fetch.getRecordCount());
            this.pending = fetch;
            this.pendingRecords = records;
            int offset = 0;
            for (int i = 0; i < fetch.getRecordCount(); i++) {
                String record = new String(buffer, offset, frames[i], StandardCharsets.UTF_8);
                offset += frames[i];
                try {
                    events.add(new JSONObject(record));
                    records.add(record);
                } catch (JSONException e) {
                    // An unreadable record is not kept, so it leaves the queue when the batch is settled.
                    this.context.getErrorLogger().logException(e);
                }
            }
            if (events.isEmpty() && fetch.getRecordCount() > 0) {
                // Every record of the batch was unreadable: nothing to hand out, so they leave the queue.
                fetch.commit();
                this.pending = null;
                this.pendingRecords = Collections.emptyList();
            }
        } catch (IOException e) {
            releasePending();
            this.context.getErrorLogger().logException(e);
            events.clear();
        }
        return events;
    }

    /**
     * Settles the batch last handed out (see the class note). Returns the number of events
     * dropped because failing this time brought them to maxRetries tries (never for a negative
     * maxRetries).
     */
    public synchronized int updateEvents(int maxRetries, Set<String> failed, Set<String> completed) {
        if (this.pending == null) {
            return 0;
        }
        String idKey = EventDatabase.decodeString(69, 2, 111);
        String attemptKey = EventDatabase.decodeString(75, 7, 106);
        int dropped = 0;
        try {
            // The kept records are written before the batch is committed, so a failure in between
            // repeats events rather than losing them.
            for (String record : this.pendingRecords) {
                JSONObject event = new JSONObject(record);
                String eventId = event.optString(idKey);
                if (completed.contains(eventId)) {
                    continue;
                }
                if (failed.contains(eventId)) {
                    int attempts = event.optInt(attemptKey) + 1;
                    if (maxRetries > -1 && attempts >= maxRetries) {
                        dropped++;
                        continue;
                    }
                    event.put(attemptKey, String.valueOf(attempts));
                    record = event.toString();
                }
                this.queue.write(record.getBytes(StandardCharsets.UTF_8));
            }
            this.pending.commit();
            this.pending = null;
            this.pendingRecords = Collections.emptyList();
        } catch (IOException | JSONException e) {
            releasePending();
            this.context.getErrorLogger().logException(e);
        }
        return dropped;
    }

    /**
     * The number of stored events, a batch handed out included.
     */
    public synchronized int getEventCount() {
        try {
            return this.queue.available();
        } catch (QueueException e) {
            this.context.getErrorLogger().logException(e);
            return 0;
        }
    }

    public synchronized void clear() {
        this.pending = null;
        this.pendingRecords = Collections.emptyList();
        try {
            this.queue.clear();
        } catch (QueueException e) {
            this.context.getErrorLogger().logException(e);
        }
    }

    private void releasePending() {
        if (this.pending != null) {
            this.pending.close();
            this.pending = null;
        }
        this.pendingRecords = Collections.emptyList();
    }

    /**
     * What the queue repaired or dropped while opening goes to the Android log.
     */
    private static final class QueueLogger implements Logger {
        @Override
        public void log(String message) {
            Log.w(TAG, message);
        }

        @Override
        public void logWithThrowable(String message, Throwable throwable) {
            Log.w(TAG, message, throwable);
        }
    }
}
