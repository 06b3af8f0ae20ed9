/*
 * Keeps a byte cursor and a bit cursor into the array given to setData, which resets both to its
 * start; skipBits and readBits advance the same pair, so reads and skips interleave. bitOffset
 * counts bits already used in the current byte, from 0 to 7.
 */
package com.facebook.ads.redexgen.core;

/**
 * Reads values of any bit width, most significant bit first, from a byte array.
 */
public final class BitReader {
    private byte[] data;
    private int byteOffset;
    private int bitOffset;
    private int byteLimit;

    public BitReader() {
        this.data = new byte[0];
    }

    public void setData(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
        this.byteOffset = 0;
        this.bitOffset = 0;
    }

    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        this.byteOffset += numBytes;
        this.bitOffset += numBits - numBytes * 8;
        // The two parts can add up to 14 bits, e.g. at bit 5 skipping 12 gives byte +1 and bit 9,
        // so the extra byte is carried.
        if (this.bitOffset > 7) {
            this.byteOffset++;
            this.bitOffset -= 8;
        }
        // The cursor may sit exactly at the limit only on a byte boundary.
        Assertions.checkState(this.byteOffset < this.byteLimit
                || (this.byteOffset == this.byteLimit && this.bitOffset == 0));
    }

    /**
     * Reads up to 32 bits as an int; a 32-bit read may come out negative.
     */
    public int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }
        int value = 0;
        // Trace at bit 3 reading 10: bitOffset becomes 13, so byte 0 is shifted left 5 and
        // bitOffset drops to 5. The top 5 bits of byte 1 are then added, and the mask keeps 10
        // bits, dropping the 3 bits of byte 0 already read.
        this.bitOffset += numBits;
        while (this.bitOffset > 8) {
            this.bitOffset -= 8;
            value |= (this.data[this.byteOffset++] & 0xFF) << this.bitOffset;
        }
        value |= (this.data[this.byteOffset] & 0xFF) >> (8 - this.bitOffset);
        value &= 0xFFFFFFFF >>> (32 - numBits);
        // A read ending exactly at a byte's end moves the cursor to the next byte's bit 0.
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            this.byteOffset++;
        }
        return value;
    }
}
