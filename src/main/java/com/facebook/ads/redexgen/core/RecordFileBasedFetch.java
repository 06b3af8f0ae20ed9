package com.facebook.ads.redexgen.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fetch of FileRecordQueue: the ranges of the segments it read, in order. Commit and close go
 * back to the queue, which checks that the fetch is still outstanding. (Whether records were
 * left over, the partial flag, is not needed after the fetch: the queue's read position says it.)
 */
public final class RecordFileBasedFetch<T> implements Fetch {
    private final FileRecordQueue<T> queue;
    public final List<SegmentRange> segments;
    private final int recordCount;

    public RecordFileBasedFetch(FileRecordQueue<T> queue, List<SegmentResult> results, boolean partial) {
        this.queue = queue;
        List<SegmentRange> ranges = new ArrayList<>(results.size());
        int records = 0;
        for (SegmentResult segmentResult : results) {
            FetchResult result = segmentResult.getResult();
            int count = result.getEnd() - result.getStart();
            ranges.add(new SegmentRange(new Cursor2(segmentResult.getSegmentNumber(), result.getStart()), result.getEnd(), count));
            records += count;
        }
        this.segments = Collections.unmodifiableList(ranges);
        this.recordCount = records;
    }

    /**
     * The first range; its cursor is where the fetch starts. Null for a fetch without records.
     */
    public SegmentRange getRange() {
        return this.segments.isEmpty() ? null : this.segments.get(0);
    }

    public SegmentRange getLastRange() {
        return this.segments.isEmpty() ? null : this.segments.get(this.segments.size() - 1);
    }

    @Override
    public int getRecordCount() {
        return this.recordCount;
    }

    @Override
    public void commit() throws QueueException {
        FileRecordQueue.commitFetch(this.queue, this);
    }

    @Override
    public void close() {
        FileRecordQueue.removeFetch(this.queue, this);
    }
}
