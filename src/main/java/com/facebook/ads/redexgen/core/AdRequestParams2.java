/*
 * Builds a string-to-string map of device, screen, locale and app details for an ad request,
 * together with the two caller-supplied values. Every key, and two of the values, are read from a
 * byte table through decodeString. The static block fills that table when the class loads, so it
 * is ready before getRequestParams runs.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.ProcessSettingsStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AdRequestParams2 {
    public static byte[] encodedStrings;

    static {
        initEncodedStrings();
    }

    public static Map<String, String> getRequestParams(AppContext context, String firstValue, String secondValue) {
        Map<String, String> params = new HashMap<>();
        PackageInfoHelper packageInfoHelper = new PackageInfoHelper(context);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Each put uses a different slice of the table. If two slices decoded to the same key, the
        // later put would overwrite the earlier one.
        params.put(decodeString(18, 10, 52), new ProcessSettingsStore().A03(context));
        params.put(decodeString(108, 13, 15), secondValue);
        params.put(decodeString(73, 16, 24), firstValue);
        params.put(decodeString(96, 12, 87), String.valueOf(packageInfoHelper.getManufacturer()));
        params.put(decodeString(6, 12, 120), String.valueOf((int) (screenWidth / ViewStyleUtils.density)));
        params.put(decodeString(60, 13, 48), String.valueOf((int) (screenHeight / ViewStyleUtils.density)));
        params.put(decodeString(47, 2, 97), decodeString(89, 7, 92));
        params.put(decodeString(33, 6, 43), PackageInfoHelper.osRelease);
        params.put(decodeString(0, 6, 23), Locale.getDefault().toString());
        params.put(decodeString(49, 11, 13), decodeString(28, 5, 31));
        params.put(decodeString(39, 8, 107), packageInfoHelper.getAppName());
        return params;
    }

    // Decodes a slice of the encoded string table using the given key.
    public static String decodeString(int offset, int length, int key) {
        // An offset past the table's end makes copyOfRange throw. An end past the table's end pads
        // the copy with zero bytes.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // Each byte is shifted down by key + 86, and the cast wraps the result into byte
            // range. For example, 100 with key 10 becomes 4. The bytes are then built into a
            // String using the platform default charset.
            bytes[index] = (byte) (bytes[index] - key - 86);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-39, -36, -48, -50, -39, -46, 65, 49, 64, 51, 51, 60, 45, 69, 55, 50, 66, 54, -3, -17, -3, -3, -13, -7, -8, -23, -13, -18, -86, -93, -83, -93, -91, -16, -12, -32, -9, -26, -13, 34, 49, 49, 32, 47, 34, 46, 38, 38, 42, -42, -57, -50, -62, -39, -56, -43, -42, -52, -46, -47, -7, -23, -8, -21, -21, -12, -27, -18, -21, -17, -19, -18, -6, -34, -49, -32, -30, -36, -45, -32, -51, -45, -36, -46, -34, -35, -41, -36, -30, -13, 32, 22, 36, 33, 27, 22, 17, 18, 35, 22, 16, 18, 12, 26, 28, 17, 18, 25, -43, -47, -58, -34, -58, -57, -47, -54, -60, -45, -58, -46, -54};
    }
}
