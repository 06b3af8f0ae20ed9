package com.facebook.ads.redexgen.X;

import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Session of the signal client: it runs while the mode is on. A session that starts gets a new id,
 * which the hit recorder (Ao) puts into its reports; a mode of off ends it. A change between two
 * modes that are on keeps the session. The device-signal collectors take the config; they are
 * not attached to the session here.
 */
public final class AQ {
    public final AL A00;
    public final Ao A01;
    @Nullable
    public Dx A02;
    @Nullable
    public String A03;

    public AQ(AL config, Ao recorder) {
        this.A00 = config;
        this.A01 = recorder;
    }

    public final synchronized void A05(Dx mode) {
        if (mode.equals(this.A02)) {
            return;
        }
        this.A02 = mode;
        if (EU.A0E(mode)) {
            if (this.A03 == null) {
                this.A03 = UUID.randomUUID().toString();
            }
        } else {
            this.A03 = null;
        }
        this.A01.A07(this.A03);
    }
}
