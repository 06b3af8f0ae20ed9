/*
 * Holds an immutable position made of a segment index and an offset inside that segment, ordered
 * by segment first and then by offset. The no-argument constructor gives (-1,-1), which stands for
 * "no position". The two-argument constructor enforces the legal pairs: the segment must be at
 * least -1, a non-negative segment needs a non-negative offset, and segment -1 needs offset -1.
 * advance returns a new instance and leaves the receiver unchanged.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.Locale;

public final class Cursor2 implements Comparable<Cursor2> {
    public static byte[] encodedStrings;
    public final int segment;
    public final int offset;

    public Cursor2() {
        this(-1, -1);
    }

    // Decodes a string from the embedded table.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with both the key and 0x50.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x50);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{101, 66, 90, 77, 64, 69, 72, 12, 69, 66, 72, 73, 84, 104, 73, 64, 88, 77, 12, 4, 9, 72, 0, 12, 69, 66, 72, 73, 84, 12, 17, 12, 9, 72, 5, 64, 79, 74, 67, 6, 27, 6, 3, 66, 6, 0, 0, 6, 79, 72, 66, 67, 94, 6, 27, 6, 3, 66, 6, 9, 12, 5, 64, 72, 69, 4, 73, 64, 92, 64, 77, 81, 90, 85, 80, 89, 28, 1, 1, 28, 17, 13, 28, 26, 26, 28, 85, 82, 88, 89, 68, 28, 1, 28, 25, 88};
    }

    static {
        initStrings();
    }

    @Override
    public final int compareTo(Cursor2 other) {
        if (this.segment != other.segment) {
            // Orders by plain subtraction, so segment 2 against segment 5 gives -3.
            return this.segment - other.segment;
        }
        return this.offset - other.offset;
    }

    public final int getSegment() {
        return this.segment;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final Cursor2 advance(int delta) {
        // Offset 10 with delta -4 gives offset 6, and delta -11 throws. Advancing (-1,-1) by 1
        // produces (-1,0), which the constructor then rejects.
        if (this.offset + delta >= 0) {
            return new Cursor2(this.segment, this.offset + delta);
        }
        throw new IllegalArgumentException(String.format(Locale.US, decode(0, 35, 124), Integer.valueOf(delta), Integer.valueOf(this.offset)));
    }

    public Cursor2(int i, int i2) {
        // Segments below -1 are always rejected, whatever the offset.
        if (i < -1) {
            throw new IllegalArgumentException(String.format(Locale.US, decode(58, 14, 48), Integer.valueOf(i)));
        } else if (i < 0 || i2 >= 0) {
            // Any pair is accepted here except segment -1 with an offset other than -1, so (-1,-1)
            // and (3,0) pass while (-1,5) throws.
            if (i != -1 || i2 == -1) {
                this.segment = i;
                this.offset = i2;
                return;
            }
            throw new IllegalArgumentException(String.format(Locale.US, decode(72, 24, 108), Integer.valueOf(i2)));
        } else {
            throw new IllegalArgumentException(String.format(Locale.US, decode(35, 23, 118), Integer.valueOf(i), Integer.valueOf(i2)));
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Cursor2)) {
            return false;
        }
        Cursor2 cursor2 = (Cursor2) obj;
        return cursor2.segment == this.segment && cursor2.offset == this.offset;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, but different positions can share a hash: (3,0) and (0,2) both give
        // 6.
        return (this.segment * 2) + (this.offset * 3);
    }
}
