/*
 * Wraps a long under a parameter key as a ParamValue, writing its decimal text, or for null a
 * fixed four-byte text that decode builds from the bytes loaded by the static initializer.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class LongParam extends Param<Long> {
    public static byte[] encodedStrings;

    public LongParam(String key) {
        super(key);
    }

    @Override
    public final ParamValue wrap(@Nullable Long value) {
        return new ParamValue(this, value == null ? decode(0, 4, 87) : value.toString());
    }

    // Decodes a slice of encodedStrings.
    public static String decode(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            // Each byte drops by key plus 41 with byte wraparound; key 87 gives a shift of 128.
            copyOfRange[index] = (byte) (copyOfRange[index] - key - 41);
        }
        return new String(copyOfRange);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-18, -11, -20, -20};
    }

    static {
        initStrings();
    }
}
