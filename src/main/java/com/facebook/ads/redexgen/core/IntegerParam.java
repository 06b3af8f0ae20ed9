/*
 * Wraps an integer under a parameter key as a ParamValue, writing the number's decimal text, or a
 * fixed four-byte text decoded from encodedStrings when the value is null.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class IntegerParam extends Param<Integer> {
    public static byte[] encodedStrings;

    public IntegerParam(String key) {
        super(key);
    }

    @Override
    public final ParamValue wrap(@Nullable Integer value) {
        return new ParamValue(this, value == null ? decode(0, 4, 125) : value.toString());
    }

    // Decodes a slice of encodedStrings.
    public static String decode(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            // XOR is its own inverse; key 125 combines with 90 into a single mask of 39 for every
            // byte.
            copyOfRange[index] = (byte) (copyOfRange[index] ^ key ^ 90);
        }
        return new String(copyOfRange);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{73, 82, 75, 75};
    }

    static {
        initStrings();
    }
}
