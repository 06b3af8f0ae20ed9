package com.facebook.ads.redexgen.core;

/**
 * A subscriber of an EventBus for one event class.
 */
public abstract class EventListener<E extends Event> {

    /**
     * The exact event class this listener is registered for.
     */
    public abstract Class<E> getEventClass();

    /**
     * Whether this listener takes the given event; every event of its class by default.
     */
    public boolean canHandle(E event) {
        return true;
    }

    public abstract void onEvent(Event event);
}
