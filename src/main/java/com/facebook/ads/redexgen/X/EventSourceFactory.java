package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.EventStore;
import com.facebook.ads.redexgen.core.EventStore2;
import com.facebook.ads.redexgen.core.EventUploader;
import com.facebook.ads.redexgen.core.RemoteConfigHandler;
import com.facebook.ads.redexgen.core.Storage;

/**
 * Makes the event source (EventBatchSource) that reads the store SdkEventLogger writes to.
 */
public final class EventSourceFactory {
    // The source of the SQLite event store.
    public static EventBatchSource A00(AppContext2 context, EventStore store) {
        return new RemoteConfigHandler(context, store);
    }

    // The source of the record-queue store; StorageFactory.createStorage makes only EventStore2s.
    public static EventBatchSource A01(AppContext2 context, Storage store) {
        return new EventUploader(context, (EventStore2) store);
    }
}
