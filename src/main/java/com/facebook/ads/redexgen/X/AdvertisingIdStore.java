/*
 * Persists one AdvertisingIdInfo in a SharedPreferences file whose name is made specific to the
 * current process, and keeps one more, separate string value in the same file. A04 writes the
 * info's string, flag and long under three keys. A02 rebuilds an AdvertisingIdInfo from those
 * keys, or falls back to a default when the string key is absent. A05 and A03 write and read the
 * extra string on a fourth key. Every key and default is built by A00 from the byte table A01,
 * which the static block fills before any instance exists.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AppContext;

import android.content.SharedPreferences;

import com.facebook.ads.internal.util.process.ProcessUtils;

import java.util.Arrays;

public final class AdvertisingIdStore {
    /**
     * Filled once by the static block; A00 copies slices of it, so any start and length passed to
     * A00 must lie inside its bounds.
     */
    public static byte[] A01;

    /**
     * Opened in the constructor and shared by every read and write below.
     */
    public SharedPreferences A00;

    public final AdvertisingIdInfo A02() {
        AdvertisingIdInfo state;
        // Stored state is used only when this key exists; otherwise the default from AdvertisingIdInfo.A00() is
        // returned.
        if (this.A00.contains(A00(28, 13, 94))) {
            // The third field is always AdvertisingIdSource.A08, because A04 never stores it. The missing flag
            // defaults to false and the missing long to -1.
            state = new AdvertisingIdInfo(this.A00.getString(A00(28, 13, 94), A00(69, 0, 83)), this.A00.getBoolean(A00(54, 15, 102), false), AdvertisingIdSource.A08, this.A00.getLong(A00(0, 7, 46), -1L));
        } else {
            state = AdvertisingIdInfo.A00();
        }
        return state;
    }

    /**
     * Each call overwrites all three keys; apply() commits to memory at once and writes to disk in
     * the background, so a following A02 already sees the new values.
     */
    public final void A04(AdvertisingIdInfo state) {
        SharedPreferences.Editor prefsEdit = this.A00.edit();
        prefsEdit.putString(A00(28, 13, 94), state.A03());
        prefsEdit.putBoolean(A00(54, 15, 102), state.A04());
        prefsEdit.putLong(A00(0, 7, 46), state.A01());
        prefsEdit.apply();
    }

    public final void A05(String string) {
        SharedPreferences.Editor prefsEdit = this.A00.edit();
        // Uses a key separate from the three written by A04, so A02 neither reads nor checks this
        // value.
        prefsEdit.putString(A00(41, 13, 21), string);
        prefsEdit.apply();
    }

    public final String A03() {
        // Returns the stored string, or the table-built default when A05 has never been called in
        // this process's file.
        return this.A00.getString(A00(41, 13, 21), A00(69, 0, 83));
    }

    // Decodes a string from the obfuscated byte table.
    public static String A00(int start, int byteCount, int key) {
        byte[] table = A01;
        byte[] newBytes = Arrays.copyOfRange(table, start, start + byteCount);
        for (int i = 0; i < newBytes.length; i++) {
            // Each byte has the key and then 38 subtracted, wrapping within the byte range; the
            // result is turned into text with the platform's default charset.
            newBytes[i] = (byte) ((newBytes[i] - key) - 38);
        }
        return new String(newBytes);
    }

    static {
        A01();
    }

    public static void A01() {
        A01 = new byte[]{-73, -75, -73, -68, -71, -88, -89, 8, 20, 18, -45, 11, 6, 8, 10, 7, 20, 20, 16, -45, 6, 9, 24, -45, 14, 9, 11, 6, -27, -24, -6, -23, -10, -8, -19, -9, -19, -14, -21, -51, -24, -100, -81, -81, -83, -92, -99, -80, -81, -92, -86, -87, -124, -97, -8, -11, -7, -11, 0, -51, -16, -32, -2, -19, -17, -9, -11, -6, -13};
    }

    public AdvertisingIdStore(AppContext context) {
        // The file name is passed through ProcessUtils so that each process gets its own file;
        // mode 0 keeps the file private to the app.
        this.A00 = context.getSharedPreferences(ProcessUtils.getProcessSpecificName(A00(7, 21, 127), context), 0);
    }
}
