package com.facebook.ads.redexgen.core;

/**
 * Base of the listeners for AdCompleteEvent on a player's EventBus.
 */
public abstract class BaseCompleteHandler extends EventListener<AdCompleteEvent> {

    @Override
    public final Class<AdCompleteEvent> getEventClass() {
        return AdCompleteEvent.class;
    }
}
