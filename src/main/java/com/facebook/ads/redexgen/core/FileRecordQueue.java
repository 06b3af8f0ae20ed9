/*
 * Keeps a persistent queue of byte records on top of a RecordSegmentStore of numbered segment
 * files, with a CursorFile storing the committed position, held in writePosition, below which
 * records count as consumed. write appends to the store, and fetch reads forward from the
 * in-memory readPosition. Each fetch is handed out as a RecordFileBasedFetch and tracked in
 * fetches until it comes back through commitFetch or removeFetch. Committing moves the saved
 * position past the fetched records and deletes segments they fully cover, while removing rewinds
 * readPosition so the records can be fetched again. available, fetch, write and commits throw once
 * the queue is closed.
 */
package com.facebook.ads.redexgen.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class FileRecordQueue<T> implements RecordQueue<T> {
    public static byte[] encodedStrings;
    /**
     * Fetches handed out and not yet settled; commit throws and remove returns false for a fetch
     * missing from this list, so each fetch can be settled only once.
     */
    public List<RecordFileBasedFetch> fetches;
    public final CursorFile indexFile;
    public final RecordSegmentStore segmentStore;
    public boolean closed;
    /**
     * Start of the next fetch; kept only in memory and may run ahead of writePosition while
     * fetches are outstanding.
     */
    public Cursor2 readPosition;
    /**
     * Committed position, mirrored to indexFile; a commit is accepted only for a fetch whose range
     * starts exactly here.
     */
    public Cursor2 writePosition;

    static {
        initEncodedStrings();
    }

    public FileRecordQueue(AppDirectory directory, Logger logger) throws IOException {
        this.segmentStore = new RecordSegmentStore(directory.subdirectory(decode(131, 4, 108)), logger);
        this.indexFile = new CursorFile(new File(directory.getDirectory(), decode(135, 6, 18)));
        // The saved position is read before recoverPositions, which may move it to match the
        // segments that survived loading.
        this.writePosition = this.indexFile.getCursor();
        this.fetches = new ArrayList<>();
        recoverPositions(logger);
        // Fetching after a restart begins at the committed position, so records fetched but never
        // committed before the restart are delivered again.
        this.readPosition = this.writePosition;
    }

    @Override
    public final synchronized int available() throws QueueException {
        if (this.closed) {
            throw new QueueException(decode(395, 39, 93));
        }
        try {
            int availableBytes = this.segmentStore.getTotalSize();
            // Counts bytes from the committed position to the end of the store. When the position
            // lies in the first segment its offset is subtracted; for example, segments of 100 and
            // 60 bytes with the position at (first, 30) give 130. Otherwise the full total is
            // returned.
            return (this.writePosition.getSegment() != this.segmentStore.getFirstNumber()) ? availableBytes : availableBytes - this.writePosition.getOffset();
        } catch (IOException e) {
            throw new QueueException(decode(141, 26, 79), e);
        }
    }

    @Override
    public final synchronized void clear() throws QueueException {
        try {
            this.segmentStore.reset();
            // reset deletes every segment and starts a fresh one numbered 0, so the position saved
            // here is (0, 0), and dropping the outstanding fetches makes any later commit of them
            // fail.
            savePosition(this.segmentStore.getFirstNumber(), 0);
            this.readPosition = this.writePosition;
            this.fetches.clear();
        } catch (IOException e) {
            throw new QueueException(decode(434, 24, 57), e);
        }
    }

    @Override
    public final synchronized void close() throws IOException {
        if (!this.closed) {
            // Setting the flag first makes a second close do nothing and makes the checking
            // methods throw.
            this.closed = true;
            this.fetches.clear();
            this.indexFile.close();
            this.segmentStore.close();
        }
    }

    /**
     * Static entry used to settle a fetch; the queue's lock is taken inside commitFetchLocked.
     */
    public static void commitFetch(FileRecordQueue fileRecordQueue, RecordFileBasedFetch fileFetch) throws QueueException {
        fileRecordQueue.commitFetchLocked(fileFetch);
    }

    @Override
    public final synchronized Fetch fetch(byte[] buffer, int[] frames) throws QueueException {
        if (this.closed) {
            throw new QueueException(decode(483, 36, 122));
        }
        int recordCount = 0;
        int bytesFetched = 0;
        boolean partial = true;
        try {
            List<SegmentResult> resultList = new ArrayList<>();
            while (true) {
                // The running record and byte counts are passed so that each segment read
                // continues filling buffer and frames after what earlier segments added.
                SegmentResult segmentResult = this.segmentStore.read(this.readPosition.getSegment(), this.readPosition.getOffset(), buffer, recordCount, frames, bytesFetched);
                int deltaLogicalSize = segmentResult.getResult().getEnd() - segmentResult.getResult().getStart();
                recordCount += segmentResult.getResult().getRecordCount();
                bytesFetched += deltaLogicalSize;
                // Only reads that returned records are kept. BUFFER_FULL ends the fetch with
                // partial still true, and SEGMENT_END on the newest segment ends it with partial
                // false. SEGMENT_END on an older segment moves to offset 0 of the next segment,
                // and any other status advances within the current segment and reads again.
                if (segmentResult.getResult().getStatus() == FetchStatus.RECORDS_READ) {
                    resultList.add(segmentResult);
                }
                if (segmentResult.getResult().getStatus() == FetchStatus.BUFFER_FULL) {
                    break;
                } else if (segmentResult.getResult().getStatus() != FetchStatus.SEGMENT_END) {
                    this.readPosition = this.readPosition.advance(deltaLogicalSize);
                } else if (this.segmentStore.getFirstNumber() + this.segmentStore.getSegmentCount() == this.readPosition.getSegment() + 1) {
                    partial = false;
                    break;
                } else {
                    this.readPosition = new Cursor2(this.readPosition.getSegment() + 1, 0);
                }
            }
            RecordFileBasedFetch<T> fetch = new RecordFileBasedFetch<>(this, resultList, partial);
            this.fetches.add(fetch);
            if (!resultList.isEmpty()) {
                // Resets readPosition to just past the last returned range, so it does not stay on
                // a later segment the loop moved onto without finding records; with no records it
                // stays where the loop stopped.
                this.readPosition = fetch.getLastRange().cursor.advance(fetch.getLastRange().logicalLength);
            }
            return fetch;
        } catch (IOException e) {
            throw new QueueException(decode(264, 29, 86), e);
        }
    }

    @Override
    public final synchronized void write(byte[] buffer) throws QueueException {
        if (this.closed) {
            throw new QueueException(decode(395, 39, 93));
        }
        try {
            this.segmentStore.append(buffer);
        } catch (IOException e) {
            throw new QueueException(decode(458, 25, 93), e);
        }
    }

    /**
     * The fetch is removed first, which may rewind readPosition, and a fetch with no records
     * changes nothing else. Commits must come in order: a fetch whose range does not start at the
     * committed position is rejected after it has already been removed.
     */
    private synchronized void commitFetchLocked(RecordFileBasedFetch fileFetch) throws QueueException {
        if (this.closed) {
            throw new QueueException(decode(395, 39, 93));
        } else if (!removeFetchLocked(fileFetch)) {
            throw new QueueException(decode(221, 43, 107));
        } else if (fileFetch.getRecordCount() != 0) {
            if (this.writePosition.compareTo(fileFetch.getRange().cursor) != 0) {
                throw new QueueException(decode(167, 54, 122));
            }
            try {
                Iterator it = fileFetch.segments.iterator();
                while (it.hasNext()) {
                    SegmentRange range = (SegmentRange) it.next();
                    // A range counts as consuming the whole first segment when its length equals
                    // that segment's size, and then the segment is deleted and the position moves
                    // to offset 0 of the next. Otherwise, or when the only remaining segment
                    // cannot be dropped, the length is saved as the offset in the first segment
                    // and the loop ends. Example: with segments 3 (100 bytes) and 4, ranges of 100
                    // and 40 save (4, 0) and then (4, 40).
                    if (range.length != this.segmentStore.getFirstSize() || !this.segmentStore.dropFirstSegment()) {
                        savePosition(this.segmentStore.getFirstNumber(), range.length);
                        break;
                    }
                    savePosition(this.segmentStore.getFirstNumber(), 0);
                }
                // Keeps readPosition from lagging behind the new committed position, as happens
                // when removeFetchLocked has rewound it to this fetch's start.
                if (this.readPosition.compareTo(this.writePosition) < 0) {
                    this.readPosition = this.writePosition;
                }
            } catch (IOException e) {
                throw new QueueException(decode(101, 30, 102), e);
            }
        }
    }

    // Brings the saved write position in line with the segments found on disk.
    private void recoverPositions(Logger logger) throws IOException {
        // A saved position that lies before the first segment is replaced by (first, 0) in memory
        // only, and indexFile is not written. Otherwise older segments are deleted up to the saved
        // one; with segments 2, 3 and 4 and a saved position of (4, 10), segments 2 and 3 go and
        // the position is kept.
        Cursor2 cursor = new Cursor2(this.segmentStore.getFirstNumber(), 0);
        if (cursor.compareTo(this.writePosition) > 0) {
            logger.log(String.format(Locale.US, decode(293, 102, 107), Integer.valueOf(this.writePosition.getSegment()), Integer.valueOf(this.writePosition.getOffset()), Integer.valueOf(cursor.getSegment()), Integer.valueOf(cursor.getOffset())));
            this.writePosition = cursor;
            return;
        }
        while (cursor.getSegment() < this.writePosition.getSegment()) {
            if (this.segmentStore.dropFirstSegment()) {
                cursor = new Cursor2(this.segmentStore.getFirstNumber(), 0);
            } else {
                // When the saved segment lies past the last one, dropping stops at the single
                // remaining segment and the position becomes that segment's end, written to
                // indexFile; its segment then equals the cursor's, which ends the loop.
                logger.log(String.format(Locale.US, decode(0, 101, 18), Integer.valueOf(this.writePosition.getSegment()), Integer.valueOf(this.writePosition.getOffset()), Integer.valueOf(cursor.getSegment())));
                this.writePosition = new Cursor2(this.segmentStore.getFirstNumber(), this.segmentStore.getFirstSize());
                this.indexFile.setCursor(this.writePosition);
            }
        }
    }

    /**
     * Updates the in-memory position and indexFile together.
     */
    private void savePosition(int number, int offset) throws IOException {
        this.writePosition = new Cursor2(number, offset);
        this.indexFile.setCursor(this.writePosition);
    }

    private synchronized boolean removeFetchLocked(RecordFileBasedFetch fileFetch) {
        if (!this.fetches.remove(fileFetch)) {
            return false;
        }
        // readPosition is rewound to the fetch's start only when this fetch is the latest one
        // handed out, that is, when its end equals readPosition, so its records are fetched again;
        // older fetches leave it alone.
        if (fileFetch.getRecordCount() > 0 && fileFetch.getLastRange().cursor.advance(fileFetch.getLastRange().logicalLength).equals(this.readPosition)) {
            this.readPosition = fileFetch.getRange().cursor;
        }
        return true;
    }

    /**
     * Static entry for giving a fetch back without committing; returns false if the fetch was not
     * outstanding.
     */
    public static boolean removeFetch(FileRecordQueue fileRecordQueue, RecordFileBasedFetch fileFetch) {
        return fileRecordQueue.removeFetchLocked(fileFetch);
    }

    // Decodes a string from the encoded table.
    public static String decode(int start, int length, int key) {
        // Slices the table and shifts each byte down by key plus 121, then builds the string with
        // the platform default charset; a slice past the table's end throws.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 121);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-50, 0, -3, -2, -6, -3, -85, -5, -6, -2, -12, -1, -12, -6, -7, -85, -12, -2, -85, -20, -1, -85,
                -77, -80, -17, -73, -80, -17, -76, -73, -85, -19, 0, -1, -85, -3, -16, -18, -6, -3, -17, -85, -15, -12,
                -9, -16, -85, -2, -16, -4, 0, -16, -7, -18, -16, -85, -6, -7, -9, 4, -85, -13, -20, -2, -85, -15, -12,
                -9, -16, -85, -80, -17, -59, -85, -17, -20, -1, -20, -85, -13, -20, -2, -85, -5, -3, -6, -19, -20, -19,
                -9, 4, -85, -19, -16, -16, -7, -85, -9, -6, -2, -1, 37, 64, 72, 75, 68, 67, -1, 83, 78, -1, 84, 79, 67,
                64, 83, 68, -1, 69, 72, 75, 68, -1, 82, 68, 80, 84, 68, 77, 66, 68, 73, 70, 89, 70, -18, 0, -3, -2, -6,
                -3, 14, 41, 49, 52, 45, 44, -24, 60, 55, -24, 47, 45, 60, -24, 58, 45, 43, 55, 58, 44, -24, 43, 55, 61,
                54, 60, 54, 84, 97, 19, 98, 97, 95, 108, 19, 87, 88, 95, 88, 103, 88, 19, 86, 104, 101, 102, 98, 101,
                102, 19, 99, 98, 92, 97, 103, 92, 97, 90, 19, 84, 103, 19, 103, 91, 88, 19, 87, 84, 103, 84, 85, 84,
                102, 88, 19, 102, 103, 84, 101, 103, 57, 82, 79, 82, 83, 91, 82, 4, 54, 73, 71, 83, 86, 72, 42, 77, 80,
                73, 38, 69, 87, 73, 72, 54, 73, 71, 83, 86, 72, 40, 69, 88, 69, 70, 69, 87, 73, 4, 74, 73, 88, 71, 76,
                21, 48, 56, 59, 52, 51, -17, 67, 62, -17, 53, 52, 67, 50, 55, -17, 51, 48, 67, 48, -17, 53, 65, 62, 60,
                -17, 59, 62, 54, 39, 89, 86, 87, 83, 86, 4, 84, 83, 87, 77, 88, 77, 83, 82, 4, 77, 87, 4, 69, 88, 4, 12,
                9, 72, 16, 9, 72, 13, 16, 4, 69, 82, 72, 4, 86, 73, 71, 83, 86, 72, 4, 74, 77, 80, 73, 4, 87, 73, 85,
                89, 73, 82, 71, 73, 4, 87, 88, 69, 86, 88, 87, 4, 69, 88, 4, 12, 9, 72, 16, 9, 72, 13, 30, 4, 72, 69,
                88, 69, 4, 76, 69, 87, 4, 84, 86, 83, 70, 69, 70, 80, 93, 4, 70, 73, 73, 82, 4, 80, 83, 87, 88, 40, 59,
                57, 69, 72, 58, 28, 63, 66, 59, 24, 55, 73, 59, 58, 40, 59, 57, 69, 72, 58, 26, 55, 74, 55, 56, 55, 73,
                59, -10, 63, 73, -10, 57, 66, 69, 73, 59, 58, -8, 19, 27, 30, 23, 22, -46, 38, 33, -46, 21, 30, 23, 19,
                36, -46, 22, 19, 38, 19, 20, 19, 37, 23, 28, 55, 63, 66, 59, 58, -10, 74, 69, -10, 55, 58, 58, -10, 58,
                55, 74, 55, -10, 74, 69, -10, 66, 69, 61, 69, 88, 86, 98, 101, 87, 57, 92, 95, 88, 53, 84, 102, 88, 87,
                69, 88, 86, 98, 101, 87, 55, 84, 103, 84, 85, 84, 102, 88, 19, 86, 95, 98, 102, 88, 87};
    }
}
