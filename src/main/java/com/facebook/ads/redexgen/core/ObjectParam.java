/*
 * Wraps a Parameterized object under a parameter key as a ParamValue, using the object's own
 * toParamString text, or a fixed four-byte decoded text when the object is null.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class ObjectParam extends Param<Parameterized> {
    public static byte[] encodedStrings;

    public ObjectParam(String key) {
        super(key);
    }

    @Override
    public final ParamValue wrap(@Nullable Parameterized value) {
        // The second decode asks for zero bytes, so it adds nothing before the toParamString text.
        return new ParamValue(this, value == null ? decode(0, 4, 92) : decode(0, 0, 64) + value.toParamString());
    }

    // Decodes a slice of encodedStrings.
    public static String decode(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            // Key 92 combines with 61 into a single mask of 97 for every byte.
            copyOfRange[index] = (byte) (copyOfRange[index] ^ key ^ 61);
        }
        return new String(copyOfRange);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{15, 20, 13, 13};
    }

    static {
        initStrings();
    }
}
