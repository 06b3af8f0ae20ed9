package com.facebook.ads.redexgen.X;

import android.telephony.TelephonyManager;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the cellular data connection state (TelephonyManager.DATA_*).
 */
public final class CellularDataStateProvider implements SignalCollector {
    public final Di A00;

    public CellularDataStateProvider(Di provider) {
        this.A00 = provider;
    }

    @Override
    public final E2 A4p() {
        TelephonyManager telephony = Di.A03(this.A00);
        if (telephony == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.A0C(telephony.getDataState());
    }
}
