/*
 * Pairs a SequenceTracker with a mutable long and prints the number between a prefix and a suffix
 * taken from a short byte table.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class SequenceNumber {
    public final SequenceTracker tracker;
    /**
     * Not final, so the value can change after construction, while the tracker stays fixed.
     */
    public long number;

    public SequenceNumber(SequenceTracker tracker, long number) {
        this.tracker = tracker;
        this.number = number;
    }

    @Override
    public final String toString() {
        // Decodes the two-byte prefix and the one-byte suffix again on every call.
        return decodeString(0, 2, 96) + number + decodeString(2, 1, 7);
    }

    // Decodes a string from the encoded byte table
    public static String decodeString(int offset, int length, int key) {
        byte[] decodedBytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int j = 0; j < decodedBytes.length; j++) {
            // XORs each copied byte with the key and then with 22.
            decodedBytes[j] = (byte) ((decodedBytes[j] ^ key) ^ 22);
        }
        return new String(decodedBytes);
    }

    public static void initData() {
            encodedStrings = new byte[]{85, 13, 108};
    }

    public static byte[] encodedStrings;
    static {
        SequenceNumber.initData();
    }
}
