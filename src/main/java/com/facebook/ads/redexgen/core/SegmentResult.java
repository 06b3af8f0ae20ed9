package com.facebook.ads.redexgen.core;

/**
 * One read of RecordSegmentStore: the number of the segment read (-1 when it is not in the
 * store) and what the read gave.
 */
public final class SegmentResult {
    private final int segmentNumber;
    private final FetchResult result;

    public SegmentResult(int segmentNumber, FetchResult result) {
        this.segmentNumber = segmentNumber;
        this.result = result;
    }

    public int getSegmentNumber() {
        return this.segmentNumber;
    }

    public FetchResult getResult() {
        return this.result;
    }
}
