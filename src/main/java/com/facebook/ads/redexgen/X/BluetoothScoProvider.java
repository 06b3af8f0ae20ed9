package com.facebook.ads.redexgen.X;

/**
 * Collector of whether audio goes over a Bluetooth SCO link.
 */
public final class BluetoothScoProvider implements SignalCollector {
    public final AudioSignalProvider A00;

    public BluetoothScoProvider(AudioSignalProvider provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        return this.A00.A0F(AudioSignalProvider.A01(this.A00).isBluetoothScoOn());
    }
}
