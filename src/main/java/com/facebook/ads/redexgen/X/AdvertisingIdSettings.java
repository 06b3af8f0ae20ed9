/*
 * Reads advertising-ID settings from the object that ViewUtils.A0J(context) returns: two longs
 * through A1a with default -1 and four booleans through A1d, each under a key that A02 decodes
 * from the byte table. AdvertisingIdManager uses A00 as the cache freshness window, A06 to allow
 * the attribution query and A07 to choose which lookup runs first.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewUtils;

import android.content.Context;

import java.util.Arrays;

public final class AdvertisingIdSettings {
    public static byte[] A00;

    static {
        // Fills the table before any getter can call A02.
        A03();
    }

    /**
     * With the default -1, a non-negative elapsed time is never below it, so
     * AdvertisingIdManager.A07 refetches.
     */
    public static long A00(Context context) {
        return ViewUtils.A0J(context).A1a(A02(0, 25, 11), -1L);
    }

    public static long A01(Context context) {
        return ViewUtils.A0J(context).A1a(A02(102, 31, 64), -1L);
    }

    public static boolean A04(Context context) {
        return ViewUtils.A0J(context).A1d(A02(41, 39, 100), true);
    }

    public static boolean A05(Context context) {
        return ViewUtils.A0J(context).A1d(A02(133, 29, 20), false);
    }

    public static boolean A06(Context context) {
        return ViewUtils.A0J(context).A1d(A02(25, 16, 95), false);
    }

    public static boolean A07(Context context) {
        return ViewUtils.A0J(context).A1d(A02(80, 22, 117), false);
    }

    // Decodes a string from a slice of the shifted byte table.
    public static String A02(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A00, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Subtracting the key and 101 wraps modulo 256 in the byte cast; offset plus length
            // must stay inside the table.
            bytes[i] = (byte) (bytes[i] - key - 101);
        }
        return new String(bytes);
    }

    public static void A03() {
        A00 = new byte[]{-47, -44, -34, -25, -49, -39, -44, -42, -47, -49, -30, -43, -42, -30, -43, -29, -40, -49, -28,
                -39, -35, -43, -49, -35, -29, 37, 40, 50, 59, 35, 57, 55, 41, 35, 42, 38, -8, 37, 35, 45, 40, 42, 45,
                55, 64, 40, 60, 49, 56, 62, 53, 45, 40, 60, 46, 55, 45, 40, 42, 57, 57, 40, 50, 55, 47, 56, 40, 50, 55,
                40, 62, 60, 46, 59, 40, 42, 48, 46, 55, 61, 59, 62, 72, 81, 57, 79, 77, 63, 57, 64, 60, 14, 59, 57, 67,
                62, 57, 64, 67, 76, 77, 78, 6, 9, 19, 28, 4, 26, 24, 10, 23, 4, 6, 12, 10, 19, 25, 4, 23, 10, 11, 23,
                10, 24, 13, 4, 25, 14, 18, 10, 4, 18, 24, -38, -35, -25, -16, -40, -36, -24, -25, -33, -30, -32, -40,
                -20, -34, -25, -35, -40, -33, -37, -27, -24, -32, -30, -25, -40, -38, -20, -30, -35};
    }
}
