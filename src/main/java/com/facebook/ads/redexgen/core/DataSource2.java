package com.facebook.ads.redexgen.core;

/**
 * Bytes of one download attempt of the disk cache.
 */
public interface DataSource2 {
    /**
     * Total length in bytes, or a negative value when unknown.
     */
    int length() throws CacheException;

    /**
     * Makes the next read start at the given offset.
     */
    void seekTo(int offset) throws CacheException;

    /**
     * Reads into the buffer; the number of bytes read, or -1 at the end.
     */
    int read(byte[] buffer) throws CacheException;

    void close() throws CacheException;
}
