package com.facebook.ads.redexgen.X;

import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Source of the event batches the uploader (EventBatchSender) sends, one implementation per event store
 * (core RemoteConfigHandler for the SQLite store, core EventUploader for the record-queue store).
 */
public interface EventBatchSource {
    // The next batch to upload, or null when there is nothing to send.
    @Nullable
    JSONObject A46();

    // Whether events are still waiting after an accepted upload.
    boolean A7M();

    // End of an upload cycle: drops events over the retry limit and flushes the file event log.
    void A8T();

    // The upload of these events failed as a whole: each counts a failed try.
    void A8w(JSONArray events);

    // Applies the server's result per event; false when some event failed or a result was bad.
    boolean A8y(JSONArray results);

    // Drops every stored event (the server refused the batch as too large).
    void AAJ();
}
