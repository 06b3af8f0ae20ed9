package com.facebook.ads.redexgen.X;

/**
 * Ends the prefetch batch of an ExtrasPrecacheTask cache task: the task's listener hears that the assets are
 * cached, or that they could not be.
 */
public final class PrecacheTaskCompletion implements PrefetchResultListener {
    public final ExtrasPrecacheTask A00;

    public PrecacheTaskCompletion(ExtrasPrecacheTask task) {
        this.A00 = task;
    }

    @Override
    public void onDelivered() {
        ExtrasPrecacheTask.A00(this.A00).onCacheSuccess();
    }

    @Override
    public void onFailed() {
        ExtrasPrecacheTask.A00(this.A00).onCacheFailure();
    }
}
