/*
 * Writes timestamped Log.i lines only after enable() has switched on a process-wide flag, which
 * starts off. Both logging methods put the current time from one shared DateFormat in front of the
 * message, and the detailed one also adds a thread name. Calls to the shared formatter are
 * serialised with a lock, so any thread can log.
 */
package com.facebook.ads.redexgen.core;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DebugLogger {
    // The byte table must be filled before the date format below is built
    static {
        DebugLogger.initData();
    }

    /**
     * Both the pattern and the Locale.US setting are fixed when the class loads, so the timestamps
     * do not depend on the device locale.
     */
    public static final DateFormat timestampFormat = new SimpleDateFormat(decodeString(11, 12, 74), Locale.US);

    /**
     * A new AtomicBoolean starts false, so nothing is logged until enable runs; once set, the flag
     * is never cleared.
     */
    public static final AtomicBoolean enabled = new AtomicBoolean();

    public static String formatNow() {
        // SimpleDateFormat keeps internal state while it formats, so concurrent callers must not
        // share it without this lock.
        synchronized (timestampFormat) {
            return timestampFormat.format(Calendar.getInstance().getTime());
        }
    }

    public static void enable() {
        enabled.set(true);
    }

    /**
     * Does nothing while the flag is false, so no timestamp is formatted and no string is built.
     */
    public static void logDebug(String tag, String message) {
        if (enabled.get()) {
            Log.i(decodeString(29, 17, 59), String.format(Locale.US, decodeString(23, 6, 76), formatNow(), message));
        }
    }

    public static void logDebugDetailed(String tag, String message, String threadName) {
        if (enabled.get()) {
            // Same as logDebug, but the format string also includes the thread name before the
            // message.
            Log.i(decodeString(29, 17, 59), String.format(Locale.US, decodeString(0, 11, 118), formatNow(), threadName, message));
        }
    }

    // Decodes a string from the encoded byte table
    public static String decodeString(int offset, int length, int key) {
        byte[] decodedBytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int j = 0; j < decodedBytes.length; j++) {
            // XORs each byte with the key and then with 96; because XOR undoes itself, the same
            // operation produces and reverses the table.
            decodedBytes[j] = (byte) ((decodedBytes[j] ^ key) ^ 96);
        }
        return new String(decodedBytes);
    }

    public static void initData() {
            encodedStrings = new byte[]{51, 101, 58, 54, 77, 51, 101, 75, 54, 51, 101, 98, 98, 16, 71, 71, 16, 89, 89, 4, 121, 121, 121, 9, 95, 0, 12, 9, 95, 26, 31, 21, 12, 4, 31, 30, 25, 14, 28, 4, 23, 20, 28, 28, 30, 9};
    }

    public static byte[] encodedStrings;
}
