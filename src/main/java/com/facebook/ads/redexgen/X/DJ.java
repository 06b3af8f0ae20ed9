package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.hardware.SensorManager;

import javax.annotation.Nullable;

/**
 * Provider of the sensor signal (DH); the collector stores the SensorManager it fetches here.
 */
public final class DJ extends SignalProviderBase {
    @Nullable
    public SensorManager A00;

    public DJ(Context context, SignalClientConfig config) {
        super(context, config);
    }

    public static Context A01(DJ provider) {
        return ((SignalProviderBase) provider).A00;
    }

    public final SignalCollector A0G() {
        return new DH(this);
    }
}
