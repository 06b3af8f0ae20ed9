package com.facebook.ads.redexgen.X;

/**
 * Collector of whether the screen is on.
 */
public final class DE implements SignalCollector {
    public final DG A00;

    public DE(DG provider) {
        this.A00 = provider;
    }

    @Override
    public final E2 A4p() {
        return this.A00.A0F(DG.A05(this.A00));
    }
}
