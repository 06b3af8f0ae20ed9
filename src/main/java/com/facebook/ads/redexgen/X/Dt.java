package com.facebook.ads.redexgen.X;

import android.content.Context;

/**
 * Provider of the signals read from sticky system broadcasts.
 */
public final class Dt extends SignalProviderBase {

    public Dt(Context context, SignalClientConfig config) {
        super(context, config);
    }

    public static Context A01(Dt provider) {
        return provider.A00;
    }

    public final SignalCollector A0G() {
        return new Ds(this);
    }
}
