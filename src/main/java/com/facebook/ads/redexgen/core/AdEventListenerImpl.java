/*
 * Tracks one loader's ad through a single state that only moves on calls: ACT sets LOADED, ACP
 * sets A04, ACZ returns to CREATED, and ACN sets any state directly.
 */
package com.facebook.ads.redexgen.core;

import android.util.Log;

import com.facebook.ads.AdError;

/**
 * Holds the callback state of one AdLoaderBase's ad; it starts CREATED and is moved on by the
 * handler of the loader's messages.
 */
public final class AdEventListenerImpl implements AdEventListener2 {
    private static final String TAG = AdEventListenerImpl.class.getSimpleName();
    public final AdContext adContext;
    public final AdLoaderBase adLoader;
    /**
     * volatile so that a state written on one thread is seen by a later read on another without a
     * lock; each change is a plain write, not a compare-and-set.
     */
    private volatile AdState3 state = AdState3.CREATED;

    public AdEventListenerImpl(AdContext adContext, AdLoaderBase adLoader) {
        this.adContext = adContext;
        this.adLoader = adLoader;
    }

    @Override
    public final AdState3 getState() {
        return this.state;
    }

    @Override
    public final void ACN(AdState3 state) {
        this.state = state;
    }

    @Override
    public final boolean A4q() {
        // Only A03 refuses; CREATED, LOADED and A04 all let the load through.
        if (this.state != AdState3.A03) {
            return false;
        }
        Log.w(TAG, "Load refused: the ad was destroyed or given up");
        return true;
    }

    @Override
    public final boolean A4r() {
        if (this.state != AdState3.A03) {
            return false;
        }
        Log.w(TAG, "Show refused: the ad was destroyed or given up");
        return true;
    }

    @Override
    public final void ACP(AdError error) {
        // The error itself is not kept; only the state records that the load failed.
        this.state = AdState3.A04;
    }

    @Override
    public final void ACT() {
        this.state = AdState3.LOADED;
    }

    @Override
    public final void ACZ() {
        this.state = AdState3.CREATED;
    }
}
