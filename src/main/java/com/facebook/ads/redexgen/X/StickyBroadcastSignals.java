/*
 * Extends SignalProviderBase so its collector can build signals, and StickyBroadcastFlagProvider
 * reaches the stored context through the static A01.
 */
package com.facebook.ads.redexgen.X;

import android.content.Context;

/**
 * Provider of the signals read from sticky system broadcasts.
 */
public final class StickyBroadcastSignals extends SignalProviderBase {

    public StickyBroadcastSignals(Context context, SignalClientConfig config) {
        super(context, config);
    }

    public static Context A01(StickyBroadcastSignals provider) {
        return provider.A00;
    }

    /**
     * Each call returns a new collector bound to this provider.
     */
    public final SignalCollector A0G() {
        return new StickyBroadcastFlagProvider(this);
    }
}
