/*
 * Handles the outcome of a waterfall request for the adapter. If adLoader returned no waterfall,
 * or one without a config, the task builds a NO_AD_PLACEMENT error, logs its code and message, and
 * reports it to the adapter's listener. Otherwise it stores the waterfall on the adapter and
 * starts loading with loadNextAd.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdErrorType;

import java.util.Arrays;

public final class PlacementErrorTask extends SafeRunnable2 {
    public static byte[] stringBytes;
    public final AdAdapterBase adAdapter;
    public final AdLoader2 adLoader;

    public PlacementErrorTask(AdAdapterBase adAdapterBase, AdLoader2 adLoader) {
        this.adAdapter = adAdapterBase;
        this.adLoader = adLoader;
    }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        AdWaterfall waterfall = this.adLoader.getWaterfall();
        // A missing waterfall and a missing config lead to the same error. The early return keeps
        // loadNextAd from running without a waterfall.
        if (waterfall == null || waterfall.getConfig() == null) {
            String errorMessage = decodeString(0, 29, 47);
            AdError2 error = new AdError2(AdErrorType.NO_AD_PLACEMENT, errorMessage);
            // The same message string goes both to the event log and into the error sent to the
            // listener.
            this.adAdapter.adContext.getEventLogger().logLoadError(error.getAdError().getErrorCode(), errorMessage);
            this.adAdapter.listener.onAdError(error);
            return;
        }
        // The waterfall is stored first, so the adapter already holds it when loadNextAd starts.
        AdAdapterBase.setWaterfall(this.adAdapter, waterfall);
        this.adAdapter.loadNextAd();
    }

    // Decodes a string stored in stringBytes
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(stringBytes, start, start + length);
        for (int j = 0; j < bytes.length; j++) {
            // Each byte is reduced by key plus 36, so key 47 gives an offset of 83, and the byte
            // cast wraps the result.
            bytes[j] = (byte) ((bytes[j] - key) - 36);
        }
        return new String(bytes);
    }

    public static void initStringBytes() {
        stringBytes = new byte[]{-68, -63, -55, -76, -65, -68, -73, 115, -61, -65, -76, -74, -72, -64, -72, -63, -57, 115, -68, -63, 115, -59, -72, -58, -61, -62, -63, -58, -72};
    }

    static {
        initStringBytes();
    }
}
