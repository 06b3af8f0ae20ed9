package com.facebook.ads.redexgen.core;

import android.net.Uri;

import java.io.IOException;

/**
 * A source of media bytes: open a DataSpec, read, close.
 */
public interface DataSource {

    /**
     * Opens the source; returns the number of bytes that can be read, or -1 if unknown.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Reads up to readLength bytes; -1 at the end of the data.
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
