package com.facebook.ads.redexgen.X;

/**
 * Queues the assets again when the precache set changed.
 */
public final class PrecacheListChangeHandler implements PrecacheListListener {
    public final AssetPrecacher A00;

    public PrecacheListChangeHandler(AssetPrecacher precacher) {
        this.A00 = precacher;
    }

    @Override
    public final void A3K() {
        AssetPrecacher.A03(this.A00);
    }
}
