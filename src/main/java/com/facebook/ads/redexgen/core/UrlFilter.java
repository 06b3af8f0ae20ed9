/*
 * Accepts or rejects a string after Util.normalize, by testing the normalized text for four
 * decoded substrings.
 */
package com.facebook.ads.redexgen.core;

import android.text.TextUtils;

import java.util.Arrays;

public final class UrlFilter implements Predicate {
    public static byte[] encodedStrings;

    static {
        initStrings();
    }

    private boolean isAccepted(String str) {
        String normalized = Util.normalize(str);
        // Accepted only if the text is non-empty, if it contains the first fragment only when it
        // also contains the second, and if it contains neither of the other two; a non-empty
        // string with none of the fragments passes.
        return !TextUtils.isEmpty(normalized) && (!normalized.contains(decodeString(4, 4, 58)) || normalized.contains(decodeString(11, 8, 76))) && !normalized.contains(decodeString(0, 4, 114)) && !normalized.contains(decodeString(8, 3, 20));
    }

    @Override
    public final boolean accept(Object obj) {
        // A non-String argument makes the cast throw ClassCastException.
        return isAccepted((String) obj);
    }

    // Decodes a slice of encodedStrings.
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            // The key and 110 are subtracted, wrapping to a byte.
            bytes[i] = (byte) (bytes[i] - key - 110);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{72, 84, 77, 76, 28, 13, 32, 28, -6, -17, -18, 46, 31, 50, 46, -23, 48, 46, 46};
    }
}
