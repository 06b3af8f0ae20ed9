package com.facebook.ads.redexgen.core;

import java.io.IOException;

/**
 * Thrown by a data source that can't open or read its media.
 */
public class DataSourceException extends IOException {

    public DataSourceException(IOException cause) {
        super(cause);
    }

    public DataSourceException(String message) {
        super(message);
    }
}
