/*
 * Turns the TelephonyManager's SIM state constant into a number signal, passing the raw int
 * through unchanged, so any state value reaches the report as it is.
 */
package com.facebook.ads.redexgen.X;

import android.telephony.TelephonyManager;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the SIM state (TelephonyManager.SIM_STATE_*).
 */
public final class SimStateProvider implements SignalCollector {
    public final TelephonySignals A00;

    public SimStateProvider(TelephonySignals provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        TelephonyManager telephony = TelephonySignals.A03(this.A00);
        if (telephony == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.A0C(telephony.getSimState());
    }
}
