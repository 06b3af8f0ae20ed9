/*
 * Checked exception whose no-argument constructor sets a fixed message decoded from stringData by
 * XOR with the key and 29.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class FailureException extends Exception {

    public static byte[] stringData;

    static {
        // The static block runs before any constructor, so decode always finds stringData filled.
        initStringData();
    }

    public FailureException() {
        // Decodes all 28 bytes of stringData as the message.
        super(decode(0, 28, 99));
    }

    public static String decode(final int index, final int length, final int key) {
        byte[] bytes = Arrays.copyOfRange(stringData, index, index + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key ^ 29);
        }
        return new String(bytes);
    }

    public static void initStringData() {
        stringData = new byte[] {57, 17, 17, 25, 18, 27, 94, 46, 18, 31, 7, 94, 23, 13, 94, 16, 17, 10, 94, 23, 16, 13, 10, 31, 18, 18, 27, 26};
    }
}
