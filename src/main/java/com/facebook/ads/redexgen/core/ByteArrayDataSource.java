/*
 * Serves the array through one cursor that seekTo moves and read advances; close has nothing to
 * release.
 */
package com.facebook.ads.redexgen.core;

/**
 * A DataSource2 over bytes already in memory (an app asset).
 */
public final class ByteArrayDataSource implements DataSource2 {
    private final byte[] data;
    private int position;

    public ByteArrayDataSource(byte[] data) {
        this.data = data;
    }

    @Override
    public int length() {
        return this.data.length;
    }

    @Override
    public void seekTo(int offset) {
        // Clamping to 0..length means a seek past the end makes the next read return -1.
        this.position = Math.min(Math.max(offset, 0), this.data.length);
    }

    @Override
    public int read(byte[] buffer) {
        if (this.position >= this.data.length) {
            return -1;
        }
        // Copies only what is left, e.g. with 10 bytes at position 8, a 4-byte buffer gets 2.
        int count = Math.min(buffer.length, this.data.length - this.position);
        System.arraycopy(this.data, this.position, buffer, 0, count);
        this.position += count;
        return count;
    }

    @Override
    public void close() {
    }
}
