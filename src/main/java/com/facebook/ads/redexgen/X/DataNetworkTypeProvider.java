package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the radio technology of the data network (API 24 and up); reading it needs the
 * phone-state permission, and a refusal ends in the collection loop's error signal.
 */
public final class DataNetworkTypeProvider implements SignalCollector {
    public final TelephonySignals A00;

    public DataNetworkTypeProvider(TelephonySignals provider) {
        this.A00 = provider;
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public final SignalValue A4p() {
        TelephonyManager telephony = TelephonySignals.A03(this.A00);
        if (telephony == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        if (Build.VERSION.SDK_INT < 24) {
            return this.A00.A07(SensorType.A04);
        }
        return this.A00.A0C(telephony.getDataNetworkType());
    }
}
