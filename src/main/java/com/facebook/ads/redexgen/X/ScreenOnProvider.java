/*
 * Wraps the value that PowerSignals.A05 reads from the shared PowerSignals object in a signal
 * value, taken fresh on each A4p call.
 */
package com.facebook.ads.redexgen.X;

/**
 * Collector of whether the screen is on.
 */
public final class ScreenOnProvider implements SignalCollector {
    public final PowerSignals A00;

    public ScreenOnProvider(PowerSignals provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        return this.A00.A0F(PowerSignals.A05(this.A00));
    }
}
