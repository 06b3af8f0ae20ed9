package com.facebook.ads.redexgen.core;

/**
 * Runs last on a released Loader's thread and tells the callback.
 */
public final class ReleaseTask implements Runnable {
    private final ReleaseCallback callback;

    public ReleaseTask(ReleaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onLoaderReleased();
    }
}
