/*
 * Reports whether the keyguard is in restricted input mode, and tests a string map against fixed
 * keys and values decoded from a byte table. Both map checks read the same three keys. Two flag
 * entries are compared against one shared decoded value, and a third entry is compared against
 * another. isFlaggedMatch needs both flags set, and isUnflaggedMatch needs neither flag set. The
 * static initializer fills the table before LOG_TAG is assigned, so decoding works from first use.
 */
package com.facebook.ads.redexgen.core;

import android.app.KeyguardManager;
import android.content.Context;

import java.util.Arrays;
import java.util.Map;

public final class KeyguardUtils
{
    public static final String LOG_TAG;
    public static byte[] encodedStrings;
    
    public static String decodeString(final int offset, final int length, final int key) {
        final byte[] copy = Arrays.copyOfRange(KeyguardUtils.encodedStrings, offset, offset + length);
        for (int i = 0; i < copy.length; ++i) {
            // Same scheme as the other decoders, but the shift here is key plus 50.
            copy[i] = (byte)(copy[i] - key - 50);
        }
        return new String(copy);
    }
    
    public static void initStringData() {
        KeyguardUtils.encodedStrings = new byte[] { -94, -72, -89, -76, -72, -83, -71, -88, -90, -83, -87, -32, -34, -31, -47, 1, -3, 8, -4, -10, 10, -8, 6, -14, 3, -11 };
    }
    
    public static boolean isKeyguardLocked(final Context context) {
        final KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(decodeString(18, 8, 95));
        // A missing system service yields false rather than a crash.
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }
    
    // True when both flag entries carry the flag value and the third entry matches
    public static boolean isFlaggedMatch(final Map<String, String> map) {
        String firstValue = null;
        String secondValue = null;
        String thirdValue = null;
        // Starting at false makes a null or empty map return false.
        boolean matches = false;
        if (map != null) {
            if (!map.isEmpty()) {
                firstValue = map.get(decodeString(6, 5, 16));
                secondValue = map.get(decodeString(1, 5, 15));
                thirdValue = map.get(decodeString(15, 3, 100));
                matches = false;
                // Null checks come before equals, so absent keys fail the test without throwing.
                // Both flags are compared with the same one-character decoded value.
                if (firstValue != null && firstValue.equals(decodeString(0, 1, 63)) && secondValue != null && secondValue.equals(decodeString(0, 1, 63))) {
                    matches = false;
                    if (thirdValue != null) {
                        matches = thirdValue.equals(decodeString(11, 4, 58));
                    }
                }
                return matches;
            }
        }
        return matches;
    }
    
    // True when neither flag entry carries the flag value and the third entry matches
    public static boolean isUnflaggedMatch(final Map<String, String> map) {
        String firstValue = null;
        String secondValue = null;
        String thirdValue = null;
        boolean matches = false;
        if (map != null) {
            if (!map.isEmpty()) {
                firstValue = map.get(decodeString(6, 5, 16));
                secondValue = map.get(decodeString(1, 5, 15));
                // The method returns false as soon as either flag carries the value. A missing
                // flag entry counts as unflagged.
                if (firstValue != null && firstValue.equals(decodeString(0, 1, 63))) {
                    return false;
                }
                if (secondValue != null && secondValue.equals(decodeString(0, 1, 63))) {
                    return false;
                }
                // The third key is read only after both flags have passed.
                thirdValue = map.get(decodeString(15, 3, 100));
                matches = false;
                if (thirdValue != null) {
                    matches = thirdValue.equals(decodeString(11, 4, 58));
                }
            }
        }
        return matches;
    }
    
    static {
        initStringData();
        LOG_TAG = KeyguardUtils.class.getSimpleName();
    }
}
