/*
 * Reports the length of the array returned by AppPackageSignals.A09 as a signal value, or an
 * UNAVAILABLE value when that array is null.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the number of activities the app declares.
 */
public final class ActivityCountProvider implements SignalCollector {
    public final AppPackageSignals A00;

    public ActivityCountProvider(AppPackageSignals details) {
        this.A00 = details;
    }

    @Override
    public final SignalValue A4p() {
        if (AppPackageSignals.A09(this.A00) == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.A0C(AppPackageSignals.A09(this.A00).length);
    }
}
