package com.facebook.ads.redexgen.core;

/**
 * Base of the listeners for AdStartEvent on a player's EventBus.
 */
public abstract class BaseAdStartHandler extends EventListener<AdStartEvent> {

    @Override
    public final Class<AdStartEvent> getEventClass() {
        return AdStartEvent.class;
    }
}
