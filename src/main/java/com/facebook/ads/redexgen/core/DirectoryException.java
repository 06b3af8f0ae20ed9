package com.facebook.ads.redexgen.core;

import java.io.IOException;

/**
 * A directory the library needs could not be made or is a file.
 */
public final class DirectoryException extends IOException {
    public DirectoryException(String message) {
        super(message);
    }
}
