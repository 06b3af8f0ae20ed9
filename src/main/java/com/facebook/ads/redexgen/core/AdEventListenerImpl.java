package com.facebook.ads.redexgen.core;

/**
 * Holds the callback state of one AdLoaderBase's ad; it starts CREATED and is moved on by the
 * handler of the loader's messages.
 */
public final class AdEventListenerImpl implements AdEventListener2 {
    public final AdContext adContext;
    public final AdLoaderBase adLoader;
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
}
