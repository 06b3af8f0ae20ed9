package com.facebook.ads.redexgen.X;

/**
 * A URL of an ad to precache as is, from the ad's extras (PrecacheListParser).
 */
public final class PrecacheUrl {
    public final String A00;

    public PrecacheUrl(String url) {
        this.A00 = url;
    }

    public final String A00() {
        return this.A00;
    }
}
