package com.facebook.ads.redexgen.X;

import android.util.Log;

/**
 * Logs how a precache batch ended.
 */
public final class _9X implements PrefetchResultListener {
    public final _9Z A00;

    public _9X(_9Z precacher) {
        this.A00 = precacher;
    }

    @Override
    public final void onDelivered() {
        Log.d(_9Z.A03, "precache batch delivered");
    }

    @Override
    public final void onFailed() {
        Log.d(_9Z.A03, "precache batch failed");
    }
}
