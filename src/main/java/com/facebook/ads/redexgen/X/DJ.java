package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.hardware.SensorManager;

import javax.annotation.Nullable;

/**
 * Provider of the sensor signal (DH); the collector stores the SensorManager it fetches here.
 */
public final class DJ extends B8 {
    @Nullable
    public SensorManager A00;

    public DJ(Context context, AL config) {
        super(context, config);
    }

    public static Context A01(DJ provider) {
        return ((B8) provider).A00;
    }

    public final Aw A0G() {
        return new DH(this);
    }
}
