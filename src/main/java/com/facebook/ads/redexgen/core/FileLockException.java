package com.facebook.ads.redexgen.core;

/**
 * A cache file could not be locked in time or could not be opened for writing.
 */
public class FileLockException extends CacheException {
    public FileLockException(String message, Throwable cause) {
        super(message, cause);
    }
}
