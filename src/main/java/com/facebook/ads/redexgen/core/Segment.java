package com.facebook.ads.redexgen.core;

import java.io.IOException;

/**
 * One numbered segment of RecordSegmentStore: a RecordStore file named by its number.
 */
public final class Segment {
    private final int number;
    private final RecordStore store;

    public Segment(int number, RecordStore store) {
        this.number = number;
        this.store = store;
    }

    public int getNumber() {
        return this.number;
    }

    /**
     * The number of records in the segment.
     */
    public int getSize() throws IOException {
        return this.store.getCount();
    }

    public FetchResult read(int firstIndex, byte[] buffer, int byteOffset, int[] recordLengths, int recordOffset) throws IOException {
        return this.store.read(firstIndex, buffer, byteOffset, recordLengths, recordOffset);
    }

    /**
     * False when the segment is full.
     */
    public boolean append(byte[] data) throws IOException {
        return this.store.append(data);
    }

    public void delete() throws IOException {
        this.store.delete();
    }

    public void close() throws IOException {
        this.store.close();
    }
}
