/*
 * Writes a debug log line under AssetPrecacher's tag A03 when a prefetch batch ends, with one text
 * for delivered and another for failed.
 */
package com.facebook.ads.redexgen.X;

import android.util.Log;

/**
 * Logs how a precache batch ended.
 */
public final class PrecacheBatchLogger implements PrefetchResultListener {
    public final AssetPrecacher A00;

    public PrecacheBatchLogger(AssetPrecacher precacher) {
        this.A00 = precacher;
    }

    @Override
    public final void onDelivered() {
        Log.d(AssetPrecacher.A03, "precache batch delivered");
    }

    @Override
    public final void onFailed() {
        Log.d(AssetPrecacher.A03, "precache batch failed");
    }
}
