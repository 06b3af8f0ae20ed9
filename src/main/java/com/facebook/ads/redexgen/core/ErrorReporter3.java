/*
 * Collects reports in an in-memory buffer and forwards them as one error event. start creates the
 * buffer only for a positive interval, so until then buffer stays null and flush does nothing.
 * Once the buffer is set, flush snapshots it, logs the snapshot through the current context's
 * error logger and then resets the buffer.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class ErrorReporter3 {
    public static byte[] stringData;
    public static boolean enabled;

    @Nullable
    public static ReportBuffer buffer;

    /**
     * Decodes a slice of stringData by subtracting key plus 122 from each byte, so the static
     * initializer must have filled stringData first.
     */
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(stringData, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] - key - 122);
        }
        return new String(bytes);
    }

    public static void initStringData() {
        stringData = new byte[]{1, 4, 13, 2, 7, 12, 0, 17, 10};
    }

    // Sends the buffered report and clears the buffer; only the null check is guarded by the lock.
    public static void flush() {
        synchronized (ErrorReporter3.class) {
            if (buffer == null) {
                return;
            }
        }
        ErrorInfo2 errorInfo = new ErrorInfo2(buffer.snapshot());
        errorInfo.setLevel(1);
        AppContext2 appContext = AnalyticsHolder.getCurrent();
        if (appContext != null) {
            appContext.getErrorLogger().logEvent(decodeString(0, 9, 37), 3401, errorInfo);
        }
        buffer.reset();
    }

    public static void start(long intervalMillis) {
        if (intervalMillis > 0) {
            buffer = new MemoryReportBuffer();
            new ReportTimer(intervalMillis);
        }
    }

    static {
        initStringData();
        enabled = false;
        buffer = null;
    }
}
