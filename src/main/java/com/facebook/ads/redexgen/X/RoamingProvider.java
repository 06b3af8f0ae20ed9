/*
 * Turns the device's roaming state into a signal value, read through the TelephonyManager that the
 * shared TelephonySignals object supplies.
 */
package com.facebook.ads.redexgen.X;

import android.telephony.TelephonyManager;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of whether the device is roaming.
 */
public final class RoamingProvider implements SignalCollector {
    public final TelephonySignals A00;

    public RoamingProvider(TelephonySignals provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        TelephonyManager telephony = TelephonySignals.A03(this.A00);
        // Without a telephony manager, the signal is reported as unavailable rather than as false.
        if (telephony == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.A0F(telephony.isNetworkRoaming());
    }
}
