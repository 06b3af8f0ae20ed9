package com.facebook.ads.redexgen.core;

/**
 * Base of the listeners for AdCloseEvent on a player's EventBus.
 */
public abstract class BaseCloseHandler extends EventListener<AdCloseEvent> {

    @Override
    public final Class<AdCloseEvent> getEventClass() {
        return AdCloseEvent.class;
    }
}
