package com.facebook.ads.redexgen.core;

/**
 * Records handed out by RecordQueue.fetch: committing removes them from the queue for good,
 * closing without a commit gives them back, so the next fetch returns them again.
 */
public interface Fetch {
    /**
     * The number of records fetched (their lengths are in the caller's frames array, in order).
     */
    int getRecordCount();

    void commit() throws QueueException;

    void close();
}
