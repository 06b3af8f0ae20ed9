package com.facebook.ads.redexgen.core;

/**
 * Hands a load error to the loader's listener; posted to the main thread.
 */
public final class ErrorTask extends SafeRunnable2 {
    public final AdLoader adLoader;
    public final AdError2 error;

    public ErrorTask(AdLoader adLoader, AdError2 error) {
        this.adLoader = adLoader;
        this.error = error;
    }

    @Override
    public final void doWork() {
        AdLoader.notifyLoadedFor(this.adLoader, this.error);
    }
}
