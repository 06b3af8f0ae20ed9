/*
 * Supplies batches of logged events for upload and applies the per-event results back to the
 * stores. A46 takes up to a configured number of stored events and tags each one with a fresh
 * random token mapped to its stored id. When the file log is enabled, it also merges in events
 * read from that log, then wraps everything in a payload, or returns null when there is nothing to
 * send. A8y and A8w process results: entries still awaiting a retry in EventLogManager get their
 * retry count raised, and the other ids are collected and passed to updateEventStore. A7M reports
 * whether the store holds events, A8T flushes the file log, and AAJ clears both stores.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.redexgen.X.EventBatchSource;
import com.facebook.ads.redexgen.X.EventLoggingSettings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventUploader implements EventBatchSource {
    public static final String TAG;
    public static byte[] encodedStrings;
    public AppContext2 context;
    public EventStore2 eventStore;

    public EventUploader(AppContext2 appContext, EventStore2 eventStore) {
        this.context = appContext;
        this.eventStore = eventStore;
    }

    /**
     * Passes the failed and completed id sets to the store together with the configured retry
     * limit, and receives back the number of events the store dropped.
     */
    private void updateEventStore(Set<String> failedIds, Set<String> completedIds) {
        int maxRetries = EventLoggingSettings.getEventRetryLimit(this.context);
        int droppedCount = this.eventStore.updateEvents(maxRetries, failedIds, completedIds);
        // The error is logged only when events were actually dropped, with the count appended to a
        // fixed message, for example 3.
        if (droppedCount > 0) {
            this.context.getErrorLogger().logEvent(decode(263, 15, 83), LogLevel.EVENT_STORE,
                    new ErrorInfo2(decode(15, 44, 40) + droppedCount));
        }
    }

    // Decodes a string from the embedded table.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte has the key and 10 subtracted from it.
            bytes[i] = (byte) (bytes[i] - key - 10);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-115, -113, -30, -28, -46, -46, -44, -30, -30, -43, -28, -37, -37, -24, -99, 118, -105, -98, -105, -90, -105, -106, 82, -105, -88, -105, -96, -90, -91, 82, -105, -86, -107, -105, -105, -106, -105, -106, 82, -92, -105, -90, -92, -85, 82, -98, -101, -97, -101, -90, 96, 82, 117, -95, -89, -96, -90, 108, 82, 123, -116, 123, -124, -118, -119, -113, -95, -82, -78, -95, -82, 92, -82, -95, -80, -79, -82, -86, -95, -96, 92, -86, -85, -86, 105, -82, -95, -80, -82, -75, -99, -98, -88, -95, 92, -95, -82, -82, -85, -82, 92, -97, -85, -96, -95, 92, -41, -46, -50, -56, -47, -42, -123, -98, -111, -110, -100, -107, 80, -92, -97, 80, -96, -111, -94, -93, -107, 80, -93, -107, -94, -90, -107, -94, 80, -94, -107, -93, -96, -97, -98, -93, -107, 80, -111, -92, 80, -96, -97, -93, -103, -92, -103, -97, -98, 80, 115, -123, -110, -106, -123, -110, 64, -112, -110, -113, -125, -123, -109, -109, -123, -124, 64, -123, -106, -123, -114, -108, 105, -124, 64, -102, -75, -67, -64, -71, -72, 116, -56, -61, 116, -60, -75, -58, -57, -71, 116, -75, -62, 116, -71, -54, -71, -62, -56, 116, -67, -62, 116, -71, -54, -71, -62, -56, -57, 116, -75, -58, -58, -75, -51, 116, -70, -61, -58, 116, -72, -67, -57, -60, -75, -56, -73, -68, 116, -70, -75, -67, -64, -55, -58, -71, -126, 126, 121, -109, -97, -108, -107, -51, -52, -56, -37, -36, -39, -52, -58, -54, -42, -43, -51, -48, -50, -49, -62, -64, -52, -49, -63, -68, -63, -66, -47, -66, -65, -66, -48, -62, -104, -109, -113, -119, -110, -125, -115, -120, -51, -24, -16, -13, -20, -21, -89, -5, -10, -89, -9, -24, -7, -6, -20, -89, -24, -11, -89, -20, -3, -20, -11, -5, -89, -16, -11, -89, -20, -3, -20, -11, -5, -6, -89, -13, -16, -6, -5, -89, -2, -17, -20, -11, -89, -9, -7, -20, -9, -24, -7, -16, -11, -18, -89, -21, -16, -6, -9, -24, -5, -22, -17, -89, -9, -24, 0, -13, -10, -24, -21, -75, 121, 120, 116, -121, -120, -123, 120, 64, 118, -126, -127, 121, 124, 122, 64, 120, -119, 120, -127, -121, 64, -128, 116, 122, 124, 118, -43, -48, -52, -58, -49, -112, -42, -33, -30, -112, -43, -26, -43, -34, -28, -71, -44, -112, -115, -97, -84, -80, -97, -84, 90, -84, -97, -82, -81, -84, -88, -97, -98, 90, -84, -97, -82, -84, -77, -101, -100, -90, -97, 90, -97, -84, -84, -87, -84, 90, -99, -87, -98, -97, 90};
    }

    static {
        initStrings();
        TAG = EventUploader.class.getSimpleName();
    }

    @Override
    @Nullable
    public final JSONObject A46() {
        // The same batch size is used again when computing the merge argument below.
        int batchSize = EventLoggingSettings.A01(this.context);
        List<JSONObject> events = this.eventStore.getEvents(batchSize);
        JSONObject idMap = new JSONObject();
        for (JSONObject event : events) {
            try {
                // optString gives an empty string when the field is absent, so a token can map to
                // an empty id.
                String eventId = event.optString(decode(384, 5, 87));
                // A new token is drawn on every call, so the same stored event carries a different
                // token in each batch. idMap keeps the link from each token back to the original
                // id inside the payload.
                String token = UUID.randomUUID().toString();
                idMap.put(token, eventId);
                event.put(decode(278, 8, 26), token);
            } catch (JSONException e) {
                // A failure to tag an event is only logged, and only in debug builds; the event
                // stays in the batch.
                if (BuildConfigApi.isDebug()) {
                    Log.e(TAG, decode(286, 72, 125), e);
                }
            }
        }
        JSONArray eventArray = new JSONArray(events);
        if (EventLoggingSettings.isFileEventLogEnabled(this.context)) {
            int fileBatchSize = EventLoggingSettings.A0F(this.context);
            JSONArray fileEvents = EventLogManager.readEventsFromFile(this.context, fileBatchSize);
            if (fileEvents != null && fileEvents.length() > 0) {
                // The third argument is the sum of the two sizes, so 50 stored and 20 file events
                // give 70.
                eventArray = RemoteConfigHandler.mergeByTimestamp(fileEvents, eventArray, batchSize + fileBatchSize);
            }
        }
        JSONObject payload = null;
        try {
            // An empty array yields a null payload. idMap is added only when at least one stored
            // event was tagged, so a batch made only of file events carries just the events array.
            if (eventArray.length() > 0) {
                payload = new JSONObject();
                if (idMap.length() > 0) {
                    payload.put(decode(106, 6, 89), idMap);
                }
                payload.put(decode(59, 6, 12), eventArray);
            }
        } catch (JSONException e) {
            // Any JSON error discards the whole payload, and the method returns null.
            payload = null;
        }
        return payload;
    }

    @Override
    public final boolean A7M() {
        // Counts only the event store; events held only in the file log do not make this true.
        return this.eventStore.getEventCount() > 0;
    }

    @Override
    public final void A8T() {
        EventLogManager.flushEvents(this.context);
    }

    @Override
    public final void A8w(JSONArray jSONArray) {
        // Each entry is expected to be an object carrying an id field. Ids awaiting a retry in the
        // file log have their count raised, and every other id is treated as failed.
        int length = jSONArray.length();
        Set<String> failedIds = new HashSet<>(length);
        for (int i = 0; i < length; i++) {
            try {
                String str = jSONArray.getJSONObject(i).getString(decode(243, 2, 11));
                if (EventLogManager.isPendingRetry(str)) {
                    EventLogManager.incrementRetryCount(str);
                } else {
                    failedIds.add(str);
                }
            } catch (JSONException e) {
                // A malformed entry is skipped without affecting the entries after it.
                if (BuildConfigApi.isDebug()) {
                    Log.e(TAG, decode(181, 62, 74), e);
                }
            }
        }
        // Nothing is marked completed on this path, so an empty completed set is passed.
        updateEventStore(failedIds, new HashSet<>());
    }

    @Override
    public final boolean A8y(JSONArray jSONArray) {
        boolean success = true;
        boolean fileLogEnabled = EventLoggingSettings.isFileEventLogEnabled(this.context);
        Set<String> completedIds = new HashSet<>();
        Set<String> failedIds = new HashSet<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String eventId = jSONObject.getString(decode(243, 2, 11));
                // The entry whose id equals a fixed table string carries a value that is passed to
                // ViewUtils before the crash listener is attached. That entry is neither completed
                // nor failed, and the response listener does not see it.
                if (decode(358, 26, 9).equals(eventId)) {
                    String value = jSONObject.getString(decode(249, 14, 93));
                    ViewUtils.A0J(this.context).update(value);
                    DynamicLoaderFactory.makeLoader(this.context).getInitApi().maybeAttachCrashListener(this.context);
                } else {
                    int code = jSONObject.getInt(decode(245, 4, 38));
                    // Code 1 marks the event as completed and, when file logging is on, also
                    // blocks it in the file log.
                    if (code == 1) {
                        if (BuildConfigApi.isDebug()) {
                            String message = decode(156, 25, 22) + eventId + decode(1, 14, 101);
                        }
                        if (fileLogEnabled) {
                            EventLogManager.blockEvent(eventId);
                        }
                        completedIds.add(eventId);
                    } else if (code >= 1000 && code < 2000) {
                        if (BuildConfigApi.isDebug()) {
                            Log.e(TAG, decode(402, 37, 48) + code + decode(389, 13, 102) + eventId + decode(0, 1, 85));
                        }
                        if (EventLogManager.isPendingRetry(eventId)) {
                            EventLogManager.incrementRetryCount(eventId);
                        } else {
                            failedIds.add(eventId);
                        }
                        success = false;
                    } else if (code >= 2000 && code < 3000) {
                        if (BuildConfigApi.isDebug()) {
                            Log.e(TAG, decode(65, 41, 50) + code + decode(389, 13, 102) + eventId + decode(0, 1, 85));
                        }
                        completedIds.add(eventId);
                        if (fileLogEnabled) {
                            EventLogManager.blockEvent(eventId);
                        }
                    }
                    // Every entry other than the special one reaches the listener, including
                    // entries with codes outside the handled ranges, such as 0 or 3000. Those
                    // entries are neither completed nor failed.
                    this.context.getResponseListener().onResponse(this.context, jSONObject.toString());
                }
            } catch (JSONException e) {
                if (BuildConfigApi.isDebug()) {
                    Log.e(TAG, decode(112, 44, 38) + i + decode(0, 1, 85), e);
                }
                // Any entry that cannot be parsed makes the whole call return false, but the loop
                // still processes the remaining entries.
                success = false;
            }
        }
        // The store is updated once, after every entry has been sorted into the completed and
        // failed sets.
        updateEventStore(failedIds, completedIds);
        return success;
    }

    @Override
    public final void AAJ() {
        // Empties both the event store and the file event log.
        this.eventStore.clear();
        EventLogManager.clearEventLog(this.context);
    }
}
