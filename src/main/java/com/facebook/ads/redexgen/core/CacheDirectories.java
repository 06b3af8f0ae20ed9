/*
 * Picks the directory where cached files live, trying external storage first and then falling
 * back. resolveCacheDirectory checks the external storage state and asks getExternalCacheDirectory
 * for a per-package folder that it creates on demand. It then falls back to the context's internal
 * cache directory and finally to a fixed path built from the package name. getCacheDirectory
 * appends one more decoded subdirectory name to whichever base wins. Every path segment and log
 * text comes from decode, so the first static block must fill encodedStrings before any method
 * runs.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

public final class CacheDirectories {

    public static byte[] encodedStrings;
    public static void initStrings() {
        encodedStrings = new byte[] {46, 12, 3, 74, 25, 77, 9, 8, 11, 4, 3, 8, 77, 30, 20, 30, 25, 8, 0, 77, 14, 12, 14, 5, 8, 77,
                9, 4, 31, 8, 14, 25, 2, 31, 20, 76, 77, 74, 85, 110, 97, 98, 108, 101, 32, 116, 111, 32, 99, 114, 101,
                97, 116, 101, 32, 101, 120, 116, 101, 114, 110, 97, 108, 32, 99, 97, 99, 104, 101, 32, 100, 105, 114,
                101, 99, 116, 111, 114, 121, 83, 86, 67, 86, 102, 45, 40, 61, 40, 102, 45, 40, 61, 40, 102, 40, 45, 39,
                62, 100, 47, 32, 37, 44, 100, 42, 40, 42, 33, 44, 90, 117, 127, 105, 116, 114, 127, 26, 86, 84, 86, 93,
                80, 26, 66, 64, 66, 73, 68, 60, 106, 62, 57, 110, 112, 117, 117, 57, 123, 124, 57, 108, 106, 124, 125,
                55, 54, 52, 46, 53, 47, 62, 63,
        };
    }
    static {
        initStrings();
    }

    /**
     * Assigned in the second static block, after initStrings has already run.
     */
    public static final String TAG;

    public static File getCacheDirectory(Context context) {
        // The subdirectory is only named here, not created, so the returned File may not exist
        // yet.
        return new File(resolveCacheDirectory(context, true), decode(94,15,92));
    }

    @Nullable
    public static File getExternalCacheDirectory(Context context) {
        File externalCacheDir = new File(new File(Environment.getExternalStorageDirectory(),
                decode(109,7,14)), decode(79,4,34));
        File cacheDir = new File(new File(externalCacheDir,
                context.getPackageName()), decode(123,5,52));
        if (!cacheDir.exists()) {
            // A failed mkdirs returns null, which resolveCacheDirectory takes as the cue to try
            // internal storage instead.
            if (!cacheDir.mkdirs()) {
                Log.w(TAG, decode(38,41,21));
                return null;
            }
        }
        return cacheDir;
    }
    public static File resolveCacheDirectory(Context context, boolean preferExternal) {
        File cacheDir = null;
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException npe) {
            state = decode(109,0,99);
        }
        // External storage is tried only when the caller asks for it and the state equals the
        // decoded constant.
        if (preferExternal && decode(145,7,78).equals(state)) {
            cacheDir = getExternalCacheDirectory(context);
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // Last resort when getCacheDir also returns null; the built path is logged but not created
        // here.
        if (cacheDir == null) {
            String cacheDirectoryRoot =
                    decode(83,11,92) +
                            context.getPackageName() +
                            decode(116,7,32);

            Log.w(TAG, decode(0,38,120) + cacheDirectoryRoot + decode(128,17,12));
            cacheDir = new File(cacheDirectoryRoot);
        }
        return cacheDir;
    }

    static {
        TAG = CacheDirectories.class.getSimpleName();
    }
    // unmasks a slice of encodedStrings
    public static String decode(int start, int len, int key) {
        byte[] r = Arrays.copyOfRange(encodedStrings, start, start+len);
        for (int i=0; i<r.length;i++) {
            // Each byte is XORed with both key and 21, so the same call masks and unmasks; the
            // bytes become a String in the platform default charset.
            r[i] = (byte) (r[i] ^ key ^ 21);
        }
        return new String(r);
    }
}
