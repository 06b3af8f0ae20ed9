/*
 * Wraps a string under a parameter key as a ParamValue, passing a non-null value through unchanged
 * and substituting a fixed four-byte text decoded from encodedStrings for null.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class StringParam extends Param<String> {
    public static byte[] encodedStrings;

    public StringParam(String key) {
        super(key);
    }

    @Override
    public final ParamValue wrap(@Nullable String value) {
        return new ParamValue(this, value == null ? decode(0, 4, 56) : value);
    }

    // Decodes a slice of encodedStrings.
    public static String decode(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            // Key 56 and 66 amount to one mask of 122 per byte, and applying the XOR twice
            // restores the input.
            copyOfRange[index] = (byte) (copyOfRange[index] ^ key ^ 66);
        }
        return new String(copyOfRange);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{20, 15, 22, 22};
    }

    static {
        initStrings();
    }
}
