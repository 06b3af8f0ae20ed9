/*
 * Keeps a byte table filled once in the static initializer and turns slices of it into strings by
 * XORing each byte with the caller's key and the constant 0x3a. Callers pass offset, length and
 * key together, and a slice only decodes correctly with the key meant for it.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class StringTable {
    public static byte[] encodedBytes;

    static {
        initEncodedBytes();
    }

    // XOR-decodes a slice of the encoded byte table into a string.
    public static String decodeString(int offset, int length, int key) {
        // Works on a copy so the table stays unchanged; copyOfRange pads with zero bytes if offset
        // plus length passes the table end.
        byte[] buffer = Arrays.copyOfRange(encodedBytes, offset, offset + length);
        for (int i = 0; i < buffer.length; i++) {
            // Unlike LandingPageController, the constant here is 0x3a, e.g. key 20 gives the mask
            // 20 ^ 58 = 46, so slices from the two tables cannot be swapped.
            buffer[i] = (byte) (buffer[i] ^ key ^ 0x3a);
        }
        return new String(buffer);
    }

    public static void initEncodedBytes() {
        // Replaces the whole table each time it is called, so calling it again resets any changes
        // made to the array.
        encodedBytes = new byte[]{9, 1, 0, 13, 5, 16, 13, 11, 10, 59, 11, 18, 1, 22, 8, 5, 29, 59, 23, 1, 16, 118, 109, 106, 114, 90, 119, 96, 118, 112, 105, 113, 96, 98, 117, 104, 119, 104, 117, 120, 94, 110, 99, 107, 100, 98, 117, 94, 104, 101, 39, 46, 60, 16, 44, 32, 33, 59, 61, 32, 35, 35, 42, 61, 74, 73, 71, 66, 121, 82, 79, 75, 67, 121, 75, 85, 15, 21, 57, 15, 8, 16, 7, 10, 15, 2, 7, 18, 3, 2, 67, 70, 125, 78, 75, 81, 86, 71, 76, 71, 80, 125, 81, 71, 86, 18, 31, 60, 53, 39, 11, 56, 61, 39, 32, 49, 58, 49, 38, 110, 109, 99, 102, 107, 108, 101, 93, 99, 102, 99, 114, 118, 103, 112, 17, 20, 47, 3, 25, 10, 21, 112, 108, 97, 99, 101, 109, 101, 110, 116, 95, 116, 121, 112, 101, 102, 113, 113, 108, 113, 92, 96, 108, 103, 102, 26, 6, 11, 9, 15, 7, 15, 4, 30, 53, 3, 14, 76, 86, 122, 85, 80, 71, 73, 76, 70, 104, 119, 123, 105, 65, 106, 103, 110, 123, 124, 100, 102, 127, 80, 125, 106, 110, 124, 96, 97, 102, 111, 125, 81, 121, 107, 108, 120, 103, 107, 121, 87, 72, 82, 72, 67, 72, 77, 72, 85, 88, 14, 3, 10, 24, 52, 9, 2, 15, 81, 70, 82, 86, 70, 80, 87, 124, 74, 71, 116, 118, 123, 123, 72, 126, 112, 121, 120, 101, 114, 115, 78, 89, 89, 68, 89, 116, 70, 78, 88, 88, 74, 76, 78, 91, 76, 72, 90, 70, 71};
    }
}
