/*
 * Reports an HTTP response as an exception, keeping its status code and header map. The message is
 * a decoded prefix followed by the code, and the data spec and the type value 1 go to the
 * superclass.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class HeaderedRequest extends HttpRequestException {
    public static byte[] encodedStrings;
    public final int responseCode;
    public final Map<String, List<String>> headerFields;

    static {
        initStrings();
    }

    public HeaderedRequest(int i, Map<String, List<String>> map, DataSpec dataSpec) {
        // The superclass call must come first, so the message is built from the parameter before
        // the fields are set.
        super(decodeString(0, 15, 112) + i, dataSpec, 1);
        this.responseCode = i;
        this.headerFields = map;
    }

    // Decodes a slice of encodedStrings.
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            // The key and 59 are subtracted; the cast wraps any result outside the byte range.
            bytes[i] = (byte) (bytes[i] - key - 59);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-3, 16, 30, 27, 26, 25, 30, 16, -53, 14, 26, 15, 16, -27, -53};
    }
}
