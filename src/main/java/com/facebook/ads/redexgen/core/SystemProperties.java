/*
 * Lets code read Java system properties only in a test environment. isTestEnvironment checks one
 * system property once and caches the answer. getProperty prepends a fixed prefix to the requested
 * suffix and returns null outside tests. getCache returns the shared synchronized map in tests and
 * an immutable empty map otherwise.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SystemProperties {

    // Map of KEY -> VALUE pairs; both keys and values are declared as strings.
    public static final Map<String, String> cache;
    public static boolean sIsTestEnvironment = false;
    public static boolean sIsChecked = false;

    /**
     * Synchronized on the class, so the check runs once even under concurrent first calls.
     * Comparing from the constant side turns a missing property (null) into false.
     */
    public synchronized static boolean isTestEnvironment() {
        // Computed once and cached.
        if (!sIsChecked) {
            sIsTestEnvironment = decodeString(21, 4, 96).equals(
                    System.getProperty(decodeString(7, 14, 76)));
            sIsChecked = true;
        }
        return sIsTestEnvironment;
    }

    public static Map<String, String> getCache() {
        // Outside tests, a put on the returned empty map throws UnsupportedOperationException.
        return isTestEnvironment() ? cache : Collections.<String, String>emptyMap();
    }

    static {
        // Must run first, because decodeString reads encodedStrings.
        initStrings();
        cache = Collections.synchronizedMap(new HashMap<String, String>());


    }

    @Nullable
    public synchronized static String getProperty(final String suffix) {
        if (!isTestEnvironment()) {
            return null;
        }
        return System.getProperty(decodeString(0, 7, 82) + suffix);
    }

    public synchronized static boolean hasProperty(final String suffix) {
        // Both a missing property and an empty value count as absent.
        return !TextUtils.isEmpty(getProperty(suffix));
    }
    public static String decodeString(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Subtracts i3 + 26 from each byte of the slice.
            copyOfRange[i4] = (byte) ((copyOfRange[i4] - i3) - 26);
        }
        return new String(copyOfRange);
    }

    public static void initStrings(){
        encodedStrings = new byte[] {-46, -50, -102, -47, -98, -47, -102, -52, -56, -108, -40, -37, -44, -44, -49, -44, -51, -59, -53, -104, -53, -18, -20, -17, -33};
    }

    public static byte[] encodedStrings;
}
