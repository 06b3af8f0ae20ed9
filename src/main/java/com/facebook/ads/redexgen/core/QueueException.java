package com.facebook.ads.redexgen.core;

import java.io.IOException;

/**
 * A record queue operation failed (the queue is closed, a commit came out of order, or its files
 * could not be read or written).
 */
public class QueueException extends IOException {
    public QueueException(String message) {
        super(message);
    }

    public QueueException(String message, Throwable cause) {
        super(message, cause);
    }
}
