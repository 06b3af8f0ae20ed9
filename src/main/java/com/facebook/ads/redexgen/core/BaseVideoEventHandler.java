package com.facebook.ads.redexgen.core;

/**
 * Base of the listeners for VideoEvent on a player's EventBus.
 */
public abstract class BaseVideoEventHandler extends EventListener<VideoEvent> {

    @Override
    public final Class<VideoEvent> getEventClass() {
        return VideoEvent.class;
    }
}
