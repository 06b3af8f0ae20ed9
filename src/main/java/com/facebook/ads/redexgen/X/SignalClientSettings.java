/*
 * Reads the signal client's stored settings through the ViewUtils instance for a context. Each
 * setting has a key decoded from the byte table A00 and a default of 0, 0.0, false or a decoded
 * fallback string. SignalClientManager.A07 passes these values to SignalClientConfigBuilder: A0P
 * gates all client work, A0Q gates the touch listener, and A0A gives the starting mode. The
 * numbered string settings share a key prefix with a number appended (A0B), and A0N collects them
 * into one map. The static block fills the table before any getter can decode a key.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewUtils;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SignalClientSettings
{
    /**
     * Filled once by A0O at class load, and read only through A0C slices.
     */
    public static byte[] A00;
    /**
     * A double read under its own key, 0.0 when the key is unset.
     */
    public static double A00(Context context)
    {
        ViewUtils settings;
        
        settings = ViewUtils.A0J(context);
        return settings.A1X(A0C(157, 29, 30), 0.0);
    }
    
    /**
     * Goes to the builder's A00 setter; 0.0 when the key is unset.
     */
    public static double A01(Context context)
    {
        ViewUtils settings;
        
        settings = ViewUtils.A0J(context);
        
        return settings.A1X(A0C(0, 36, 51), 0.0);
    }
    
    /**
     * Becomes SignalClientConfig's process-wide float tolerance through the builder's A01 setter.
     */
    public static float A02(Context context)
    {
        return ViewUtils.A0J(context).A1Y(A0C(267, 16, 26), 0.0f);
    }
    
    public static int A03(Context context)
    {
        return ViewUtils.A0J(context).A1Z(A0C(208, 42, 68), 0);
    }
    
    public static int A04(Context context)
    {
        return ViewUtils.A0J(context).A1Z(A0C(44, 40, 84), 0);
    }
    
    /**
     * Goes to builder setter A04, the value that SignalClientConfig.maxListSize returns.
     */
    public static int A05(Context context)
    {
        return ViewUtils.A0J(context).A1Z(A0C(111, 22, 31), 0);
    }
    
    public static int A06(Context context)
    {
        return ViewUtils.A0J(context).A1Z(A0C(186, 20, 109), 0);
    }
    
    public static int A07(Context context)
    {
        return ViewUtils.A0J(context).A1Z(A0C(318, 39, 104), 0);
    }
    
    /**
     * The names cross over here: A08 feeds builder setter A07, the tolerance that
     * SignalClientConfig.A09 returns, and A09 below feeds setter A08, the one that A08 returns.
     */
    public static long A08(Context context)
    {
        return ViewUtils.A0J(context).A1a(A0C(283, 18, 127), 0L);
    }
    
    public static long A09(Context context)
    {
        return ViewUtils.A0J(context).A1a(A0C(138, 19, 88), 0L);
    }
    
    public static SignalClientMode A0A(Context context)
    {
        // The stored int, read with default 0, is converted through SignalClientMode.A00.
        return SignalClientMode.A00(ViewUtils.A0J(context).A1Z(A0C(133, 5, 78), 0));
    }
    
    // Builds the settings key for a numbered string entry.
    public static String A0B(int keyNum)
    {
        // The decoded prefix followed by the number in decimal, so 10920 gives the prefix with
        // 10920 after it.
        return A0C(301, 17, 26) + keyNum;
    }
    
    public static String A0D(Context context)
    {
        ViewUtils settings;
        String stored;
        
        settings = ViewUtils.A0J(context);
        stored = settings.A1b(A0C(250, 17, 87), A0C(206, 2, 117));
        
        // The fallback string is used both when the key is absent and when the stored value is
        // null; A0L below does the same.
        return stored == null?A0C(206, 2, 117):stored;
    }
    
    public static String A0E(Context context)
    {
        // A0E to A0K each read one numbered entry, with the numbers 10920, 10300, 10941, 10943,
        // 10944, 10945 and 10940.
        return A0L(context, 10920);
    }
    
    public static String A0F(Context context)
    {
        return A0L(context, 10300);
    }
    
    public static String A0G(Context context)
    {
        return A0L(context, 10941);
    }
    
    public static String A0H(Context context)
    {
        return A0L(context, 10943);
    }
    
    public static String A0I(Context context)
    {
        return A0L(context, 10944);
    }
    
    public static String A0J(Context context)
    {
        return A0L(context, 10945);
    }
    
    public static String A0K(Context context)
    {
        return A0L(context, 10940);
    }
    
    public static String A0L(Context context, int key)
    {
        ViewUtils settings;
        String stored;
        
        settings = ViewUtils.A0J(context);
        stored = settings.A1b(A0B(key), A0C(206, 2, 117));
        
        return stored == null?A0C(206, 2, 117):stored;
    }
    
    public static HashMap<Integer, Integer> A0M()
    {
        // A new empty mutable map on every call, and A07 passes it to the builder's A0G setter.
        return new HashMap<Integer, Integer>();
    }
    
    public static Map<Integer, String> A0N(Context context)
    {
        HashMap<Integer, String> stringsMap;
        
        // Holds seven entries, keyed by the same numbers the getters read, so each code maps to
        // its stored string or the fallback.
        stringsMap = new HashMap<>();
        
        stringsMap.put(10920, A0E(context));
        stringsMap.put(10941, A0G(context));
        stringsMap.put(10300, A0F(context));
        stringsMap.put(10940, A0K(context));
        stringsMap.put(10943, A0H(context));
        stringsMap.put(10944, A0I(context));
        stringsMap.put(10945, A0J(context));
        // Wrapped as read-only, so the config's A0H and the SignalSettings built from it cannot be
        // changed through this map.
        return Collections.unmodifiableMap(stringsMap);
    }
    
    public static boolean A0P(Context context)
    {
        ViewUtils settings;
        
        settings = ViewUtils.A0J(context);
        // Defaults to false, so the client stays off until this setting is stored as true.
        return settings.A1d(A0C(84, 27, 40), false);
    }
    
    // Interval of the periodic device-signal collection in ms; the default 0 keeps it off. The key
    // is new (no first-commit setting names an interval), so it is written plainly.
    public static long A0R(Context context)
    {
        return ViewUtils.A0J(context).A1a("signal_collection_interval_ms", 0L);
    }
    
    public static boolean A0Q(Context context)
    {
        // Defaults to false, so without this setting A07 registers no touch listener.
        return ViewUtils.A0J(context).A1d(A0C(36, 8, 44),
         false);
    }
    // Decodes a string from a slice of the obfuscated byte table.
    public static String A0C(int index, int size, int key) {
        int i = 2;
        int j = 0;
        // Copies the slice so A00 stays unchanged for later calls.
        byte[] encodedString = Arrays.copyOfRange(A00, index, index + size);
        while (true) {
            switch (i) {
                case 2 /*2*/:
                    i = j < encodedString.length ? 3 : 4;
                    break;
                case 3 /*3*/:
                    // Subtracts the key and 110 in int arithmetic, and the byte cast wraps the
                    // result into range.
                    encodedString[j] = (byte) ((encodedString[j] - key) - 110);
                    j += 1;
                    i = 2;
                    break;
                case 4 /*4*/:
                    return new String(encodedString);
                default:
                    break;
            }
        }
    }

    public static void A0O() {
        // Called only from the static block, before any A0C call.
        A00 = new byte[] {3, 5, 0, 16, 17, 6, 19, 2, 21, 10, 16, 15, 2, 13, 0, 13, 16, 8, 8, 10, 15, 8, 0, 20, 2, 14, 17, 13, 10, 15, 8, 0, 19, 2, 21, 6, -4, -2, -7, -5, -3, -7, -3, -4, 36, 38, 33, 38, 59, 48, 35, 47, 43, 37, 33, 53, 43, 41, 48, 35, 46, 33, 37, 43, 52, 37, 55, 46, 35, 52, 33, 36, 55, 40, 40, 39, 52, 33, 46, 39, 48, 41, 54, 42, -8, -6, -11, -1, 9, -11, -1, 4, 10, -5, 8, 12, -9, 2, -11, 3, 5, -6, -5, -11, -5, 4, -9, -8, 2, -5, -6, -17, -15, -20, -10, -5, 1, -14, -1, 3, -18, -7, -20, -15, 2, -1, -18, 1, -10, -4, -5, -20, 0, 30, 32, 27, 46, 48, 40, 42, 37, 52, 40, 51, 37, 58, 47, 51, 43, 37, 43, 54, 57, 47, 50, 53, 52, -18, -16, -21, -15, -2, -2, -5, -2, -21, -2, -15, -4, -5, -2, 0, -21, -1, -19, -7, -4, -8, -11, -6, -13, -21, -2, -19, 0, -15, 61, 63, 58, 75, 72, 58, 75, 77, 74, 75, 58, 81, 60, 71, 58, 62, 74, 80, 73, 79, 94, 96, 20, 22, 17, 20, 27, 33, 31, 23, 38, 36, 27, 21, 17, 37, 27, 25, 32, 19, 30, 17, 21, 27, 36, 21, 39, 30, 19, 36, 17, 20, 39, 24, 24, 23, 36, 17, 30, 23, 32, 25, 38, 26, 39, 41, 36, 56, 46, 44, 51, 38, 49, 56, 36, 40, 52, 51, 43, 46, 44, -22, -20, -25, -18, -12, -9, -23, -4, -25, -19, -8, -5, -15, -12, -9, -10, 79, 81, 76, 79, 90, 76, 97, 86, 90, 82, 76, 82, 93, 96, 86, 89, 92, 91, -22, -20, -25, -5, -15, -17, -10, -23, -12, -25, -21, -9, -10, -18, -15, -17, -25, 56, 58, 53, 73, 74, 55, 74, 63, 57, 53, 73, 63, 61, 68, 55, 66, 53, 57, 63, 72, 57, 75, 66, 55, 72, 53, 56, 75, 60, 60, 59, 72, 53, 66, 59, 68, 61, 74, 62};
    }
    
    public SignalClientSettings() {
    }
    
    static {
        // Fills the table when the class loads, so every getter can decode its key on first use.
        A0O();
    }
}
