package com.facebook.ads.redexgen.core;

import java.io.IOException;

/**
 * Thrown when media data can't be parsed.
 */
public class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
