package com.facebook.ads.redexgen.X;

import android.annotation.TargetApi;

/**
 * Collector of whether the device is interactive (API 20 and up).
 */
@TargetApi(20)
public final class DD implements SignalCollector {
    public final DG A00;

    public DD(DG provider) {
        this.A00 = provider;
    }

    @Override
    public final E2 A4p() {
        return this.A00.A0F(DG.A01(this.A00).isInteractive());
    }
}
