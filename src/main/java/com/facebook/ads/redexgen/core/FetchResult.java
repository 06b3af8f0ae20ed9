package com.facebook.ads.redexgen.core;

/**
 * Result of one read from a segment: its status, the record indexes read (start inclusive, end
 * exclusive) and the number of bytes copied into the caller's buffer.
 */
public final class FetchResult {
    private final FetchStatus status;
    private final int start;
    private final int end;
    private final int byteCount;

    public FetchResult(FetchStatus status, int start, int end, int byteCount) {
        this.status = status;
        this.start = start;
        this.end = end;
        this.byteCount = byteCount;
    }

    public FetchStatus getStatus() {
        return this.status;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    /**
     * The bytes copied (FileRecordQueue adds it to its running byte offset in the buffer).
     */
    public int getRecordCount() {
        return this.byteCount;
    }
}
