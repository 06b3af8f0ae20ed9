/*
 * Callback for the analytics upload that writes failures to the Android error log under
 * AnalyticsLogger2's tag, and does so only in debug builds; logAdEvent writes nothing.
 */
package com.facebook.ads.redexgen.core;

import android.util.Log;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.util.Arrays;

public final class DebugAdLogger implements RequestCallback {
    public static byte[] stringTable;

    // Decodes a string from a slice of the obfuscated table
    public static String decode(int start, int length, int index) {
        byte[] bytes = Arrays.copyOfRange(stringTable, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            // Same slice scheme as the other helpers, but each byte is XORed with index and 97.
            bytes[i] = (byte) (bytes[i] ^ index ^ 97);
        }
        return new String(bytes);
    }

    public static void initStringTable() {
        stringTable = new byte[]{99, 65, 78, 7, 84, 0, 68, 73, 83, 80, 65, 84, 67, 72, 0, 67, 79, 85, 78, 84, 69, 82, 83, 14, 42, 7, 29, 30, 15, 26, 13, 6, 11, 10, 78, 13, 1, 27, 0, 26, 11, 28, 29, 64, 78, 60, 11, 29, 30, 1, 0, 29, 11, 84, 78};
    }

    @Override
    public final void logAdEvent(CacheEntry previousAdEvent) {
        // A null entry is skipped so getSummary is never called on it.
        if (BuildConfigApi.isDebug() && previousAdEvent != null) {
            // The message is built but not written to the log
            String message = decode(24, 31, 15) + previousAdEvent.getSummary();
        }
    }

    @Override
    public final void logError(Exception exception) {
        if (BuildConfigApi.isDebug()) {
            // The exception is passed as the throwable argument, so its stack trace is logged as
            // well.
            Log.e(AnalyticsLogger2.getTag(), decode(0, 24, 65), exception);
        }
    }

    static {
        initStringTable();
    }
}
