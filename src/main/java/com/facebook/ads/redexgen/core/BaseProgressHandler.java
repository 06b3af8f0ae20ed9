package com.facebook.ads.redexgen.core;

/**
 * Base of the listeners for AdProgressEvent on a player's EventBus.
 */
public abstract class BaseProgressHandler extends EventListener<AdProgressEvent> {

    @Override
    public final Class<AdProgressEvent> getEventClass() {
        return AdProgressEvent.class;
    }
}
