/*
 * When AdInternalSettings reports test mode for the context, builds a warning message by appending
 * a decoded suffix to the caller's text.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;

import com.facebook.ads.internal.settings.AdInternalSettings;

import java.util.Arrays;

public final class TestModeLogger {

    static {
        initStrings();
    }

    public static void logTestWarning(
            final Context context,
            final String thing) {
        // Outside test mode, no message is built and no strings are decoded.
        if (AdInternalSettings.isTestMode(context)) {
            String message = thing + TestModeLogger.decodeString(0, 30, 36);
        }
    }

    public static String decodeString(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Subtracts i3 + 50 from each byte of the slice.
            copyOfRange[i4] = (byte) ((copyOfRange[i4] - i3) - 50);
        }
        return new String(copyOfRange);
    }

    public static void initStrings(){
        encodedStrings = new byte[] {118, 126, -70, -65, -55, -58, -62, -73, -49, -69, -70, 118, -68, -59, -56, 118, -54, -69, -55, -54, 118, -73, -70, -55, 118, -59, -60, -62, -49, 127};
    }

    public static byte[] encodedStrings;
}
