/*
 * Keeps one settings string in a private SharedPreferences file whose name is made specific to the
 * current process. A00 opens the file, A04 writes the string and A03 reads it back, and both use
 * the same decoded key. All names come from the byte table, which the static initializer fills
 * through A02.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AppContext;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.util.process.ProcessUtils;

import java.util.Arrays;

public final class ProcessSettingsStore {
    public static byte[] A00;

    static {
        A02();
    }

    public static SharedPreferences A00(final AppContext context) {
        return context
                .getSharedPreferences(
                        ProcessUtils.getProcessSpecificName(
                                A01(9, 34, 49),
                                context),
                        Context.MODE_PRIVATE);
    }

    @Nullable
    public final String A03(final AppContext context) {
        // Returns null when nothing has been stored yet.
        return A00(context).getString(A01(0, 9, 119), null);
    }

    public final void A04(final AppContext context, final String settings) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read made right after already sees the new value.
        A00(context).edit().putString(A01(0, 9, 119), settings).apply();
    }

    // Decodes a slice of the string table.
    public static String A01(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A00, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // Each byte drops by the key plus 98. The two slices used, 0 to 8 and 9 to 42, cover
            // all 43 table bytes.
            bytes[index] = (byte) (bytes[index] - key - 98);
        }
        return new String(bytes);
    }

    public static void A02() {
        A00 = new byte[]{59, 77, 56, 62, 81, 77, 75, 58, 76, -10, 2, 0, -63, -7, -12, -10, -8, -11, 2, 2, -2, -63, -12,
                -9, 6, -63, -4, 1, 7, -8, 5, 1, -12, -1, -63, -11, 7, -8, 11, 7, 5, -12, 6};
    }
}
