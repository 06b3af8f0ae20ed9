package com.facebook.ads.redexgen.X;

/**
 * Ends the prefetch batch of a _31 cache task: the task's listener hears that the assets are
 * cached, or that they could not be.
 */
public final class _30 implements PrefetchResultListener {
    public final _31 A00;

    public _30(_31 task) {
        this.A00 = task;
    }

    @Override
    public void onDelivered() {
        _31.A00(this.A00).onCacheSuccess();
    }

    @Override
    public void onFailed() {
        _31.A00(this.A00).onCacheFailure();
    }
}
