package com.facebook.ads.redexgen.X;

/**
 * A file of an ad to precache, from the ad's extras (PrecacheListParser): its URL and its cache type, which may be
 * empty.
 */
public final class PrecacheFile {
    public final String A00;
    public final String A01;

    public PrecacheFile(String url, String cacheType) {
        this.A01 = url;
        this.A00 = cacheType;
    }

    public final String A00() {
        return this.A00;
    }

    public final String A01() {
        return this.A01;
    }
}
