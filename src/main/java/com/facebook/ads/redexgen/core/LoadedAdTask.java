package com.facebook.ads.redexgen.core;

/**
 * Hands a parsed ad answer to the loader's listener; posted to the main thread.
 */
public final class LoadedAdTask extends SafeRunnable2 {
    public final AdLoader adLoader;
    public final AdLoader2 result;

    public LoadedAdTask(AdLoader adLoader, AdLoader2 result) {
        this.adLoader = adLoader;
        this.result = result;
    }

    @Override
    public final void doWork() {
        AdLoader.notifyResponseReceivedFor(this.adLoader, this.result);
    }
}
