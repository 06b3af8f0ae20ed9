package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the number of activities the app declares.
 */
public final class D7 implements SignalCollector {
    public final DC A00;

    public D7(DC details) {
        this.A00 = details;
    }

    @Override
    public final E2 A4p() {
        if (DC.A09(this.A00) == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.A0C(DC.A09(this.A00).length);
    }
}
