package com.facebook.ads.redexgen.X;

/**
 * Reloads the precache set when its section of the start-up answer got new content.
 */
public final class PrecacheListRefresher implements Runnable {
    public final ConfigPrecacheAssetSource A00;

    public PrecacheListRefresher(ConfigPrecacheAssetSource source) {
        this.A00 = source;
    }

    @Override
    public final void run() {
        ConfigPrecacheAssetSource.A04(this.A00);
    }
}
