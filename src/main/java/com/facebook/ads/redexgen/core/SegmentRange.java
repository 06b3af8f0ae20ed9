package com.facebook.ads.redexgen.core;

/**
 * The part of one segment a fetch covers: where it starts (segment and record index), the record
 * index it ends before (compared with the segment's size to tell a fully read segment), and the
 * number of records in it.
 */
public final class SegmentRange {
    public final Cursor2 cursor;
    public final int length;
    public final int logicalLength;

    public SegmentRange(Cursor2 cursor, int length, int logicalLength) {
        this.cursor = cursor;
        this.length = length;
        this.logicalLength = logicalLength;
    }
}
