package com.facebook.ads.redexgen.X;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each mode the signal client is given on to the sessions registered with it.
 */
public final class SignalModeDispatcher {
    public final CopyOnWriteArrayList<SignalSession> A02 = new CopyOnWriteArrayList<>();

    public final void A00(SignalSession session) {
        this.A02.add(session);
    }

    public final void A01(SignalClientMode mode) {
        for (SignalSession session : this.A02) {
            session.A05(mode);
        }
    }
}
