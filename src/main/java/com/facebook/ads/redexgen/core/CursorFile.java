/*
 * Stores a single Cursor2 in an 8-byte file as two big-endian ints, segment first and then offset.
 * The constructor opens the file in a mode taken from the byte table. A file of any other length
 * is reset to (0,0) and written out. Otherwise the stored pair is read back, with negative values
 * replaced by (0,0). setCursor validates the new position, keeps it in memory and rewrites it to
 * disk, while getCursor answers from memory. After close, both of them throw IOException.
 */
package com.facebook.ads.redexgen.core;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

public final class CursorFile implements Closeable {
    public static byte[] encodedStrings;
    public Cursor2 cursor;
    public boolean closed;
    public final RandomAccessFile file;

    public CursorFile(File file) throws IOException {
        this.file = new RandomAccessFile(file, decode(53, 3, 35));
        try {
            // A new empty file, or a file of any wrong length, is truncated or extended to exactly
            // 8 bytes and reset to (0,0).
            if (this.file.length() != 8L) {
                this.file.setLength(8L);
                this.cursor = new Cursor2(0, 0);
                writeCursor();
                return;
            }
            int segment = this.file.readInt();
            int offset = this.file.readInt();
            // Negative stored values, including the (-1,-1) pair, are reset to (0,0). This also
            // keeps a pair like (3,-2) from reaching the Cursor2 constructor, which would throw.
            if (segment < 0 || offset < 0) {
                segment = 0;
                offset = 0;
            }
            this.cursor = new Cursor2(segment, offset);
        } catch (IOException e) {
            // Closes the handle when the constructor fails, so nothing stays open. A failure while
            // closing is attached to the original exception as suppressed.
            try {
                this.file.close();
            } catch (IOException closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
    }

    private void writeCursor() throws IOException {
        // Seeking to the start on every write makes the record overwrite itself in place, so the
        // file stays 8 bytes long.
        this.file.seek(0L);
        this.file.writeInt(this.cursor.getSegment());
        this.file.writeInt(this.cursor.getOffset());
        // The sync pushes the record to storage before setCursor returns.
        this.file.getFD().sync();
    }

    // Decodes a string from the embedded table.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte has the key and 65 subtracted from it.
            bytes[i] = (byte) (bytes[i] - key - 65);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-67, -17, -20, -19, -23, -20, -64, -29, -26, -33, -102, -29, -19, -102, -37, -26, -20, -33, -37, -34, -13, -102, -35, -26, -23, -19, -33, -34, -110, -73, -65, -86, -75, -78, -83, 105, -71, -72, -68, -78, -67, -78, -72, -73, -125, 105, 113, 110, -83, 117, 110, -83, 114, -42, -37, -41};
    }

    static {
        initStrings();
    }

    public final Cursor2 getCursor() throws IOException {
        if (!this.closed) {
            return this.cursor;
        }
        throw new IOException(decode(0, 28, 57));
    }

    @Override
    public final void close() throws IOException {
        // The flag makes a repeated close a no-op rather than a second close of the file.
        if (!this.closed) {
            this.closed = true;
            this.file.close();
        }
    }

    public final void setCursor(Cursor2 cursor) throws IOException {
        if (this.closed) {
            throw new IOException(decode(0, 28, 57));
        } else if (cursor.getSegment() < 0 || cursor.getOffset() < 0) {
            throw new IOException(String.format(Locale.US, decode(28, 25, 8), Integer.valueOf(cursor.getSegment()), Integer.valueOf(cursor.getOffset())));
        } else {
            // The in-memory cursor is replaced before the write, so if writeCursor throws,
            // getCursor already returns the new value.
            this.cursor = cursor;
            writeCursor();
        }
    }
}
