package com.facebook.ads.redexgen.core;

/**
 * A cached file has the wrong size or cannot be decoded.
 */
public class DecodeException extends CacheException {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
