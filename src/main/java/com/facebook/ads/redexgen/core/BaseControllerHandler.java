package com.facebook.ads.redexgen.core;

/**
 * Base of the listeners for ControllerEvent on a player's EventBus.
 */
public abstract class BaseControllerHandler extends EventListener<ControllerEvent> {

    @Override
    public final Class<ControllerEvent> getEventClass() {
        return ControllerEvent.class;
    }
}
