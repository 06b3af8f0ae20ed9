package com.facebook.ads.redexgen.X;

/**
 * A URL of an ad to precache as is, from the ad's extras (_2z).
 */
public final class _2y {
    public final String A00;

    public _2y(String url) {
        this.A00 = url;
    }

    public final String A00() {
        return this.A00;
    }
}
