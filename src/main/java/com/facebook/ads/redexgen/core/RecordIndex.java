/*
 * Keeps the on-disk slot table for a record file. The file starts with a 16-byte header holding a
 * magic value and a capacity, then has one 8-byte slot per record giving that record's start
 * offset, and record bytes follow the table. create writes an empty table and syncs it, while open
 * reads and checks the header and slots; both pass the result to the constructor. The constructor
 * counts the leading non-zero slots and rejects tables whose first offset, padding, order or last
 * offset do not fit. RecordStore shares the offsets array and dataEnd and updates them when it
 * appends.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

public final class RecordIndex {
    /**
     * Encoded bytes that decode slices into format strings and the file mode; the static
     * initializer fills it before any decode call.
     */
    public static byte[] stringTable;
    /** "offsets" contains the offsets inside "file" where the individual records exist. */
    public final long[] offsets;
    /**
     * Open handle on the index file, which holds both the slot table and the record bytes;
     * RecordStore seeks and writes through it directly.
     */
    public final RandomAccessFile file;
    /** The number of leading entries in "offsets" that are non-zero. */
    public int count;
    /**
     * File position one past the last record byte; the last record's length is dataEnd minus its
     * offset.
     */
    public long dataEnd;
    /** Magic number written at the start of an index file. */
    private static final long MAGIC = -360011992771067903L;

    static {
        initStringTable();
    }

    /**
     * The size of the header (magic and capacity), in bytes.
     */
    public static long getMagicSize() {
        // 8 bytes for the magic long plus 8 for the capacity long, both written by create and read
        // back by open.
        return 16L;
    }

    public RecordIndex(RandomAccessFile file, long[] offsets, long dataEnd)
            throws IOException {
        this.file = file;
        this.offsets = offsets;
        this.dataEnd = dataEnd;

        // A zero slot ends the count, so stored offsets must be non-zero; this holds because the
        // first one must equal the table end, which is at least 16.
        for (int i = 0; i < offsets.length && offsets[i] != 0; i++) {
            count++;
        }
        if (count > 0) {
            long tableEnd = getTableEnd();
            // The first record must begin exactly where the slot table ends; with 1000 slots that
            // is 16 + 8 * 1000 = 8016.
            if (offsets[0] != tableEnd) {
                throw new IOException(String.format(Locale.US, decode(376, 43, 94),
                        tableEnd,
                        offsets[0]));
            }
        }
        // Assert that the offsets in the table are zero, where we expect padding.
        for (int i = count; i < offsets.length; i++) {
            // Every slot after the first zero must also be zero, so no record can sit behind a
            // gap.
            if (offsets[i] != 0) {
                throw new IOException(String.format(Locale.US,
                        decode(24, 66, 46),
                        i,
                        count,
                        offsets[i]));
            }
        }
        // Assert that records are ordered.
        for (int i = 1; i < count; i++) {
            // Equal neighbouring offsets pass this check, which allows zero-length records.
            if (offsets[i - 1] > offsets[i]) {
                throw new IOException(String.format(Locale.US,
                        decode(90, 50, 108),
                        i - 1,
                        offsets[i - 1],
                        i,
                        offsets[i]));
            }
        }
        // No record should start after eof.
        if (count > 0 && offsets[count - 1] > dataEnd) {
            throw new IOException(
                    String.format(
                            Locale.US,
                            decode(167, 50, 107),
                            count - 1,
                            offsets[count - 1],
                            dataEnd));
        }
    }

    private final long getTableEnd() {
        // Header size plus 8 bytes per slot, which is the position where record data starts.
        return getMagicSize() + Long.SIZE / Byte.SIZE * offsets.length;
    }

    public static long getSlotPosition(int slot) {
        // Slot 0 is at 16 and slot 3 at 16 + 3 * 8 = 40; the multiplication is done in int before
        // widening to long.
        return getMagicSize() + slot * (Long.SIZE / Byte.SIZE);
    }

    public static RecordIndex create(File file) throws IOException {
        // The decoded mode string must allow writing, since the header and an empty table are
        // written right away.
        RandomAccessFile rFile = new RandomAccessFile(file, decode(373, 3, 56));
        try {
            rFile.writeLong(MAGIC);
            // Capacity comes from RecordStore's static field; open later reads this stored value
            // back rather than the field.
            rFile.writeLong(RecordStore.capacity);
            // Zero-filled slots make the constructor count 0 records.
            rFile.write(new byte[RecordStore.capacity * (Long.SIZE / Byte.SIZE)]);
            // Forces the header and empty table to the device before the index is used.
            rFile.getFD().sync();
            // dataEnd starts at the file length, which equals the table end, so the first append
            // lands where the constructor expects offsets[0].
            return new RecordIndex(rFile, new long[RecordStore.capacity],
                    rFile.length());
        } catch (IOException e) {
            // The handle is closed before rethrowing, and the new exception carries only the
            // canonical path.
            closeQuietly(rFile);
            throw new IOException(
                    String.format(
                            Locale.US,
                            decode(347, 26, 29),
                            file.getCanonicalPath()));
        }
    }

    public static RecordIndex open(File file) throws IOException {
        RandomAccessFile rFile = null;
        try {
            rFile = new RandomAccessFile(file, decode(373, 3, 56));
            // A file shorter than the header cannot hold the magic and capacity longs.
            if (file.length() < getMagicSize()) {
                throw new IOException(
                        String.format(
                                Locale.US,
                                decode(140, 27, 72),
                                file.length(),
                                getMagicSize()));
            }
            long magic = rFile.readLong();
            if (magic != MAGIC) {
                throw new IOException(
                        String.format(
                                Locale.US,
                                decode(217, 27, 23),
                                magic,
                                MAGIC));
            }
            // Read the capacity.
            long capacity = rFile.readLong();
            // Only capacities from 0 to 100000 are accepted, which bounds the array allocated
            // below.
            if (capacity < 0 || capacity > 100000) {
                throw new IOException(
                        String.format(
                                Locale.US,
                                decode(244, 40, 76),
                                capacity));
            }
            // getSlotPosition(capacity) is the table end, so this guarantees every slot read below
            // is present in the file.
            if (rFile.length() < getSlotPosition((int) capacity)) {
                throw new IOException(
                        String.format(
                                Locale.US,
                                decode(284, 63, 117),
                                capacity,
                                file.length()));
            }
            long[] offsets = new long[(int) capacity];
            // The file pointer is already past the header, so the slots are read in order from
            // position 16.
            for (int i = 0; i < offsets.length; i++) {
                offsets[i] = rFile.readLong();
            }
            // dataEnd is the current file length, so any bytes after the last record count toward
            // the last record's length.
            return new RecordIndex(rFile, offsets, rFile.length());
        } catch (IOException e) {
            if (rFile != null) {
                closeQuietly(rFile);
            }
            // Every IOException in open, including those thrown above, is replaced by one built
            // from the canonical path.
            throw new IOException(String.format(Locale.US, decode(0, 24, 57),
                    file.getCanonicalPath()));
        }
    }

    @SuppressLint("CatchGeneralException")
    public static void closeQuietly(Closeable closeable) {
        try {
            // Any exception from close, checked or not, is swallowed so this can run on error
            // paths without replacing the exception already being thrown.
            closeable.close();
        } catch (Exception ignored) {
            // Eat closing failures.
        }
    }

    public static String decode(final int start, final int length, final int constant) {
        // Copies length bytes starting at start, subtracts constant plus 39 from each with byte
        // wrap-around, and builds a String in the platform default charset.
        final byte[] bytes = Arrays.copyOfRange(RecordIndex.stringTable, start, start + length);
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = (byte) (bytes[i] - constant - 39);
        }
        return new String(bytes);
    }

    public static void initStringTable() {
        stringTable = new byte[]{-90, -63, -55, -52, -59, -60, -128, -44, -49, -128, -49, -48, -59, -50, -128, -58, -55, -52,
                -59, -128, -121, -123, -45, -121, -89, -70, -72, -60, -57, -71, 117, 122, -71, 117, -60, -69, -69, -56,
                -70, -55, 117, -56, -67, -60, -54, -63, -71, 117, -73, -70, 117, -123, 117, -73, -70, -72, -74, -54,
                -56, -70, 117, -57, -70, -72, -60, -57, -71, 117, -72, -60, -54, -61, -55, 117, -66, -56, 117, 122, -71,
                -127, 117, -73, -54, -55, 117, -66, -56, 117, 122, -71, -27, -8, -10, 2, 5, -9, -77, -72, -9, -77, 2,
                -7, -7, 6, -8, 7, -77, -4, 6, -77, -72, -9, -65, -77, -11, 8, 7, -77, 5, -8, -10, 2, 5, -9, -77, -72,
                -9, -77, 2, -7, -7, 6, -8, 7, -77, -4, 6, -77, -72, -9, -75, -40, -37, -44, -113, -108, -45, -113, -47,
                -24, -29, -44, -30, -101, -113, -37, -44, -30, -30, -113, -29, -41, -48, -35, -113, -108, -45, -28, -9,
                -11, 1, 4, -10, -78, -73, -10, -78, 5, 6, -13, 4, 6, 5, -78, -13, 6, -78, 1, -8, -8, 5, -9, 6, -78, -73,
                -10, -66, -78, -12, 7, 6, -78, -8, -5, -2, -9, -78, 5, -5, 12, -9, -78, -5, 5, -78, -73, -10, -124, -89,
                -86, -93, 94, -85, -97, -91, -89, -95, 94, 99, -94, 94, -89, -84, -79, -78, -93, -97, -94, 94, -83, -92,
                94, 99, -94, -71, -36, -33, -40, -109, -41, -40, -42, -33, -44, -27, -40, -26, -109, -44, -109, -25,
                -30, -25, -44, -33, -109, -30, -39, -109, -104, -41, -109, -27, -40, -42, -30, -27, -41, -109, -26, -33,
                -30, -25, -26, -30, 5, 8, 1, -68, 0, 1, -1, 8, -3, 14, 1, 15, -68, -3, -68, 16, 11, 16, -3, 8, -68, 11,
                2, -68, -63, 0, -68, 14, 1, -1, 11, 14, 0, -68, 15, 8, 11, 16, 15, -56, -68, -2, 17, 16, -68, 11, 10, 8,
                21, -68, 4, -3, 15, -68, -63, 0, -68, -2, 21, 16, 1, 15, -118, -91, -83, -80, -87, -88, 100, -72, -77,
                100, -89, -74, -87, -91, -72, -87, 100, -86, -83, -80, -87, 100, 107, 105, -73, 107, -47, -42, -46, -41,
                -22, -24, -12, -9, -23, -91, -75, -91, -12, -21, -21, -8, -22, -7, -91, -22, -3, -11, -22, -24, -7, -22,
                -23, -91, -26, -7, -91, -86, -23, -91, -25, -6, -7, -91, -18, -8, -91, -26, -7, -91, -86, -23};
    }
}
