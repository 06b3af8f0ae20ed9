/*
 * The reads advance one position through the array given to reset. setPosition and skipBytes
 * assert that the position stays within 0..limit, and multi-byte values are put together from
 * single unsigned bytes.
 */
package com.facebook.ads.redexgen.core;

/**
 * Big-endian reader over a byte array, with a position and a limit.
 */
public final class ByteReader {
    public byte[] data;
    private int position;
    private int limit;

    public ByteReader() {
        this.data = new byte[0];
    }

    /**
     * Reads the given array from its start up to limit.
     */
    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        Assertions.checkState(position >= 0 && position <= this.limit);
        this.position = position;
    }

    public void skipBytes(int bytes) {
        setPosition(this.position + bytes);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(this.data, this.position, buffer, offset, length);
        this.position += length;
    }

    public int readUnsignedByte() {
        return this.data[this.position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // The left operand is evaluated first, so the first byte becomes the high one: 0x01 0x02
        // gives 258.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        // Returned as a long so that values of 2^31 and above stay positive.
        return ((long) readUnsignedShort() << 16) | readUnsignedShort();
    }
}
