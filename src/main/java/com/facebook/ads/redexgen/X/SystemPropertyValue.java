package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a string and the value that SystemPropertySignals's resolved method returned for it at construction.
 * Equality, size and JSON output all use this pair.
 */
public final class SystemPropertyValue implements MapSignalValue {
    public static byte[] A02;
    public static final String A03;
    public final String A00;
    public final String A01;

    // Invokes the method resolved by SystemPropertySignals; keeps the fallback string when it is unavailable or fails.
    @SuppressLint({ "BadMethodUse-android.util.Log.e", "CatchGeneralException" })
    public static String A01(final String str) {
        // This value is kept when SystemPropertySignals has no class or method yet, or when the call or the String
        // cast throws.
        String result = A00(30, 9, 45);
        try {
            Object[] args = new Object[1];
            args[0] = str;
            if (SystemPropertySignals.A03() != null && SystemPropertySignals.A07() != null) {
                result = (String) SystemPropertySignals.A07().invoke(SystemPropertySignals.A03(), args);
            }
        } catch (Exception e) {
            Log.e(A03, A00(0, 30, 55), e);
        }
        return result;
    }

    /**
     * The key and value come from the fields, so the str argument does not change the output.
     */
    private final JSONObject A02(final String str, final JSONObject jSONObject) throws JSONException {
        jSONObject.put(A00, A01);
        return jSONObject;
    }

    static {
        // The table must be filled before anything decodes from it, including the log tag use in
        // A01.
        A03();
        A03 = SystemPropertyValue.class.getSimpleName();
    }

    /**
     * A01 is computed once here. Later changes to SystemPropertySignals's static fields do not update this instance.
     */
    public SystemPropertyValue(final String str) {
        A00 = str;
        A01 = A01(str);
    }

    @Override
    public final boolean A7G(final Object obj) {
        // Throws ClassCastException for a non-SystemPropertyValue argument and NullPointerException for null.
        SystemPropertyValue other = (SystemPropertyValue) obj;
        boolean equal = false;
        // Equal only when both the key and the resolved value match.
        int state = A00.equals(other.A00) ? 2 : 5;
        while (true) {
            switch (state) {
                case 2:
                    if (A01.equals(other.A01)) {
                        state = 3;
                        break;
                    }
                    state = 5;
                    break;
                case 3:
                    equal = true;
                    state = 4;
                    break;
                case 4:
                    return equal;
                case 5:
                    equal = false;
                    state = 4;
                    break;
            }
        }
    }

    @Override
    public final int ACe() {
        // Counts bytes in the platform default charset, e.g. "ab" and "xyz" give 2 + 3 = 5.
        return A00.getBytes().length + A01.getBytes().length;
    }

    @Override
    public final JSONObject ACu(final Object obj, final JSONObject jSONObject) throws JSONException {
        return A02((String) obj, jSONObject);
    }

    /**
     * Each byte is reduced by key plus 74, wrapping within byte range. Offset plus length must
     * stay within A02, or copyOfRange zero-fills the extra positions.
     */
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A02, offset, offset + length);
        int index = 0;
        int state = 2;
        while(true) {
            switch(state) {
                case 2:
                    state = index < bytes.length ? 3 : 4;
                    break;
                case 3:
                    bytes[index] = ((byte)(bytes[index] - key - 74));
                    index += 1;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
            }
        }
    }

    public static void A03() {
        A02 = new byte[] {
            -58, -13, -13, -16, -13, -95, -25, -26, -11, -28,
            -23, -22, -17, -24, -95, -44, -6, -12, -11, -26,
            -18, -95, -47, -13, -16, -15, -26, -13, -11, -6,
            -59, -58, -53, -42, -67, -58, -52, -59, -69
        };
    }
}
