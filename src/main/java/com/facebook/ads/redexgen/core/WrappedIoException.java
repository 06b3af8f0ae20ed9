/*
 * Wraps any Throwable in an IOException whose message joins a decoded prefix, the cause's simple
 * class name, a decoded separator and the cause's message, keeping the cause attached.
 */
package com.facebook.ads.redexgen.core;

import java.io.IOException;
import java.util.Arrays;

public final class WrappedIoException extends IOException {
    public static byte[] encodedStrings;

    static {
        initStrings();
    }

    public WrappedIoException(Throwable th) {
        // A null message from the cause is appended as the text "null"; a null cause would throw
        // when its class is read.
        super(decodeString(2, 11, 67) + th.getClass().getSimpleName() + decodeString(0, 2, 39) + th.getMessage(), th);
    }

    // Decodes a slice of encodedStrings.
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            // The key and 59 are subtracted, wrapping to a byte.
            bytes[i] = (byte) (bytes[i] - key - 59);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-100, -126, -45, -20, -29, -10, -18, -29, -31, -14, -29, -30, -98};
    }
}
