/*
 * Background task that fills SdkVersionCache. It first reads a cached value from a
 * process-specific SharedPreferences file. If that value is absent, it computes the version from
 * package info or the manifest and writes it back to the file. It then marks the cache LOADED.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.facebook.ads.internal.util.process.ProcessUtils;

import java.util.Arrays;

public final class SdkVersionLoader extends SafeRunnable2 {

    public final Context context;

    static {
        initStrings();
    }

    public SdkVersionLoader(final Context context) {
        this.context = context;
    }

    @Override
    public final void doWork() {
        // Skips all work when another path has already finished loading.
        if (SdkVersionCache.state == SdkVersionState.LOADED) {
            return;
        }

        // ProcessUtils makes the file name process-specific, so each process keeps its own cached
        // value.
        final SharedPreferences prefs =
                this.context.getSharedPreferences(
                        ProcessUtils.getProcessSpecificName(
                                decodeString(16, 9, 112),
                                this.context),
                        Context.MODE_PRIVATE);
        final int minSdkFromPrefs =
                prefs.getInt(
                        decodeString(0, 16, 33),
                        -1);
        // -1 is the absent marker. A stored 0, from an earlier failed read, counts as present and
        // is reused.
        if (minSdkFromPrefs != -1) {
            SdkVersionCache.setSdkVersion(minSdkFromPrefs);
            SdkVersionCache.state = SdkVersionState.LOADED;
            return;
        }

        final int sdkVersion;
        if (Build.VERSION.SDK_INT >= 24) {
            sdkVersion = SdkVersionCache.getMinSdkVersion(this.context);
        } else {
            sdkVersion = SdkVersionCache.readManifestSdkVersion(this.context);
        }

        SdkVersionCache.setSdkVersion(sdkVersion);
        // commit writes synchronously, which is acceptable on this background thread. Its boolean
        // result is ignored.
        prefs.edit()
                .putInt(
                        decodeString(0, 16, 33),
                        sdkVersion)
                .commit();

        // The volatile state is written last, so a thread that sees LOADED also sees the
        // sdkVersion stored before it.
        SdkVersionCache.state = SdkVersionState.LOADED;
    }
    public static String decodeString(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Subtracts i3 + 35 from each byte of the slice.
            copyOfRange[i4] = (byte) ((copyOfRange[i4] - i3) - 35);
        }
        return new String(copyOfRange);
    }

    public static void initStrings(){
        encodedStrings = new byte[] {-123, -76, -76, -111, -83, -78, -105, -88, -81, -102, -87, -74, -73, -83, -77, -78, -39, -43, -44, -9, -29, 5, -8, -7, 6};
    }

    public static byte[] encodedStrings;
}
