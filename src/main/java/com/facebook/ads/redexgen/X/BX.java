package com.facebook.ads.redexgen.X;

/**
 * Collector of whether the microphone is muted.
 */
public final class BX implements Aw {
    public final Bc A00;

    public BX(Bc provider) {
        this.A00 = provider;
    }

    @Override
    public final E2 A4p() {
        return this.A00.A0F(Bc.A01(this.A00).isMicrophoneMute());
    }
}
