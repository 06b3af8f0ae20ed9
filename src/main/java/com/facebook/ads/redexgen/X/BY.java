package com.facebook.ads.redexgen.X;

/**
 * Collector of whether audio goes over a Bluetooth SCO link.
 */
public final class BY implements Aw {
    public final Bc A00;

    public BY(Bc provider) {
        this.A00 = provider;
    }

    @Override
    public final E2 A4p() {
        return this.A00.A0F(Bc.A01(this.A00).isBluetoothScoOn());
    }
}
