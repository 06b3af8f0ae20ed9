package com.facebook.ads.redexgen.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * A durable first-in first-out queue of byte records.
 */
public interface RecordQueue<T> extends Closeable {
    /**
     * The number of committed-but-unread records.
     */
    int available() throws QueueException;

    void clear() throws QueueException;

    @Override
    void close() throws IOException;

    /**
     * Copies the next records into buffer, one length per record into frames, as many as both
     * hold.
     */
    Fetch fetch(byte[] buffer, int[] frames) throws QueueException;

    void write(byte[] record) throws QueueException;
}
