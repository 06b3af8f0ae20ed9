/*
 * Reports through the shared KeyguardSignals helper whether the keyguard restricts input, falling
 * back to an UNAVAILABLE status when no keyguard manager is obtained.
 */
package com.facebook.ads.redexgen.core;

import android.app.KeyguardManager;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SignalValue;

/**
 * Whether the lock screen is shown, so input is restricted.
 */
public final class LockScreenProvider implements SignalCollector {
    private final KeyguardSignals keyguardSignals;

    public LockScreenProvider(KeyguardSignals keyguardSignals) {
        this.keyguardSignals = keyguardSignals;
    }

    @Override
    public final SignalValue A4p() {
        KeyguardManager manager = KeyguardSignals.getKeyguardManager(this.keyguardSignals);
        // Checked before the query below, which would otherwise call a method on null.
        if (manager == null) {
            return this.keyguardSignals.A07(SensorType.UNAVAILABLE);
        }
        return this.keyguardSignals.A0F(manager.inKeyguardRestrictedInputMode());
    }
}
