package com.facebook.ads.redexgen.X;

/**
 * Collector of whether music is playing.
 */
public final class BZ implements Aw {
    public final Bc A00;

    public BZ(Bc provider) {
        this.A00 = provider;
    }

    @Override
    public final E2 A4p() {
        return this.A00.A0F(Bc.A01(this.A00).isMusicActive());
    }
}
