/*
 * Reads settings from the object that ViewUtils.A0J returns for a context, passing a key and a
 * fallback value with each read. EventBatchSender uses some of these settings for its retry limit,
 * its first backoff value and its two posting delays. Ints, longs, booleans and strings are read
 * through A1Z, A1a, A1d and A1b. The key of each A-prefixed getter is built by A0K from the byte
 * table A00, which A0M fills when the class initializes. A0G adds a 0..100 range check on top of
 * an int read, and A0L turns a JSON-array string setting into a map from names to numbers.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewUtils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventLoggingSettings {
    /**
     * Filled by A0M. Every key, fallback string and message used in this class, except the literal
     * keys of the named getters, is a slice of this table read through A0K.
     */
    public static byte[] A00;

    static {
        // Runs once when the class initializes, so the table is in place before any static method
        // can decode a key from it.
        A0M();
    }

    /**
     * Plain int getters like this one return whatever the store holds, with no range check. Only
     * A03 and A04 go through A0G's 0..100 check.
     */
    public static int A00(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(956, 40, 119), 10);
    }

    public static int A01(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(838, 50, 100), 50);
    }

    public static int A02(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(766, 35, 98), 1);
    }

    public static int A03(Context context) {
        return A0G(context, A0K(720, 46, 71), 0);
    }

    public static int A04(Context context) {
        return A0G(context, A0K(339, 44, 101), 0);
    }

    public static int A05(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(552, 21, 61), 10);
    }

    public static int A06(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(99, 45, 67), 0);
    }

    public static int A07(Context context) {
        // The fallback 10485760 equals 10 × 1024 × 1024.
        return ViewUtils.A0J(context).A1Z(A0K(665, 36, 78), 10485760);
    }

    public static int A08(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(594, 30, 29), 30);
    }

    /**
     * EventBatchSender compares its retry count against this value. With the fallback 5, its retry
     * step resets the counters once the count reaches 5. A stored value of 0 or below makes every
     * retry step reset at once.
     */
    public static int A09(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(417, 39, 120), 5);
    }

    public static int A0A(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(171, 46, 98), 0);
    }

    public static int A0B(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(624, 41, 108), 0);
    }

    public static int A0C(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(0, 53, 54), 0);
    }

    public static int A0D(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(505, 47, 111), 0);
    }

    public static int A0E(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(144, 27, 4), 30);
    }

    public static int A0F(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(888, 27, 126), 20);
    }

    // Values outside 0..100 fall back to the default.
    public static int A0G(Context context, String key, int defaultValue) {
        int result;
        int value = ViewUtils.A0J(context).A1Z(key, defaultValue);
        // The test accepts 0 through 100 inclusive, because the upper bound is < 101. For example,
        // 100 is kept, while 101 or -1 gives back defaultValue. The fallback itself is not
        // range-checked, so an out-of-range defaultValue is returned as is when the key is unset.
        if (value >= 0 && value < 101) {
            result = value;
        } else {
            result = defaultValue;
        }
        return result;
    }

    /**
     * EventBatchSender takes this as its first backoff value and doubles it on each later retry.
     * With the fallback this runs 2000, 4000, 8000.
     */
    public static long A0H(Context context) {
        return ViewUtils.A0J(context).A1a(A0K(53, 46, 81), 2000L);
    }

    /**
     * The stored int is multiplied by 1000L, so the product is computed as a long and a large
     * stored value cannot overflow int. The fallback 300 gives 300000. EventBatchSender passes the
     * result to postDelayed, which takes milliseconds, for A4d and for an attempt postponed
     * because no network is up.
     */
    public static long A0I(Context context) {
        return ViewUtils.A0J(context).A1Z(A0K(915, 41, 82), 300) * 1000L;
    }

    /**
     * Unlike A0I, this value is used unscaled. EventBatchSender passes it straight to postDelayed
     * in A4e, so the fallback 500 is a 500 ms delay.
     */
    public static long A0J(Context context) {
        return ViewUtils.A0J(context).A1a(A0K(383, 34, 32), 500L);
    }

    // Entries with a separator map the part before it to the parsed number after it; others map to -1.
    public static HashMap<String, Integer> A0L(Context context) throws JSONException {
        String[] split;
        int intValue;
        // The fallback string also comes from the table. The whole setting must parse as a JSON
        // array, or the JSONArray constructor throws JSONException out of A0L.
        String json = ViewUtils.A0J(context).A1b(A0K(803, 35, 84), A0K(801, 2, 98));
        HashMap<String, Integer> hashMap = new HashMap<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            String item = array.optString(i);
            // Empty items are skipped and add no entry.
            if (!TextUtils.isEmpty(item)) {
                if (item.contains(A0K(719, 1, 78))) {
                    // A limit of -1 keeps trailing empty pieces instead of dropping them. Only the
                    // first two pieces are read, so anything after a second separator is ignored.
                    split = item.split(A0K(719, 1, 78), -1);
                    try {
                        intValue = Integer.parseInt(split[1]);
                    } catch (NumberFormatException unused) {
                        // A single item whose number fails to parse turns the whole call into a
                        // JSONException. The map built so far is discarded, not just that entry.
                        throw new JSONException(A0K(573, 21, 42));
                    }
                } else {
                    // An item without the separator maps the whole item to -1.
                    intValue = -1;
                    split = new String[]{item};
                }
                // A name seen twice keeps the value of its last occurrence, because put replaces
                // the earlier entry.
                hashMap.put(split[0], Integer.valueOf(intValue));
            }
        }
        return hashMap;
    }

    /**
     * The boolean getters differ only in key and fallback. A0N, A0P and A0T fall back to true,
     * while A0O, A0Q, A0R and A0S fall back to false.
     */
    public static boolean A0N(Context context) {
        return ViewUtils.A0J(context).A1d(A0K(248, 49, 49), true);
    }

    public static boolean A0O(Context context) {
        return ViewUtils.A0J(context).A1d(A0K(701, 18, 26), false);
    }

    public static boolean A0P(Context context) {
        return ViewUtils.A0J(context).A1d(A0K(456, 49, 61), true);
    }

    public static boolean A0Q(Context context) {
        return ViewUtils.A0J(context).A1d(A0K(1042, 45, 108), false);
    }

    public static boolean A0R(Context context) {
        return ViewUtils.A0J(context).A1d(A0K(297, 42, 80), false);
    }

    public static boolean A0S(Context context) {
        return ViewUtils.A0J(context).A1d(A0K(217, 31, 115), false);
    }

    public static boolean A0T(Context context) {
        return ViewUtils.A0J(context).A1d(A0K(996, 46, 22), true);
    }

    // Members called by core files under these names; each reads a key named after it.

    // Whether usage counting is on (AnalyticsLogger2.shouldLog).
    public static boolean isEnabled(Context context) {
        // Unlike the A-prefixed getters, these pass their key as a string literal rather than
        // decoding it from the table.
        return ViewUtils.A0J(context).A1d("isEnabled", true);
    }

    // Whether an error report without a cause carries its own full trace (ErrorReportTask).
    public static boolean isFullStackTraceEnabled(Context context) {
        return ViewUtils.A0J(context).A1d("isFullStackTraceEnabled", false);
    }

    // Whether an error report starts from the environment parameters (ErrorReportTask).
    public static boolean isDefaultParamsEnabled(Context context) {
        return ViewUtils.A0J(context).A1d("isDefaultParamsEnabled", false);
    }

    // Whether the file event log is rewritten line by line instead of in memory (EventLogManager).
    public static boolean isEventLogStreamingEnabled(Context context) {
        return ViewUtils.A0J(context).A1d("isEventLogStreamingEnabled", false);
    }

    // Whether event uploads also carry the events of the file event log (EventLogManager) and
    // settle their results there (EventUploader, RemoteConfigHandler).
    public static boolean isFileEventLogEnabled(Context context) {
        return ViewUtils.A0J(context).A1d("isFileEventLogEnabled", true);
    }

    // Tries after which an event of the file log is dropped; negative: never (EventLogManager).
    public static int getEventRetryLimit(Context context) {
        return ViewUtils.A0J(context).A1Z("getEventRetryLimit", 5);
    }

    // Decodes a string from a slice of the shifted byte table.
    public static String A0K(int offset, int length, int key) {
        // copyOfRange pads with zero bytes when offset plus length runs past the table's end. It
        // throws when offset is negative or lies beyond the end.
        byte[] bytes = Arrays.copyOfRange(A00, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // The subtraction happens in int and is narrowed back to a byte, so results wrap
            // modulo 256. The same shift of key + 12 applies to every byte of one call.
            bytes[i] = (byte) (bytes[i] - key - 12);
        }
        // The shifted bytes are turned into text with the platform default charset.
        return new String(bytes);
    }

    /**
     * Calling this again replaces A00 with a new array holding the same bytes.
     */
    public static void A0M() {
        A00 = new byte[]{-93, -90, -80, -71, -95, -93, -80, -90, -76, -79, -85, -90, -95, -80, -93, -74, -85, -72, -89,
                -95, -72, -85, -89, -71, -93, -92, -85, -82, -85, -74, -69, -95, -86, -85, -75, -74, -79, -76, -69, -95,
                -75, -93, -81, -78, -82, -85, -80, -87, -95, -76, -93, -74, -89, -66, -63, -53, -44, -68, -66, -53, -63,
                -49, -52, -58, -63, -68, -63, -58, -48, -51, -66, -47, -64, -59, -62, -49, -68, -58, -53, -58, -47, -58,
                -66, -55, -68, -49, -62, -47, -49, -42, -68, -63, -62, -55, -66, -42, -68, -54, -48, -80, -77, -67, -58,
                -82, -80, -67, -77, -63, -66, -72, -77, -82, -78, -80, -78, -73, -76, -82, -77, -76, -79, -60, -74, -82,
                -76, -59, -76, -67, -61, -62, -82, -62, -80, -68, -65, -69, -72, -67, -74, -82, -63, -80, -61, -76,
                -123, 126, 121, 118, 121, 117, 116, 111, 124, 127, 119, 119, 121, 126, 119, 111, 117, -122, 117, 126,
                -124, 111, 124, 121, 125, 121, -124, -49, -46, -36, -27, -51, -49, -36, -46, -32, -35, -41, -46, -51,
                -44, -29, -36, -36, -45, -38, -51, -46, -45, -48, -29, -43, -51, -45, -28, -45, -36, -30, -31, -51, -31,
                -49, -37, -34, -38, -41, -36, -43, -51, -32, -49, -30, -45, -32, -29, -19, -10, -34, -32, -19, -29, -15,
                -18, -24, -29, -34, -12, -14, -28, -34, -21, -18, -30, -32, -21, -34, -30, -18, -12, -19, -13, -28, -15,
                -14, -98, -95, -85, -76, -100, -98, -95, -95, -90, -79, -90, -84, -85, -98, -87, -100, -87, -84, -92,
                -92, -90, -85, -92, -100, -78, -80, -94, -100, -79, -94, -86, -83, -100, -93, -90, -87, -94, -100, -93,
                -84, -81, -100, -81, -94, -76, -81, -90, -79, -94, -67, -64, -54, -45, -69, -49, -60, -53, -47, -56,
                -64, -69, -47, -49, -63, -69, -62, -59, -56, -63, -69, -66, -67, -49, -63, -64, -69, -50, -63, -65, -53,
                -50, -64, -69, -64, -67, -48, -67, -66, -67, -49, -63, -46, -43, -43, -38, -27, -38, -32, -33, -46, -35,
                -48, -43, -42, -45, -26, -40, -48, -35, -32, -40, -40, -38, -33, -40, -48, -28, -46, -34, -31, -35, -38,
                -33, -40, -48, -31, -42, -29, -44, -42, -33, -27, -46, -40, -42, -95, -102, -107, -110, -107, -111,
                -112, -117, -104, -101, -109, -109, -107, -102, -109, -117, -107, -103, -103, -111, -112, -107, -115,
                -96, -111, -117, -112, -111, -104, -115, -91, -117, -103, -97, -27, -24, -14, -5, -29, -27, -14, -24,
                -10, -13, -19, -24, -29, -24, -19, -9, -12, -27, -8, -25, -20, -23, -10, -29, -15, -27, -4, -29, -10,
                -23, -8, -10, -3, -29, -25, -13, -7, -14, -8, -86, -83, -73, -64, -88, -75, -72, -80, -88, -86, -83,
                -83, -78, -67, -78, -72, -73, -86, -75, -88, -75, -72, -80, -80, -78, -73, -80, -88, -68, -82, -68, -68,
                -78, -72, -73, -88, -82, -65, -82, -73, -67, -68, -88, -86, -75, -64, -86, -62, -68, -36, -33, -23, -14,
                -38, -36, -23, -33, -19, -22, -28, -33, -38, -23, -32, -17, -14, -22, -19, -26, -38, -33, -32, -35, -16,
                -30, -38, -32, -15, -32, -23, -17, -18, -38, -18, -36, -24, -21, -25, -28, -23, -30, -38, -19, -36, -17,
                -32, -85, -83, -88, -83, -86, -67, -86, -88, -75, -72, -80, -80, -78, -73, -80, -88, -75, -78, -74, -78,
                -67, 121, -105, -92, 93, -86, 86, -90, -105, -88, -87, -101, 86, -87, -105, -93, -90, -94, -97, -92,
                -99, 100, -118, -115, -105, -96, -120, -115, -114, -117, -98, -112, -120, -107, -104, -112, -112, -110,
                -105, -112, -120, -114, -97, -114, -105, -99, -120, -107, -110, -106, -110, -99, -39, -36, -26, -17,
                -41, -39, -26, -36, -22, -25, -31, -36, -41, -28, -25, -37, -39, -28, -41, -37, -25, -19, -26, -20, -35,
                -22, -21, -41, -21, -39, -27, -24, -28, -31, -26, -33, -41, -22, -39, -20, -35, -69, -66, -56, -47, -71,
                -66, -65, -68, -49, -63, -71, -58, -55, -63, -71, -64, -61, -58, -65, -71, -51, -61, -44, -65, -71, -58,
                -61, -57, -61, -50, -71, -68, -45, -50, -65, -51, -121, -118, -108, -99, -123, -118, -117, -120, -101,
                -115, -123, -110, -107, -115, -115, -113, -108, -115, -104, -76, -73, -73, -68, -57, -68, -62, -63, -76,
                -65, -78, -73, -72, -75, -56, -70, -78, -65, -62, -70, -70, -68, -63, -70, -78, -75, -65, -76, -74, -66,
                -78, -65, -68, -58, -57, -78, -61, -72, -59, -74, -72, -63, -57, -76, -70, -72, -49, -46, -36, -27, -51,
                -49, -46, -46, -41, -30, -41, -35, -36, -49, -38, -51, -38, -35, -43, -43, -41, -36, -43, -51, -32, -45,
                -30, -32, -25, -51, -38, -41, -37, -41, -30, -55, -53, -63, -60, -60, -55, -44, -55, -49, -50, -63, -52,
                -65, -60, -59, -62, -43, -57, -65, -52, -49, -57, -57, -55, -50, -57, -65, -62, -52, -63, -61, -53, -65,
                -52, -55, -45, -44, -47, -44, -34, -25, -49, -36, -33, -41, -49, -47, -44, -44, -39, -28, -39, -33, -34,
                -47, -36, -49, -36, -33, -41, -41, -39, -34, -41, -49, -39, -34, -49, -35, -43, -35, -33, -30, -23, -49,
                -43, -26, -43, -34, -28, -29, -49, -36, -39, -35, -39, -28, -1, -8, -13, -16, -13, -17, -18, -23, -10,
                -7, -15, -15, -13, -8, -15, -23, -4, -17, -2, -4, 3, -23, -10, -13, -9, -13, -2, -45, -52, -57, -60,
                -57, -61, -62, -67, -54, -51, -59, -59, -57, -52, -59, -67, -62, -57, -47, -50, -65, -46, -63, -58, -67,
                -57, -52, -46, -61, -48, -44, -65, -54, -67, -47, -61, -63, -51, -52, -62, -47, -28, -25, -15, -6, -30,
                -17, -14, -22, -30, -28, -25, -25, -20, -9, -20, -14, -15, -28, -17, -30, -17, -14, -22, -22, -20, -15,
                -22, -30, -24, -7, -24, -15, -9, -10, -30, -17, -20, -16, -20, -9, -125, -122, -112, -103, -127, -105,
                -107, -121, -127, -107, -118, -111, -108, -106, -127, -121, -112, -104, -127, -122, -125, -106, -125,
                -127, -120, -111, -108, -127, -125, -122, -122, -117, -106, -117, -111, -112, -125, -114, -127, -114,
                -111, -119, -119, -117, -112, -119, -39, -36, -26, -17, -41, -21, -35, -26, -36, -41, -39, -36, -36,
                -31, -20, -31, -25, -26, -39, -28, -41, -36, -35, -38, -19, -33, -41, -28, -25, -33, -33, -31, -26, -33,
                -41, -21, -20, -39, -37, -29, -20, -22, -39, -37, -35};
    }
}
