/*
 * Stores records in a run of numbered segment files inside one directory, each file named by its
 * decimal number and wrapped in a Segment over a RecordStore. The segments deque runs from oldest
 * to newest with numbers rising by one. Appends go to the newest segment, a new segment numbered
 * last plus one is opened when it refuses, and dropFirstSegment deletes the oldest but never the
 * last. On construction, loadSegments reopens the highest-numbered consecutive run of files and
 * deletes every other file, and an empty result starts with segment 0. Instance methods other than
 * close throw IOException once the store is closed.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.VisibleForTesting;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class RecordSegmentStore implements Closeable {
    public static byte[] encodedStrings;
    public final AppDirectory directory;
    /**
     * Loaded files are pushed onto the front from the highest number down, and new segments are
     * added at the back, which keeps the numbers ascending.
     */
    public final Deque<Segment> segments;
    public boolean closed;

    public RecordSegmentStore(AppDirectory directory, Logger logger) throws IOException {
        this.segments = new LinkedList();
        this.closed = false;
        this.directory = directory;
        loadSegments(directory, logger);
        // An empty or fully discarded directory still yields one segment, numbered 0, so there is
        // a first and a last segment to work with.
        if (this.segments.isEmpty()) {
            appendSegment();
        }
    }

    public final synchronized int getFirstNumber() throws IOException {
        if (this.closed) {
            throw new IOException(decode(266, 33, 65));
        }
        return this.segments.isEmpty() ? -1 : this.segments.getFirst().getNumber();
    }

    public final synchronized int getFirstSize() throws IOException {
        if (!this.closed) {
            return this.segments.isEmpty() ? 0 : this.segments.getFirst().getSize();
        }
        throw new IOException(decode(266, 33, 65));
    }

    public final synchronized int getSegmentCount() throws IOException {
        if (this.closed) {
            throw new IOException(decode(266, 33, 65));
        }
        return this.segments.size();
    }

    public final synchronized int getTotalSize() throws IOException {
        if (this.closed) {
            throw new IOException(decode(266, 33, 65));
        }
        int bytes = 0;
        Iterator it = this.segments.iterator();
        while (it.hasNext()) {
            bytes += ((Segment) it.next()).getSize();
        }
        return bytes;
    }

    /**
     * Finds the segment by number and hands the read to it with the buffer offsets unchanged; a
     * number not in the deque, such as one already dropped, yields SEGMENT_END with segment -1 and
     * no records.
     */
    public final synchronized SegmentResult read(int segment, int startByte, byte[] destBuffer, int startBufferOffset, int[] recordOffsets, int startOffset) throws IOException {
        SegmentResult segmentResult;
        if (this.closed) {
            throw new IOException(decode(266, 33, 65));
        }
        Iterator it = this.segments.iterator();
        while (it.hasNext()) {
            Segment segmentInfo = (Segment) it.next();
            if (segmentInfo.getNumber() == segment) {
                segmentResult = new SegmentResult(segment, segmentInfo.read(startByte, destBuffer, startBufferOffset, recordOffsets, startOffset));
                return segmentResult;
            }
        }
        segmentResult = new SegmentResult(-1, new FetchResult(FetchStatus.SEGMENT_END, -1, -1, 0));
        return segmentResult;
    }

    /**
     * Deletes every segment file and empties the deque, so the new segment gets number 0 whatever
     * numbers were used before.
     */
    public final synchronized void reset() throws IOException {
        if (this.closed) {
            throw new IOException(decode(266, 33, 65));
        }
        Iterator it = this.segments.iterator();
        while (it.hasNext()) {
            ((Segment) it.next()).delete();
        }
        this.segments.clear();
        appendSegment();
    }

    public final synchronized void append(byte[] buffer) throws IOException {
        if (this.closed) {
            throw new IOException(decode(266, 33, 65));
        } else if ((this.segments.isEmpty() || !this.segments.getLast().append(buffer)) && !appendSegment().append(buffer)) {
            throw new IOException(decode(0, 40, 15));
        }
    }

    public final synchronized boolean dropFirstSegment() throws IOException {
        if (this.closed) {
            throw new IOException(decode(266, 33, 65));
        } else if (this.segments.size() <= 1) {
            return false;
        } else {
            Segment segment = this.segments.getFirst();
            this.segments.removeFirst();
            segment.delete();
            return true;
        }
    }

    @Override
    public final synchronized void close() throws IOException {
        // Closing each segment happens once; a second close finds the flag set and does nothing.
        if (!this.closed) {
            this.closed = true;
            Iterator it = this.segments.iterator();
            while (it.hasNext()) {
                ((Segment) it.next()).close();
            }
        }
    }

    private Segment appendSegment() throws IOException {
        // Numbers continue from the newest segment, or start at 0 when the deque is empty.
        int segmentNumber = !this.segments.isEmpty() ? this.segments.getLast().getNumber() + 1 : 0;
        RecordStore recordStore = new RecordStore(new File(this.directory.getDirectory(), fileName(segmentNumber)));
        this.segments.add(new Segment(segmentNumber, recordStore));
        return this.segments.getLast();
    }

    @VisibleForTesting
    public static String fileName(int segment) {
        return Integer.toString(segment);
    }

    private void openSegment(int segment, File file) throws IOException {
        RecordStore recordStore = new RecordStore(file);
        // The count is not used, but any IOException raised while reading the file reaches the
        // catch in loadSegments before the segment is added, and that catch discards this file and
        // all older ones.
        recordStore.getCount();
        this.segments.addFirst(new Segment(segment, recordStore));
    }

    private void loadSegments(AppDirectory appDirectory, Logger logger) throws IOException {
        File[] listFiles = appDirectory.getDirectory().listFiles();
        // listFiles returns null when the path is not a directory or cannot be listed.
        if (listFiles == null) {
            throw new IOException(String.format(Locale.US, decode(66, 38, 90), appDirectory.getDirectory().getCanonicalPath()));
        }
        Map<Integer, File> filesBySegmentNumber = new HashMap<>();
        Set<File> skippedFiles = new HashSet<>();
        int highestSegmentNumber = -1;
        int length = listFiles.length;
        for (int i = 0; i < length; i++) {
            File file = listFiles[i];
            try {
                // A file whose name does not parse as an integer is scheduled for deletion.
                int segmentNumber = Integer.parseInt(file.getName());
                filesBySegmentNumber.put(Integer.valueOf(segmentNumber), file);
                if (segmentNumber > highestSegmentNumber) {
                    highestSegmentNumber = segmentNumber;
                }
            } catch (NumberFormatException nfe) {
                skippedFiles.add(file);
                logger.log(String.format(Locale.US, decode(165, 39, 13), file.getCanonicalPath()));
            }
        }
        int segmentToOpen = highestSegmentNumber;
        if (!filesBySegmentNumber.isEmpty()) {
            // Walks down from the highest number while the files stay consecutive. Example: files
            // 1, 2, 5, 6 and 7 give segmentToOpen 5, and files 1 and 2 are deleted below.
            while (filesBySegmentNumber.containsKey(Integer.valueOf(segmentToOpen - 1))) {
                segmentToOpen--;
            }
            // Iterates over a copy of the keys because entries are removed from the map inside the
            // loop.
            Iterator<Integer> iterator = new HashSet<Integer>(filesBySegmentNumber.keySet()).iterator();
            while (iterator.hasNext()) {
                int key = iterator.next();
                if (key < segmentToOpen) {
                    logger.log(String.format(Locale.US, decode(104, 61, 33), Integer.valueOf(key), Integer.valueOf(segmentToOpen)));
                    skippedFiles.add(filesBySegmentNumber.remove(Integer.valueOf(key)));
                }
            }
            // Opens from newest to oldest with addFirst, leaving the deque in ascending order.
            // When a file fails to open, it and every older file still in the map are deleted
            // while newer segments already opened stay; in the example above, a failure on 6 keeps
            // 7 and deletes 6 and 5.
            for (int segment = highestSegmentNumber; segment >= segmentToOpen; segment--) {
                File segmentFile = filesBySegmentNumber.get(Integer.valueOf(segment));
                try {
                    openSegment(segment, segmentFile);
                    filesBySegmentNumber.remove(Integer.valueOf(segment));
                } catch (IOException ioe) {
                    logger.logWithThrowable(String.format(Locale.US, decode(204, 62, 51), segmentFile.getCanonicalPath(), Integer.valueOf(segment)), ioe);
                    skippedFiles.addAll(filesBySegmentNumber.values());
                    break;
                }
            }
        }
        Iterator<File> iterator2 = skippedFiles.iterator();
        while (iterator2.hasNext()) {
            File f = iterator2.next();
            // A failed deletion is only logged, so the file stays on disk and is listed again on
            // the next load.
            if (!f.delete()) {
                logger.log(String.format(Locale.US, decode(40, 26, 46), f.getCanonicalPath()));
            }
        }
    }

    // Decodes a string from the encoded table.
    public static String decode(int start, int length, int key) {
        // Slices the table and shifts each byte down by key plus 7, then builds the string with
        // the platform default charset; a slice past the table's end throws.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 7);
        }
        return new String(bytes);
    }

    static {
        initEncodedStrings();
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{89, -123, -117, -126, 122, 54, -124, -123, -118, 54, 119, 122, 122, 54, -120, 123, 121, -123, -120, 122, 54, -118, -123, 54, -124, 123, -115, -126, -113, 54, 119, 122, 122, 123, 122, 54, 124, 127, -126, 123, 123, -106, -98, -95, -102, -103, 85, -87, -92, 85, -103, -102, -95, -102, -87, -102, 85, -101, -98, -95, -102, 85, 92, 90, -88, 92, -89, -62, -54, -51, -58, -59, -127, -43, -48, -127, -51, -54, -44, -43, -127, -57, -54, -51, -58, -59, -127, -54, -49, -127, -59, -54, -45, -58, -60, -43, -48, -45, -38, -127, -120, -122, -44, -120, 118, -105, -106, 85, -117, -105, -106, -100, -111, -113, -99, -105, -99, -101, 72, -106, -119, -107, -115, -116, 72, -114, -111, -108, -115, 72, -111, -106, 72, -108, -105, -113, -113, -111, -106, -113, 72, -116, -111, -102, -115, -117, -100, -105, -102, -95, 98, 72, 77, -116, 84, 72, -107, -111, -106, 72, -111, -101, 72, 77, -116, 105, -126, 127, -126, -125, -117, -126, 52, 122, 125, -128, 121, 52, 125, -126, 52, -128, -125, 123, 123, 125, -126, 123, 52, 120, 125, -122, 121, 119, -120, -125, -122, -115, 78, 52, 59, 57, -121, 59, -128, -101, -93, -90, -97, -98, 90, -82, -87, 90, -90, -87, -101, -98, 90, -96, -93, -90, -97, 90, 97, 95, -83, 97, 102, 90, -83, -91, -93, -86, -86, -93, -88, -95, 90, -101, -90, -90, 90, -86, -84, -97, -80, -93, -87, -81, -83, 90, -96, -93, -90, -97, -83, 90, -81, -88, -82, -93, -90, 90, 95, -98, -102, -83, -85, -73, -70, -84, -114, -79, -76, -83, -101, -83, -71, -67, -83, -74, -85, -83, 104, -87, -76, -70, -83, -87, -84, -63, 104, -85, -76, -73, -69, -83, -84};
    }
}
