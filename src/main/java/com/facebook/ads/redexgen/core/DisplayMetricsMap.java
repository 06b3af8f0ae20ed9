package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Maps two screen dimensions in pixels, read once at construction from the display metrics the
 * holder carries; later changes to those metrics are not reflected. The single-character keys are
 * decoded from a two-byte table.
 */
public final class DisplayMetricsMap extends HashMap<String, Integer> {
    public static byte[] encodedStrings;
    public final DisplayHolder holder;

    static {
        initEncodedStrings();
    }

    public DisplayMetricsMap(DisplayHolder wrapper) {
        this.holder = wrapper;
        // Width is keyed by the table's second byte and height by its first, each decoded with its
        // own offset.
        put(decode(1, 1, 55), Integer.valueOf(this.holder.provider.displayMetrics.widthPixels));
        put(decode(0, 1, 69), Integer.valueOf(this.holder.provider.displayMetrics.heightPixels));
    }

    // Decodes a string from the shared byte table.
    public static String decode(int start, int byteCount, int offset) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, start, start + byteCount);
        for (int i = 0; i < copyOfRange.length; i++) {
            copyOfRange[i] = (byte) (copyOfRange[i] - offset - 56);
        }
        return new String(copyOfRange);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-27, -26};
    }
}
