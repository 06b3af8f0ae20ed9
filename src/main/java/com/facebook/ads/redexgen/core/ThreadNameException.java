package com.facebook.ads.redexgen.core;

/**
 * Not thrown: built where a task is created, its stack trace and message (naming the creating
 * thread) record where the task came from.
 */
public final class ThreadNameException extends Exception {
    public ThreadNameException(String message) {
        super(message);
    }
}
