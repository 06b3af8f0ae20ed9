/*
 * Builds an immutable record of one logged event: its name, the creation time, a numeric value, a
 * type string, a priority, an event type and a string map of parameters. The constructor assembles
 * the map in a fixed order: it copies the caller's entries, adds a flag entry when log is true,
 * adds a tracking override for the name, adds the environment's default parameters for priority
 * A04, and then drops null values. The getters return the stored fields; A09 returns the stored
 * map itself.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdTrackingHelper;
import com.facebook.ads.redexgen.core.AppContext;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class LoggedEvent {
    public static byte[] A07;
    public final String A04;
    public final Map<String, String> A06;
    public final double A00;
    public final double A01;
    public final String A05;
    public final EventPriority A02;
    public final LoggedEventType A03;

    static {
        // Fills the byte table when the class loads, before any constructor can call A00.
        A02();
    }

    public LoggedEvent(AppContext appContext, String name, double value, String type, Map<String, String> params, EventPriority requestMethod, LoggedEventType requestType, boolean log) {
        this.A05 = name;
        // Gives seconds as a fraction; for example, a clock reading of 1234567 ms gives 1234.567.
        this.A01 = System.currentTimeMillis() / 1000.0d;
        this.A00 = value;
        this.A04 = type;
        this.A02 = requestMethod;
        this.A03 = requestType;
        Map<String, String> hashMap = new HashMap<>();
        // Null or empty params leave the map empty. The entries are copied, so the later puts
        // never touch the caller's map.
        if (params != null && !params.isEmpty()) {
            hashMap.putAll(params);
        }
        if (log) {
            hashMap.put(A00(27, 24, 111), String.valueOf(true));
        }
        String tracking = AdTrackingHelper.getOverride(name);
        // The override is added only when it is non-empty and either the log flag is set or the
        // type is A0B.
        if (!TextUtils.isEmpty(tracking) && (log || requestType == LoggedEventType.A0B)) {
            hashMap.put(A00(0, 21, 61), tracking);
        }
        // A0B reads A02, which is assigned above, so this check must come after that assignment.
        if (A0B()) {
            hashMap.put(A00(21, 6, 27), JsonMapUtils.A01(appContext.getEnvironmentInfo().getDefaultParams()));
        }
        this.A06 = A01(hashMap);
    }

    // Copies the map, leaving out entries whose value is null.
    public static Map<String, String> A01(Map<String, String> params) {
        Map<String, String> mMap = new HashMap<>();
        // Only values are checked, so a null key stays in the copy. An empty input gives an empty
        // map.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value != null) {
                mMap.put(key, value);
            }
        }
        return mMap;
    }

    public final double A03() {
        return this.A00;
    }

    public final double A04() {
        return this.A01;
    }

    public final EventPriority A05() {
        return this.A02;
    }

    public final LoggedEventType A06() {
        return this.A03;
    }

    public final String A07() {
        return this.A04;
    }

    public final String A08() {
        return this.A05;
    }

    public final Map<String, String> A09() {
        return this.A06;
    }

    /**
     * True only when the name is neither null nor empty.
     */
    public final boolean A0A() {
        if (!TextUtils.isEmpty(this.A05)) {
            return true;
        }
        return false;
    }

    public final boolean A0B() {
        return this.A02 == EventPriority.A04;
    }

    // Decodes a string from a slice of the shifted byte table.
    public static String A00(int start, int count, int key) {
        // start plus count must stay within A07. Each byte has the key and 127 subtracted from it,
        // wrapping in the byte cast, and the result is read with the default charset.
        byte[] bytes = Arrays.copyOfRange(A07, start, start + count);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 127);
        }
        return new String(bytes);
    }

    public static void A02() {
        A07 = new byte[]{43, 46, 37, 35, 37, 42, 29, 40, 27, 31, 40, 37, 33, 42, 48, 27, 48, 43, 39, 33, 42, -5, 8, -5,
                6, 9, 1, 97, 86, 93, 99, 90, 82, 77, 87, 92, 81, 90, 99, 82, 83, 77, 87, 92, 77, 84, 99, 92, 92, 83, 90};
    }
}
