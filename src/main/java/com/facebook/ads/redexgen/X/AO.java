package com.facebook.ads.redexgen.X;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each mode the signal client is given on to the sessions registered with it.
 */
public final class AO {
    public final CopyOnWriteArrayList<AQ> A02 = new CopyOnWriteArrayList<>();

    public final void A00(AQ session) {
        this.A02.add(session);
    }

    public final void A01(Dx mode) {
        for (AQ session : this.A02) {
            session.A05(mode);
        }
    }
}
