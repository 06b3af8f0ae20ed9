package com.facebook.ads.redexgen.core;

/**
 * Settings of the disk cache, built by X CacheOptionsBuilder: debug logging, download attempts, socket timeout (-1
 * for the default) and the two flags of the bitmap decoder.
 */
public final class CacheOptions {
    private final boolean debug;
    private final int maxRetries;
    private final int cacheSize;
    private final boolean quality;
    private final boolean sampleSize;

    public CacheOptions(boolean debug, int maxRetries, int cacheSize, boolean quality, boolean sampleSize) {
        this.debug = debug;
        this.maxRetries = maxRetries;
        this.cacheSize = cacheSize;
        this.quality = quality;
        this.sampleSize = sampleSize;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    /**
     * Socket timeout of a download in milliseconds; -1 keeps the default.
     */
    public int getCacheSize() {
        return this.cacheSize;
    }

    public boolean getQuality() {
        return this.quality;
    }

    public boolean getSampleSize() {
        return this.sampleSize;
    }
}
