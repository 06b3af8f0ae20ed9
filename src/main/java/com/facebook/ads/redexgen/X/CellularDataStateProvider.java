/*
 * Reports the cellular data connection state as a signal, returning the shared TelephonySignals
 * helper's UNAVAILABLE signal when that helper yields no TelephonyManager.
 */
package com.facebook.ads.redexgen.X;

import android.telephony.TelephonyManager;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the cellular data connection state (TelephonyManager.DATA_*).
 */
public final class CellularDataStateProvider implements SignalCollector {
    public final TelephonySignals A00;

    public CellularDataStateProvider(TelephonySignals provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        TelephonyManager telephony = TelephonySignals.A03(this.A00);
        if (telephony == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        // The raw integer state goes unchanged to the helper's A0C, which builds the signal value.
        return this.A00.A0C(telephony.getDataState());
    }
}
