/*
 * Reports the phone type constant from TelephonyManager as an integer signal, or UNAVAILABLE when
 * no TelephonyManager is available.
 */
package com.facebook.ads.redexgen.X;

import android.telephony.TelephonyManager;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the phone type (TelephonyManager.PHONE_TYPE_*).
 */
public final class PhoneTypeProvider implements SignalCollector {
    public final TelephonySignals A00;

    public PhoneTypeProvider(TelephonySignals provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        TelephonyManager telephony = TelephonySignals.A03(this.A00);
        if (telephony == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        // getPhoneType returns a primitive int, so only a missing TelephonyManager leads to
        // UNAVAILABLE.
        return this.A00.A0C(telephony.getPhoneType());
    }
}
