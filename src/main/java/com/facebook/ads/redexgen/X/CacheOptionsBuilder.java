package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.CacheOptions;

/**
 * Builder of the disk cache's CacheOptions.
 */
public final class CacheOptionsBuilder {
    public int A00;
    public int A01 = -1;
    public boolean A02;
    public boolean A03;
    public boolean A04;

    /**
     * Download attempts per file.
     */
    public final CacheOptionsBuilder A00(int maxRetries) {
        this.A00 = maxRetries;
        return this;
    }

    /**
     * Socket timeout in milliseconds, -1 for the default.
     */
    public final CacheOptionsBuilder A01(int timeout) {
        this.A01 = timeout;
        return this;
    }

    public final CacheOptionsBuilder A02(boolean debug) {
        this.A02 = debug;
        return this;
    }

    /**
     * First flag of the bitmap decoder.
     */
    public final CacheOptionsBuilder A03(boolean quality) {
        this.A03 = quality;
        return this;
    }

    /**
     * Second flag of the bitmap decoder.
     */
    public final CacheOptionsBuilder A04(boolean sampleSize) {
        this.A04 = sampleSize;
        return this;
    }

    public final CacheOptions A05() {
        return new CacheOptions(this.A02, this.A00, this.A01, this.A03, this.A04);
    }
}
