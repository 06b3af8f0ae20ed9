package com.facebook.ads.redexgen.core;

import android.app.KeyguardManager;
import android.content.Context;

import com.facebook.ads.redexgen.X.SignalClientConfig;
import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SignalProviderBase;

import java.util.Arrays;

/**
 * Looks up one system service once by a decoded name, casts it to KeyguardManager, and shares it
 * through this instance with the collector objects that the create methods build. The static
 * getKeyguardManager exposes the stored manager to any code holding the instance.
 */
public final class KeyguardSignals extends SignalProviderBase {
    public static byte[] encodedStrings;
    public final KeyguardManager keyguardManager;

    static {
        initEncodedStrings();
    }

    public KeyguardSignals(Context context, SignalClientConfig config) {
        super(context, config);
        // getSystemService returns null for a service name the device does not support, and that
        // null would be stored as is.
        this.keyguardManager = (KeyguardManager) context.getSystemService(decode(0, 8, 103));
    }

    public static KeyguardManager getKeyguardManager(KeyguardSignals keyguardSignals) {
        return keyguardSignals.keyguardManager;
    }

    // Decodes a string from the shared byte table.
    public static String decode(int start, int byteCount, int offset) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, start, start + byteCount);
        for (int i = 0; i < copyOfRange.length; i++) {
            // The fixed shift in this class is 43, added to the caller's offset.
            copyOfRange[i] = (byte) (copyOfRange[i] - offset - 43);
        }
        return new String(copyOfRange);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-3, -9, 11, -7, 7, -13, 4, -10};
    }

    public final SignalCollector createKeyguardStateFetcher() {
        // Each create call returns a new collector bound to this instance; none are cached.
        return new KeyguardStateProvider(this);
    }

    public final SignalCollector createLockScreenFetcher() {
        return new LockScreenProvider(this);
    }

    public final SignalCollector createLockStateFetcher() {
        return new LockStateProvider(this);
    }

    public final SignalCollector createSecureLockFetcher() {
        return new SecureLockProvider(this);
    }
}
