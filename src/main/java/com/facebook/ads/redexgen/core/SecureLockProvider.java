/*
 * Reports whether the device keyguard is secured, as a boolean signal built by KeyguardSignals.
 */
package com.facebook.ads.redexgen.core;

import android.app.KeyguardManager;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SignalValue;

/**
 * Whether the keyguard is secured by a PIN, pattern or password.
 */
public final class SecureLockProvider implements SignalCollector {
    private final KeyguardSignals keyguardSignals;

    public SecureLockProvider(KeyguardSignals keyguardSignals) {
        this.keyguardSignals = keyguardSignals;
    }

    @Override
    public final SignalValue A4p() {
        KeyguardManager manager = KeyguardSignals.getKeyguardManager(this.keyguardSignals);
        // Without a KeyguardManager the signal becomes an UNAVAILABLE error rather than a false
        // value.
        if (manager == null) {
            return this.keyguardSignals.A07(SensorType.UNAVAILABLE);
        }
        return this.keyguardSignals.A0F(manager.isKeyguardSecure());
    }
}
