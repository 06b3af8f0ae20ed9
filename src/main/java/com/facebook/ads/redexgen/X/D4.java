package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the number of permissions the app requests.
 */
public final class D4 implements SignalCollector {
    public final DC A00;

    public D4(DC details) {
        this.A00 = details;
    }

    @Override
    public final E2 A4p() {
        if (DC.A0D(this.A00) == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.A0C(DC.A0D(this.A00).length);
    }
}
