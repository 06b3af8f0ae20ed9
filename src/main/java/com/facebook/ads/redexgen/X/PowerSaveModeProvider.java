package com.facebook.ads.redexgen.X;

import android.os.Build;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of whether the battery saver is on; below API 21 the value does not exist.
 */
public final class PowerSaveModeProvider implements SignalCollector {
    public final PowerSignals A00;

    public PowerSaveModeProvider(PowerSignals provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        if (Build.VERSION.SDK_INT < 21) {
            return this.A00.A07(SensorType.A04);
        }
        return this.A00.A0F(PowerSignals.A01(this.A00).isPowerSaveMode());
    }
}
