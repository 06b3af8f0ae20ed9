/*
 * Supplies an ad activity's configuration strings by decoding fixed slices of one shared byte
 * table, except the interstitial type, which comes straight from the AdPlacementType enum. The
 * static block fills the table before any getter can run. Each getter then passes its own start,
 * length and key to decodeString, which returns a fresh string and leaves the table unchanged.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Arrays;

public final class AdConfigStrings implements AdActivityConfig {
    /**
     * Filled once by initStrings; every getter slices it, so each start plus length must stay
     * within its bounds.
     */
    public static byte[] encodedStrings;

    static {
        initStrings();
    }

    @Override
    public final String getAdTypeKey() {
        return decodeString(86, 36, 53);
    }

    @Override
    public final String getAdTypeLabel() {
        return decodeString(122, 37, 88);
    }

    @Override
    public final String getAdUnitKey() {
        return decodeString(210, 45, 13);
    }

    @Override
    public final String getAdFormatName() {
        return decodeString(0, 35, 75);
    }

    @Override
    public final String getAdRequestKey() {
        return decodeString(255, 47, 111);
    }

    @Override
    public final String getInterstitialType() {
        // This is the only value not read from the byte table, so changing the table has no effect
        // on it.
        return AdPlacementType.INTERSTITIAL.toString();
    }

    @Override
    public final String getAdSlotKey() {
        return decodeString(35, 51, 125);
    }

    @Override
    public final String getAdSourceKey() {
        return decodeString(159, 51, 71);
    }

    // Decodes a slice of encodedStrings.
    public static String decodeString(int start, int length, int key) {
        // copyOfRange returns a copy, so the in-place decoding below never alters the shared
        // table; a start beyond the array length throws.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with the key and then with 0x5a, for example 10 with key 1 gives
            // 10 ^ 1 = 11, then 11 ^ 90 = 81.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x5a);
        }
        // The bytes are turned into text with the platform default charset.
        return new String(bytes);
    }

    /**
     * Runs from the static block; reassigning the array changes what every getter returns.
     */
    public static void initStrings() {
        encodedStrings = new byte[]{114, 126, 124, 63, 119, 112, 114, 116, 115, 126, 126, 122, 63, 112, 117, 98, 63, 120, 127, 101, 116, 99, 98, 101, 120, 101, 120, 112, 125, 63, 116, 99, 99, 126, 99, 68, 72, 74, 9, 65, 70, 68, 66, 69, 72, 72, 76, 9, 70, 67, 84, 9, 78, 73, 83, 66, 85, 84, 83, 78, 83, 78, 70, 75, 9, 85, 66, 80, 70, 85, 67, 120, 84, 66, 85, 81, 66, 85, 120, 65, 70, 78, 75, 82, 85, 66, 12, 0, 2, 65, 9, 14, 12, 10, 13, 0, 0, 4, 65, 14, 11, 28, 65, 6, 1, 27, 10, 29, 28, 27, 6, 27, 6, 14, 3, 65, 29, 10, 24, 14, 29, 11, 97, 109, 111, 44, 100, 99, 97, 103, 96, 109, 109, 105, 44, 99, 102, 113, 44, 107, 108, 118, 103, 112, 113, 118, 107, 118, 107, 99, 110, 44, 97, 110, 107, 97, 105, 103, 102, 126, 114, 112, 51, 123, 124, 126, 120, 127, 114, 114, 118, 51, 124, 121, 110, 51, 116, 115, 105, 120, 111, 110, 105, 116, 105, 116, 124, 113, 51, 111, 120, 106, 124, 111, 121, 66, 110, 120, 111, 107, 120, 111, 66, 110, 104, 126, 126, 120, 110, 110, 52, 56, 58, 121, 49, 54, 52, 50, 53, 56, 56, 60, 121, 54, 51, 36, 121, 62, 57, 35, 50, 37, 36, 35, 62, 35, 62, 54, 59, 121, 49, 62, 57, 62, 36, 63, 8, 54, 52, 35, 62, 33, 62, 35, 46, 86, 90, 88, 27, 83, 84, 86, 80, 87, 90, 90, 94, 27, 84, 81, 70, 27, 92, 91, 65, 80, 71, 70, 65, 92, 65, 92, 84, 89, 27, 92, 88, 69, 71, 80, 70, 70, 92, 90, 91, 27, 89, 90, 82, 82, 80, 81};
    }
}
