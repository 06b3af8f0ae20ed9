/*
 * Requests a screen orientation for an activity; when the platform rejects the request with
 * IllegalStateException, the failure goes to the AdContext's error logger instead of propagating.
 */
package com.facebook.ads.redexgen.core;

import android.app.Activity;

import java.util.Arrays;

public final class OrientationUtil {
    public static byte[] encodedStrings;

    static {
        // The table must be filled before setOrientation can decode its error text.
        initEncodedStrings();
    }

    public static void setOrientation(Activity activity, int orientation, AdContext adContext) {
        try {
            activity.setRequestedOrientation(orientation);
        } catch (IllegalStateException e) {
            adContext.getErrorLogger().logError(decodeString(0, 7, 59), LogLevel.ORIENTATION_ERROR, new ErrorInfo2(e));
        }
    }

    // Decodes a slice of the encoded string table.
    public static String decodeString(int start, int size, int key) {
        byte[] encoded = encodedStrings;
        byte[] bytes = Arrays.copyOfRange(encoded, start, start + size);
        int i = 0;
        int state = 2;
        while (true) {
            switch (state) {
                case 2:
                    state = i < bytes.length ? 3 : 4;
                    break;
                case 3:
                    // XOR with the key and then 44, which is its own inverse.
                    bytes[i] = (byte) ((bytes[i] ^ key) ^ 44);
                    i++;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
            }
        }
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{112, 114, 121, 114, 101, 126, 116};
    }
}
