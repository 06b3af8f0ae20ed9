package com.facebook.ads.redexgen.X;

/**
 * Queues the assets again when the precache set changed.
 */
public final class _9W implements _9V {
    public final _9Z A00;

    public _9W(_9Z precacher) {
        this.A00 = precacher;
    }

    @Override
    public final void A3K() {
        _9Z.A03(this.A00);
    }
}
