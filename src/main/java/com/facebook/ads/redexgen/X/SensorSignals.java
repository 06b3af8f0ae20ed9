package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.hardware.SensorManager;

import javax.annotation.Nullable;

/**
 * Provider of the sensor signal (SensorListProvider); the collector stores the SensorManager it fetches here.
 */
public final class SensorSignals extends SignalProviderBase {
    @Nullable
    public SensorManager A00;

    public SensorSignals(Context context, SignalClientConfig config) {
        super(context, config);
    }

    public static Context A01(SensorSignals provider) {
        return ((SignalProviderBase) provider).A00;
    }

    public final SignalCollector A0G() {
        return new SensorListProvider(this);
    }
}
