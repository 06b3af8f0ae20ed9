/*
 * Appends byte arrays as records to one file and reads runs of them back into a caller's buffer,
 * using RecordIndex for the slot table. The constructor creates the index for a new path; an
 * existing file is opened lazily by getIndex on first use. append writes the new slot, then the
 * data, syncs, and only then advances the in-memory count and dataEnd. read walks consecutive
 * slots to size the records, then does a single seek and read. The public operations synchronize
 * on the store, and after close every call that needs the index throws.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

/** A file storage structure for streaming out byte arrays. */
public final class RecordStore {
    public static byte[] stringTable;
    /**
     * Set by close and never cleared; getIndex and delete throw once it is true.
     */
    public boolean closed;
    /**
     * The number of elements in an index.
     */
    private static final int DEFAULT_CAPACITY = 1000;
    @VisibleForTesting
    public static int capacity;

    public final File file;
    /**
     * Once we successfully load an IndexFile, it lives here. Reading with a null indexFile
     * opens one from the file.
     */
    @Nullable
    public RecordIndex indexFile;

    static {
        initStringTable();
        capacity = DEFAULT_CAPACITY;
    }

    private void writeOffset(int slot, long offset) throws IOException {
        // Updates the in-memory slot as well as the file, so reads see the new offset without
        // reloading.
        indexFile.offsets[slot] = offset;
        indexFile.file.seek(RecordIndex.getSlotPosition(slot));
        indexFile.file.writeLong(offset);
    }

    private void writeAt(long offset, byte[] data) throws IOException {
        indexFile.file.seek(offset);
        indexFile.file.write(data);
    }

    public final synchronized int getCount() throws IOException {
        // Goes through getIndex, so it may open the file and throws after close.
        return getIndex().count;
    }

    public RecordStore(File file) throws IOException {
        this.file = file;
        // An existing regular file is not opened here; it is opened and validated on first use
        // through getIndex.
        if (file.exists()) {
            if (!file.isFile()) {
                throw new IOException(
                        String.format(
                                Locale.US,
                                decode(0, 32, 11),
                                file.getCanonicalPath()));
            }
        } else {
            indexFile = RecordIndex.create(file);
        }
    }

    private RecordIndex getIndex() throws IOException {
        if (closed) {
            // Checked before the lazy open, so a closed store never reopens its file.
            throw new IOException(decode(32, 28, 91));
        }
        if (indexFile == null) {
            // If open throws, indexFile stays null and the next call tries again.
            indexFile = RecordIndex.open(file);
        }
        return indexFile;
    }

    /** Reads from the backing file into the buffer byte array. */
    public final synchronized FetchResult read(
            int firstIndex, byte[] buffer, int byteOffset, int[] recordLengths, int recordOffset)
            throws IOException {
        RecordIndex index = getIndex();
        if (firstIndex < 0) {
            throw new IOException(
                    String.format(
                            Locale.US,
                            decode(60, 29, 63),
                            firstIndex));
        }
        int nextIndex = firstIndex;
        int byteCount = 0;
        long recordOffset1 = -1;
        boolean atEof = false;
        // A record's length is the gap to the next offset, or to dataEnd for the last one; offsets
        // 8016 and 8026 with dataEnd 8030 give lengths 10 and 4.
        while ((nextIndex < index.count)) {
            // The run also stops when recordLengths has no room; records are written there
            // starting at recordOffset.
            if (nextIndex - firstIndex + recordOffset >= recordLengths.length) {
                atEof = true;
                break;
            }
            long nextRecordOffset = index.offsets[nextIndex];
            long currentRecordLength =
                    (nextIndex == index.count - 1 ? index.dataEnd : index.offsets[nextIndex + 1])
                            - nextRecordOffset;
            if (recordOffset1 == -1) {
                // Ordered records lie back to back, so the whole run is one byte range starting at
                // the first record's offset.
                recordOffset1 = nextRecordOffset;
            }
            // A record that would overflow the buffer from byteOffset ends the run and is never
            // split.
            if (byteCount + (int) currentRecordLength + byteOffset > buffer.length) {
                atEof = true;
                break;
            }
            byteCount += (int) currentRecordLength;
            recordLengths[nextIndex - firstIndex + recordOffset] = (int) currentRecordLength;
            ++nextIndex;
        }
        FetchStatus status;
        // When nothing fits, BUFFER_FULL means the first record had no room in the buffer or in
        // recordLengths; SEGMENT_END means firstIndex was at or past count.
        if (nextIndex > firstIndex) {
            index.file.seek(recordOffset1);
            index.file.read(buffer, byteOffset, byteCount);
            status = FetchStatus.RECORDS_READ;
        } else {
            status = atEof ? FetchStatus.BUFFER_FULL : FetchStatus.SEGMENT_END;
        }
        // nextIndex is exclusive, so the caller can pass it as firstIndex on the next call.
        return new FetchResult(status, firstIndex, nextIndex, byteCount);
    }

    public final synchronized void close() throws IOException {
        closed = true;
        if (indexFile != null) {
            RandomAccessFile raf = indexFile.file;
            // indexFile is cleared before close, so the store is left without a handle even if
            // close throws.
            indexFile = null;
            raf.close();
        }
    }

    public final synchronized void delete() throws IOException {
        if (closed) {
            // A closed store cannot be deleted, so delete works only once and never after close.
            throw new IOException(decode(32, 28, 91));
        }
        close();
        if (!file.delete()) {
            throw new IOException(
                    String.format(Locale.US, decode(89, 25, 35), file.getCanonicalPath()));
        }
    }

    public final synchronized boolean append(byte[] data) throws IOException {
        RecordIndex index = getIndex();
        // A full store returns false instead of throwing; the limit is the static capacity.
        if (getCount() == capacity) {
            return false;
        }

        // Write the offset for the new record.
        writeOffset(index.count, index.dataEnd);

        // Write the actual data.
        writeAt(index.dataEnd, data);
        // Syncing before the in-memory update means count and dataEnd advance only after slot and
        // data have been written to the device.
        index.file.getFD().sync();

        index.count++;
        // A 10-byte record appended at 8016 moves dataEnd to 8026, which becomes the next record's
        // offset.
        index.dataEnd += data.length;

        return true;
    }

    public static String decode(final int start, final int length, final int constant) {
        // Copies length bytes starting at start and subtracts constant plus 62 from each with byte
        // wrap-around before building the String.
        final byte[] bytes = Arrays.copyOfRange(RecordStore.stringTable, start, start + length);
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = (byte) (bytes[i] - constant - 62);
        }
        return new String(bytes);
    }

    public static void initStringTable() {
        stringTable = new byte[]{-113, -78, -75, -82, 105, 112, 110, -68, 112, 105, -78, -68, 105, -73, -72, -67, 105, -86, 105,
                -69, -82, -86, -83, -86, -85, -75, -82, 105, -81, -78, -75, -82, -21, -2, -4, 8, 11, -3, -71, -1, 2, 5,
                -2, -71, -6, 5, 11, -2, -6, -3, 18, -71, -3, 2, 12, 9, 8, 12, -2, -3, -58, -21, -13, -34, -23, -26, -31,
                -99, -29, -30, -15, -32, -27, -99, -16, -15, -34, -17, -15, -99, -26, -21, -31, -30, -11, -73, -99, -94,
                -31, -89, -62, -54, -51, -58, -59, -127, -43, -48, -127, -59, -58, -51, -58, -43, -58, -127, -57, -54,
                -51, -58, -127, -120, -122, -44};
    }
}
