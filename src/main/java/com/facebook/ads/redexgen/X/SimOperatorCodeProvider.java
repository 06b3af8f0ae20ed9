/*
 * Reads the SIM operator's numeric code through the TelephonySignals manager and passes it on
 * unchanged as a string signal, so the code is never parsed as a number.
 */
package com.facebook.ads.redexgen.X;

import android.telephony.TelephonyManager;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the numeric code (MCC and MNC) of the SIM's operator.
 */
public final class SimOperatorCodeProvider implements SignalCollector {
    public final TelephonySignals A00;

    public SimOperatorCodeProvider(TelephonySignals provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        TelephonyManager telephony = TelephonySignals.A03(this.A00);
        if (telephony == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        String value = telephony.getSimOperator();
        // Null from getSimOperator maps to the same UNAVAILABLE error as a missing manager.
        if (value == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.signalForValue(value);
    }
}
