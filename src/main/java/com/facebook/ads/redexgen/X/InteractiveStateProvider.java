package com.facebook.ads.redexgen.X;

import android.annotation.TargetApi;

/**
 * Collector of whether the device is interactive (API 20 and up).
 */
@TargetApi(20)
public final class InteractiveStateProvider implements SignalCollector {
    public final PowerSignals A00;

    public InteractiveStateProvider(PowerSignals provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        return this.A00.A0F(PowerSignals.A01(this.A00).isInteractive());
    }
}
