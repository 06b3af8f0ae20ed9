package com.facebook.ads.redexgen.core;

/**
 * Hands a batch's load error to its owner (MediaCache), on the main thread.
 */
public final class MediaCacheTask implements Runnable {
    private final NativeAdMediaPreloader preloader;
    private final AdError2 error;

    public MediaCacheTask(NativeAdMediaPreloader preloader, AdError2 error) {
        this.preloader = preloader;
        this.error = error;
    }

    @Override
    public void run() {
        NativeAdMediaPreloader.getMediaCache(this.preloader).onError(this.error);
    }
}
