/*
 * Supplies the current time, elapsed-time values and locale-fixed formatting of durations. now()
 * prefers clock, but clock is final and null here, so it returns system time. elapsedSince treats
 * -1 as an unset start.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.VisibleForTesting;
import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

public final class TimeUtil {
    public static byte[] stringData;

    @VisibleForTesting
    public static final Clock clock = null;

    public static long now() {
        if (clock != null) {
            return clock.currentTimeMillis();
        }
        return System.currentTimeMillis();
    }

    public static String elapsedString(long startMillis) {
        return String.valueOf(elapsedSince(startMillis));
    }

    public static String formatMillis(long millis) {
        return Long.toString(millis);
    }

    public static String formatSeconds(double seconds) {
        // Locale.US keeps the decimal separator a period whatever the device locale.
        Locale locale = Locale.US;
        try {
            return String.format(locale, decodeString(23, 4, 109), Double.valueOf(seconds));
        } catch (Exception exception) {
            // Formatting errors are logged and replaced with a fixed five-character fallback
            // instead of propagating.
            Log.e(TimeUtil.class.getSimpleName(), decodeString(5, 18, 29), exception);
            return decodeString(0, 5, 54);
        }
    }

    public static long elapsedSince(long startMillis) {
        // A start of -1 yields -1 instead of a huge span; a start of 1000 read at time 1500 gives
        // 500.
        return startMillis != -1 ? System.currentTimeMillis() - startMillis : -1L;
    }

    public static void initStringData() {
        stringData = new byte[]{17, 14, 18, 19, 20, 72, 106, 101, 44, 127, 43, 109, 100, 121, 102, 106, 127, 43, 127, 98, 102, 110, 37, 94, 85, 72, 29};
    }

    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(stringData, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] ^ key ^ 22);
        }
        return new String(bytes);
    }

    @Deprecated
    public static String formatSecondsFromMillis(long millis) {
        // Converts to seconds first, so 1500 ms is passed on as 1.5.
        return formatSeconds(((double) millis) / 1000.0d);
    }

    static {
        initStringData();
    }
}
