package com.facebook.ads.redexgen.core;

/**
 * Outcome of one read from a segment (RecordStore.read): some records were read, not even the
 * first record fitted the caller's buffer, or the segment has no record at or after the asked
 * index.
 */
public enum FetchStatus {
    RECORDS_READ,
    BUFFER_FULL,
    SEGMENT_END
}
