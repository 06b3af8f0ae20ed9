/*
 * Turns a client token, a video flag and caller-supplied extra params into one flat string map for
 * a request. The constructor picks one of two decoded one-character values for the flag. toMap
 * writes the token and flag under decoded keys, then copies extraParams over them, so an extra
 * entry with the same key replaces either one.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class RequestParams {
    public static byte[] encodedStrings;

    public static void initStrings() {
        encodedStrings = new byte[]{90, 60, 59, 46, 44, 36, 59, 61, 46, 44, 42, 98, 50, 48, 36, 54, 57, 37, 14, 52, 41, 50, 52, 33, 37, 56, 62, 63};
   }

    public final String clientToken;
    public final Map<String, String> extraParams;
    public final String videoFlag;

    public RequestParams(String clientToken, Map<String, String> extraParams) {
        // The two-argument form always builds a non-video request.
        this(clientToken, extraParams, false);
   }

    public RequestParams(String clientToken, Map<String, String> extraParams, boolean isVideo) {
        this.clientToken = clientToken;
        this.extraParams = extraParams;
        this.videoFlag = isVideo ? decode(11, 1, 82) : decode(0, 1, 107);
   }

    public final Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put(decode(1, 10, 78), this.clientToken);
        params.put(decode(12, 16, 80), this.videoFlag);
        // Extras are copied last and override the token and flag; HashMap.putAll throws
        // NullPointerException if extraParams is null.
        params.putAll(this.extraParams);
        return params;
   }

    static {
        initStrings();
   }

    // Decodes a string from the encoded string table
    public static String decode(int start, int length, int base) {
        byte[] buffer = Arrays.copyOfRange(encodedStrings, start, length + start);
        for (int index = 0; index < buffer.length; index++) {
            // Each byte is XORed with base and then with 1.
            buffer[index] = (byte) ((buffer[index] ^ base) ^ 1);
      }
        return new String(buffer);
   }
}
