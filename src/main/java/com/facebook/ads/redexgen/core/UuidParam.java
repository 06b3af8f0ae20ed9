/*
 * Wraps a UUID under a parameter key as a ParamValue, writing its standard string form via
 * toString, or a fixed four-byte text decoded from encodedStrings when the value is null.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.UUID;

public final class UuidParam extends Param<UUID> {
    public static byte[] encodedStrings;

    public UuidParam(String key) {
        super(key);
    }

    @Override
    public final ParamValue wrap(@Nullable UUID value) {
        return new ParamValue(this, value == null ? decode(0, 4, 56) : value.toString());
    }

    // Decodes a slice of encodedStrings.
    public static String decode(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            // Key 56 combined with 108 gives a single mask of 84, applied to every byte of the
            // slice.
            copyOfRange[index] = (byte) (copyOfRange[index] ^ key ^ 108);
        }
        return new String(copyOfRange);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{58, 33, 56, 56};
    }

    static {
        initStrings();
    }
}
