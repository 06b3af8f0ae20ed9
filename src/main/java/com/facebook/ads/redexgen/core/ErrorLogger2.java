/*
 * Reports an error both to the Android log and to the error logger of the AppContext2 passed in,
 * attaching the throwable in both places and passing the numeric code to the latter; the tag,
 * message and category are produced by decryptString.
 */
package com.facebook.ads.redexgen.core;

import android.util.Log;

import java.util.Arrays;

public final class ErrorLogger2 implements ReportHelper {
    public final AppContext2 host;
    public static byte[] keyBytes;

    static {
        initKeys();
    }
    public static void initKeys() {
        keyBytes = new byte[] { 
        -46, -50, -51, 1, -16, -11, -15, -6, 
        -17, -15, -38, -15, 0, 3, -5, -2, 
        -9, -36, -11, -20, -1, -9, -20, -22, 
        -5, -20, -21, -89, -20, -7, -7, -10, 
        -7, -75, -30, -15, -32, -14, -25, -34, 
        -14, -25, -24, -28, -21, -29 };
    }
    // Decodes a slice of the obfuscated string table.
    public static String decryptString(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(keyBytes, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Unlike the XOR variants in the other classes, each byte is shifted down by i3 + 48;
            // for i3 = 92 that is 140, taken modulo 256.
            copyOfRange[i4] = (byte) (copyOfRange[i4] - i3 - 48);
        }
        return new String(copyOfRange);
    }

    public ErrorLogger2(AppContext2 context) {
        this.host = context;
    }

    @Override
    public final void onError(int code, Throwable th) {
        Log.e(decryptString(0, 17, 92), decryptString(17, 17, 87), th);
        this.host.getErrorLogger().logError(decryptString(34, 12, 79), code, new ErrorInfo2(th));
    }
}
