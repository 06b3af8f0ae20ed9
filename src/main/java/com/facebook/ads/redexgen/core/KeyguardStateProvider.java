/*
 * Produces a signal from the KeyguardManager held by keyguardSignals, built by that object from
 * either a lock flag or an unavailable marker.
 */
package com.facebook.ads.redexgen.core;

import android.app.KeyguardManager;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SignalValue;

/**
 * Whether the keyguard is locked.
 */
public final class KeyguardStateProvider implements SignalCollector {
    private final KeyguardSignals keyguardSignals;

    public KeyguardStateProvider(KeyguardSignals keyguardSignals) {
        this.keyguardSignals = keyguardSignals;
    }

    @Override
    public final SignalValue A4p() {
        KeyguardManager manager = KeyguardSignals.getKeyguardManager(this.keyguardSignals);
        // Without a manager, no lock state can be read, so the signal reports UNAVAILABLE.
        if (manager == null) {
            return this.keyguardSignals.A07(SensorType.UNAVAILABLE);
        }
        // The boolean from isKeyguardLocked is wrapped as the signal value.
        return this.keyguardSignals.A0F(manager.isKeyguardLocked());
    }
}
