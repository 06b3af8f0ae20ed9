package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.SafeRunnable2;

import javax.annotation.Nullable;

/**
 * Starts the signal client (SignalClientManager.A06) on an executor, so the caller never waits for it, and applies
 * the given config (an ad response, or null) to it.
 */
public final class SignalClientStartTask extends SafeRunnable2 {
    public final AppContext2 A00;
    @Nullable
    public final String A01;

    public SignalClientStartTask(final AppContext2 context, @Nullable final String config) {
        A00 = context;
        A01 = config;
    }

    @Override
    public final void doWork() {
        SignalClientManager.A06(A00, A01);
    }
}
