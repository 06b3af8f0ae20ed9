/*
 * Runs the load fallback for an AdLoaderBase, scheduled by its startLoadFallback through
 * MainThreadRunner. It always logs a fallback event. If the loader's callbacks are not in the
 * LOADED state, it records the failure and then calls the loader's onLoadFailed.
 */
package com.facebook.ads.redexgen.core;

import android.util.Log;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.util.Arrays;

public final class LoadFailureTask extends SafeRunnable2 {
    public static byte[] stringTable;
    public final AdLoaderBase adLoader;

    public LoadFailureTask(AdLoaderBase adLoader) {
        this.adLoader = adLoader;
    }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        this.adLoader.adContext.getEventLogger().logLoadFallback();
        // Once the callbacks report LOADED, the task only logs the fallback event and leaves the
        // loader alone.
        if (this.adLoader.adCallbacks.getState() != AdState3.LOADED) {
            // The error-logger event is skipped in debug builds, while the console error below is
            // written in both.
            if (!BuildConfigApi.isDebug()) {
                this.adLoader.adContext.getErrorLogger().logEvent(decode(165, 3, 115), LogLevel.LOAD_FALLBACK, new ErrorInfo2(decode(168, 23, 90)));
            }
            Log.e(decode(148, 17, 9), decode(0, 148, 96));
            // Called last, once both logs are written.
            this.adLoader.onLoadFailed();
        }
    }

    // Decodes an obfuscated string from the byte table.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(stringTable, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // XORs each byte of a copied slice with key and 0x2d, leaving the shared table
            // unchanged.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x2d);
        }
        return new String(bytes);
    }

    public static void initStringTable() {
        stringTable = new byte[]{20, 34, 56, 109, 41, 36, 41, 35, 106, 57, 109, 46, 44, 33, 33, 109, 41, 40, 62, 57, 63, 34, 52, 101, 100, 109, 43, 34, 63, 109, 12, 41, 109, 2, 47, 39, 40, 46, 57, 99, 109, 25, 37, 36, 62, 109, 32, 44, 52, 109, 33, 40, 44, 41, 109, 57, 34, 109, 33, 40, 44, 38, 36, 35, 42, 109, 32, 40, 32, 34, 63, 52, 99, 109, 29, 33, 40, 44, 62, 40, 97, 109, 44, 33, 58, 44, 52, 62, 109, 46, 44, 33, 33, 109, 41, 40, 62, 57, 63, 34, 52, 101, 100, 109, 58, 37, 40, 35, 109, 52, 34, 56, 109, 41, 34, 35, 106, 57, 109, 35, 40, 40, 41, 109, 57, 37, 36, 62, 109, 12, 41, 109, 2, 47, 39, 40, 46, 57, 109, 44, 35, 52, 109, 32, 34, 63, 40, 99, 98, 102, 101, 81, 64, 77, 65, 74, 71, 65, 106, 65, 80, 83, 75, 86, 79, 63, 46, 55, 51, 18, 4, 3, 5, 24, 14, 87, 0, 22, 4, 87, 25, 24, 3, 87, 20, 22, 27, 27, 18, 19, 89};
    }

    static {
        initStringTable();
    }
}
