/*
 * Turns a failure into a placeholder: createErrorView first reports the throwable, then returns an
 * empty View built on the AdContext. The report goes to two sinks: the context's error logger at
 * the VIEW_ERROR level and the Android error log. Every tag and message comes from a different
 * slice of one shared byte table.
 */
package com.facebook.ads.redexgen.core;

import android.util.Log;
import android.view.View;

import java.util.Arrays;

public final class ErrorViewFactory {
    public static byte[] encodedStrings;

    static {
        initStrings();
    }

    public static void initStrings() {
        encodedStrings = new byte[]{120, 124, 127, 75, 90, 87, 91, 80, 93, 91, 112, 91, 74, 73, 81, 76, 85, 85, 114, 122, 127, 51, 103, 124, 51, 97, 118, 125, 119, 118, 97, 51, 93, 114, 103, 122, 101, 118, 51, 103, 118, 126, 99, 127, 114, 103, 118, 61, 51, 86, 126, 99, 103, 106, 51, 82, 125, 119, 97, 124, 122, 119, 51, 69, 122, 118, 100, 51, 100, 122, 127, 127, 51, 113, 118, 51, 97, 118, 103, 102, 97, 125, 118, 119, 61, 118, 121, 108, 113, 110, 125, 71, 108, 125, 117, 104, 116, 121, 108, 125};
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((bytes[i] ^ key) ^ 66);
        }
        return new String(bytes);
    }

    public static View createErrorView(AdContext adContext, Throwable throwable) {
        reportError(adContext, throwable);
        // The View is built with no content, so callers always get a non-null view after a
        // failure.
        return new View(adContext);
    }

    public static void reportError(AdContext adContext, Throwable throwable) {
        // Slices in use: bytes 85 to 99 name the logged error, 0 to 16 form the log tag and 17 to
        // 84 the log message.
        adContext.getErrorLogger().logError(decodeString(85, 15, 90), LogLevel.VIEW_ERROR, new ErrorInfo2(throwable));
        Log.e(decodeString(0, 17, 124), decodeString(17, 68, 81), throwable);
    }
}
