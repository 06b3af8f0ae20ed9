/*
 * Takes a snapshot of the lock-screen state of the current activity's window as a string map and
 * tests it. collectWindowState records whether the keyguard restricts input, then adds the window
 * type and a one-character marker for each of two window flags when a current activity with a
 * window exists. hasNoMatchingTrackingFlags passes a fresh snapshot to
 * KeyguardUtils.isUnflaggedMatch and inverts the result. Map keys, markers, the service name and
 * log texts are decoded from the class's byte table, and a failure is logged and leaves whatever
 * map has been built so far.
 */
package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.util.Log;
import android.view.Window;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WindowStateUtil {
    public static byte[] encodedStrings;
    public static final String TAG;

    static {
        initEncodedStrings();
        TAG = WindowStateUtil.class.getSimpleName();
    }

    // Collects the keyguard state and the window type and lock screen flags of the current activity.
    public static Map<String, String> collectWindowState(AdContext adContext) {
        String str = null;
        // A null context skips everything and returns this map empty.
        HashMap hashMap = new HashMap();
        if (adContext != null) {
            try {
                // The keyguard entry goes in first, so it is present even when there is no
                // activity or window.
                hashMap.put(decodeString(50, 3, 52), String.valueOf(isKeyguardRestricted(adContext)));
                Activity activity = adContext.getCurrentActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        int flags = window.getAttributes().flags;
                        int type = window.getAttributes().type;
                        hashMap.put(decodeString(58, 2, 36), Integer.toString(type));
                        // 4194304 is 0x400000, FLAG_DISMISS_KEYGUARD; the bit lies below the sign
                        // bit, so "> 0" means it is set. A set flag leads to the one-character
                        // marker from slice 1 (state 21), a clear one to slice 0 (state 19).
                        int state = (flags & 4194304) > 0 ? 21 : 19;
                        while (true) {
                            switch (state) {
                                case 19:
                                    str = decodeString(0, 1, 61);
                                    state = 23;
                                    break;
                                case 21:
                                    str = decodeString(1, 1, 67);
                                    state = 23;
                                    break;
                                case 23:
                                    // Example: flags 0x480000 has both tested bits set, so this
                                    // entry and the next both get the slice 1 marker; flags 0
                                    // gives slice 0 to both.
                                    hashMap.put(decodeString(7, 5, 102), str);
                                    // 524288 is 0x80000, FLAG_SHOW_WHEN_LOCKED, tested the same
                                    // way.
                                    state = (524288 & flags) > 0 ? 28 : 26;
                                    break;
                                default:
                                    break;
                                case 26:
                                    str = decodeString(0, 1, 61);
                                    state = 30;
                                    break;
                                case 28:
                                    str = decodeString(1, 1, 67);
                                    state = 30;
                                    break;
                                case 30:
                                    hashMap.put(decodeString(2, 5, 8), str);
                                    return hashMap;
                            }
                        }
                    }
                    // With no window, the map holds only the keyguard entry.
                    return hashMap;
                }
                return hashMap;
            } catch (Exception e) {
                Log.e(TAG, decodeString(12, 30, 94), e);
                adContext.getErrorLogger().logError(decodeString(53, 5, 42), LogLevel.WINDOW_STATE_ERROR, new ErrorInfo2(e));
                return hashMap;
            }
        }
        return hashMap;
    }

    /**
     * True exactly when KeyguardUtils.isUnflaggedMatch rejects the collected window
     * state. This includes the empty map from a null context.
     */
    public static boolean hasNoMatchingTrackingFlags(AdContext adContext) {
        // Each call builds a new map, so system and window state are read again every time.
        int i = !KeyguardUtils.isUnflaggedMatch(collectWindowState(adContext)) ? 2 : 4;
        while (true) {
            switch (i) {
                case 2:
                    return true;
                case 3:
                    return true;
                case 4:
                    return false;
            }
        }
    }

    public static boolean isKeyguardRestricted(AdContext adContext) {
        // adContext must be non-null, since getSystemService is called on it directly; a missing
        // KeyguardManager gives false.
        KeyguardManager keyguardManager = (KeyguardManager) adContext.getSystemService(decodeString(42, 8, 64));
        int i = keyguardManager != null ? 2 : 5;
        while (true) {
            switch (i) {
                case 2:
                    // True only while the keyguard restricts input.
                    if (keyguardManager.inKeyguardRestrictedInputMode()) {
                        i = 3;
                    } else {
                        i = 5;
                    }
                    break;
                case 3:
                    return true;
                case 4:
                    return false;
                case 5:
                    return false;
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
                    // Subtracts the key and 48 with byte wraparound, so encoding is the matching
                    // addition.
                    bytes[i] = (byte) ((bytes[i] - key) - 48);
                    i++;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
            }
        }
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-99, -92, -81, -98, -85, -81, -92, 13, -4, -6, 1, -3, -45, 6, -15, -13, -2, 2, -9, -3, -4, -82, -9, -4, -82, 5, -9, -4, -14, -3, 5, -82, -9, -4, -12, -3, -82, -15, -10, -13, -15, -7, -37, -43, -23, -41, -27, -47, -30, -44, -49, -53, -42, -52, -61, -51, -59, -45, -53, -56};
    }
}
