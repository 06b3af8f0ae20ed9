package com.facebook.ads.redexgen.core;

/**
 * How one disk-cache load runs: its decoder, and whether it may only look at files already cached
 * (no network, nothing written).
 */
public final class DecodeTask<T> {
    private final Decoder<T> decoder;
    private boolean ignoreCache;
    private boolean allowCacheWrite = true;

    public DecodeTask(Decoder<T> decoder) {
        this.decoder = decoder;
    }

    public Decoder<T> getDecoder() {
        return this.decoder;
    }

    /**
     * True to answer from the files already cached and skip the download path.
     */
    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    /**
     * False to forbid downloading (and so writing) a file that is not cached.
     */
    public void setAllowCacheWrite(boolean allowCacheWrite) {
        this.allowCacheWrite = allowCacheWrite;
    }

    public boolean isCacheOnly() {
        return this.ignoreCache;
    }

    public boolean isNetworkAllowed() {
        return this.allowCacheWrite;
    }
}
