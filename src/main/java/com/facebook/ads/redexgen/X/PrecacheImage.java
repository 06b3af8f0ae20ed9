package com.facebook.ads.redexgen.X;

/**
 * An image of an ad to precache, from the ad's extras (PrecacheListParser): its URL and the two sizes it is
 * decoded at (0 when not given).
 */
public final class PrecacheImage {
    public final int A00;
    public final int A01;
    public final String A02;

    public PrecacheImage(String url, int width, int height) {
        this.A02 = url;
        this.A00 = width;
        this.A01 = height;
    }

    public final int A00() {
        return this.A00;
    }

    public final int A01() {
        return this.A01;
    }

    public final String A02() {
        return this.A02;
    }
}
