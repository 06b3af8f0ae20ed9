/*
 * Reports a failed request whose message is a decoded prefix followed by the given detail text,
 * which is also kept in its own field.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class ResourceRequest extends HttpRequestException {
    public static byte[] encodedStrings;
    public final String detail;

    static {
        initStrings();
    }

    public ResourceRequest(String str, DataSpec dataSpec) {
        super(decodeString(0, 22, 118) + str, dataSpec, 1);
        this.detail = str;
    }

    // Decodes a slice of encodedStrings.
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with the key and then 0x32, for example 10 with key 1 gives 11,
            // then 11 ^ 50 = 57.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x32);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{13, 42, 50, 37, 40, 45, 32, 100, 39, 43, 42, 48, 33, 42, 48, 100, 48, 61, 52, 33, 126, 100};
    }
}
