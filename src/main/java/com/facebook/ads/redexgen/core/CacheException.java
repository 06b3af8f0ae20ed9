package com.facebook.ads.redexgen.core;

/**
 * A disk-cache download or file operation failed.
 */
public class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
