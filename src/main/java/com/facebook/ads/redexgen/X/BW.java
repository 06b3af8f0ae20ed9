package com.facebook.ads.redexgen.X;

/**
 * Collector of whether the speakerphone is on.
 */
public final class BW implements Aw {
    public final Bc A00;

    public BW(Bc provider) {
        this.A00 = provider;
    }

    @Override
    public final E2 A4p() {
        return this.A00.A0F(Bc.A01(this.A00).isSpeakerphoneOn());
    }
}
