/*
 * Keeps three values per request key in static concurrent maps shared by every caller: a freshness
 * duration, the time of the last response, and a string. A03 builds the key from the placement id,
 * placement type, ad count, size and template. A08 reports whether the time stored for that key is
 * still within its duration. That duration is the value stored by A05, or a per-type default when
 * none was stored.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.core.AdRequest2;
import com.facebook.ads.redexgen.core.DebugLogger;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LastAdResponseCache {
    public static byte[] A03;
    public static Map<String, Long> A01 = new ConcurrentHashMap();
    public static Map<String, Long> A00 = new ConcurrentHashMap();
    public static Map<String, String> A02 = new ConcurrentHashMap();

    static {
        A04();
    }

    /**
     * A stored duration always wins. Without one, BANNER gets 15000 ms and every other type keeps
     * -1000. With -1000, A08's check (elapsed < -1000) can only hold if the clock went back more
     * than a second, so those types normally count as stale.
     */
    public static long A00(String cacheKey, AdPlacementType cacheType) {
        long duration = -1000;
        if (A01.containsKey(cacheKey)) {
            duration = A01.get(cacheKey).longValue();
        } else {
            switch (cacheType) {
                case NATIVE:
                case NATIVE_BANNER:
                    break;
                case BANNER:
                    duration = 15000;
                    break;
                default:
                    break;
            }
        }
        return duration;
    }

    public static String A02(AdRequest2 adRequest) {
        DebugLogger.logDebugDetailed(A01(47, 15, 54), A01(0, 22, 117), A01(22, 8, 123));
        // Logs a debug line first. Returns null when nothing was stored under the key.
        return A02.get(A03(adRequest));
    }

    // Builds the key under which a request's values are stored in the maps.
    public static String A03(AdRequest2 adRequest) {
        Locale locale = Locale.US;
        String format = A01(30, 17, 34);
        Object[] formatArgs = new Object[6];
        formatArgs[0] = adRequest.placementId;
        formatArgs[1] = adRequest.placementType;
        formatArgs[2] = adRequest.adCount;
        // When adSize is null both fields become 0, so such requests share a key if the rest matches.
        formatArgs[3] = Integer.valueOf(adRequest.adSize == null ? 0 : adRequest.adSize.getWidth());
        formatArgs[4] = Integer.valueOf(adRequest.adSize == null ? 0 : adRequest.adSize.getHeight());
        formatArgs[5] = adRequest.template.getValue();
        // Locale.US keeps the numbers in the key formatted the same way whatever the device's
        // locale is, so the same request always maps to the same key.
        return String.format(locale, format, formatArgs);
    }

    public static void A05(long duration, AdRequest2 adRequest) {
        A01.put(A03(adRequest), Long.valueOf(duration));
    }

    public static void A06(AdRequest2 adRequest) {
        A00.put(A03(adRequest), Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * ConcurrentHashMap rejects null values, so a null value here throws NullPointerException.
     */
    public static void A07(String value, AdRequest2 adRequest) {
        A02.put(A03(adRequest), value);
    }

    public static boolean A08(AdRequest2 adRequest) {
        String key = A03(adRequest);
        if (!A00.containsKey(key)) {
            return false;
        }
        long timestamp = A00.get(key).longValue();
        long duration = A00(key, adRequest.placementType);
        // Example: a banner stored at time t with no stored duration is fresh when checked at
        // t+10000 (10000 < 15000), and stale from t+15000 on.
        return System.currentTimeMillis() - timestamp < duration;
    }

    // Decodes a string stored in A03 at the given range.
    public static String A01(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A03, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // Each byte is shifted down by the key plus 92.
            bytes[index] = (byte) ((bytes[index] - key) - 92);
        }
        return new String(bytes);
    }

    public static void A04() {
        A03 = new byte[]{38, 68, 58, 63, 56, -15, 61, 50, 68, 69, -15, 50, 53, -15, 67, 54, 68, 65, 64, 63, 68, 54, 9, 7, 14, 13, 56, 13, 56, 61, -93, -15, -72, -93, -15, -72, -93, -15, -72, -93, -30, -72, -93, -30, -72, -93, -30, -7, -9, 6, -34, -13, 5, 6, -28, -9, 5, 2, 1, 0, 5, -9};
    }
}
