/*
 * Reports via the KeyguardSignals helper whether the device is locked, or a status value when no
 * keyguard manager exists or the API level is too low.
 */
package com.facebook.ads.redexgen.core;

import android.app.KeyguardManager;
import android.os.Build;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SignalValue;

/**
 * Whether the device is locked (API 22 and up).
 */
public final class LockStateProvider implements SignalCollector {
    private final KeyguardSignals keyguardSignals;

    public LockStateProvider(KeyguardSignals keyguardSignals) {
        this.keyguardSignals = keyguardSignals;
    }

    @Override
    public final SignalValue A4p() {
        KeyguardManager manager = KeyguardSignals.getKeyguardManager(this.keyguardSignals);
        if (manager == null) {
            return this.keyguardSignals.A07(SensorType.UNAVAILABLE);
        }
        // isDeviceLocked exists only from API 22, so older platforms get the A04 status and never
        // reach that call.
        if (Build.VERSION.SDK_INT < 22) {
            return this.keyguardSignals.A07(SensorType.A04);
        }
        return this.keyguardSignals.A0F(manager.isDeviceLocked());
    }
}
