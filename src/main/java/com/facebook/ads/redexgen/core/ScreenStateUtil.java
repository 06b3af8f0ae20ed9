/*
 * Decides whether the screen counts as active for an AdContext. isScreenActive is true only when
 * isScreenInteractive reports an interactive screen and WindowStateUtil.hasNoMatchingTrackingFlags
 * also returns true. isScreenInteractive falls back to true for a null context or any exception,
 * and sends each failure to logcat and to the context's error logger. The service name and log
 * texts are decoded from the class's byte table.
 */
package com.facebook.ads.redexgen.core;

import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import java.util.Arrays;

public final class ScreenStateUtil {
    public static byte[] encodedStrings;
    public static final String TAG;
    static {
        initEncodedStrings();
        TAG = ScreenStateUtil.class.getSimpleName();
    }
    public static boolean isScreenActive(AdContext adContext) {
        boolean result = false;
        // The window check runs only when the screen is interactive; otherwise state 5 returns
        // false straight away.
        int i = isScreenInteractive(adContext) ? 2 : 5;
        while (true) {
            switch (i) {
                case 2:
                    i = WindowStateUtil.hasNoMatchingTrackingFlags(adContext) ? 3 : 5;
                    break;
                case 3:
                    result = true;
                    i = 4;
                    break;
                case 4:
                    return result;
                case 5:
                    result = false;
                    i = 4;
                    break;
            }
        }
    }

    // Returns true when no context is given or when the power manager lookup fails.
    public static boolean isScreenInteractive(AdContext adContext) {
        PowerManager powerManager = null;
        boolean result = true;
        // A null context goes straight to state 2 and returns the initial true.
        int i = adContext == null ? 2 : 3;
        while (true) {
            try {
                switch (i) {
                    case 2:
                        return result;
                    case 3:
                        powerManager = (PowerManager) adContext.getSystemService(decodeString(0, 5, 5));
                        // isInteractive is available from API 20 on, and older releases fall back
                        // to isScreenOn.
                        i = Build.VERSION.SDK_INT >= 20 ? 8 : 10;
                        break;
                    case 8:
                        result = powerManager.isInteractive();
                        i = 2;
                        break;
                    case 10:
                        result = powerManager.isScreenOn();
                        i = 2;
                        break;
                }
            } catch (Exception e) {
                // Any exception ends up here, including a null PowerManager failing in state 8 or
                // 10; result still holds its initial true, and adContext is non-null because the
                // null path returns before the lookup.
                Log.e(TAG, decodeString(5, 60, 18), e);
                adContext.getErrorLogger().logError(decodeString(65, 5, 2), LogLevel.SCREEN_STATE_ERROR, new ErrorInfo2(e));
                // State 2 returns whatever result holds at this point.
                i = 2;
            }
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
                    // Subtracts the key and 43 with byte wraparound, so encoding is the matching
                    // addition.
                    bytes[i] = (byte) ((bytes[i] - key) - 43);
                    i++;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
            }
        }
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-96, -97, -89, -107, -94, -126, -75, -96, -94, -83, -79, -90, -84, -85, 93, -90, -85, 93, -80, -96, -81, -94, -94, -85, 93, -90, -85, -79, -94, -81, -98, -96, -79, -90, -77, -94, 93, -96, -91, -94, -96, -88, 105, 93, -98, -80, -80, -78, -86, -90, -85, -92, 93, -90, -85, -79, -94, -81, -98, -96, -79, -90, -77, -94, 107, -97, -106, -96, -104, -90};
    }
}
